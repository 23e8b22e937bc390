// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Sets each channel to the pixel's luminance. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    protected void color(float[] c, int x, int y) {
        c[0] = c[1] = c[2] = luminance(c);
    }
}
