// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Stretches each channel away from mid-grey by the contrast factor. */
public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void color(float[] c, int x, int y) {
        for (int i = 0; i < 3; i++) {
            c[i] = (c[i] - 0.5f) * contrast + 0.5f;
        }
    }
}
