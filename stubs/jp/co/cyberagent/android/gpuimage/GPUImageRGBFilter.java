// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Scales red, green and blue each by its own factor. */
public class GPUImageRGBFilter extends GPUImageFilter {
    private final float[] factors;

    public GPUImageRGBFilter(float red, float green, float blue) {
        factors = new float[]{red, green, blue};
    }

    @Override
    protected void color(float[] c, int x, int y) {
        for (int i = 0; i < 3; i++) {
            c[i] *= factors[i];
        }
    }
}
