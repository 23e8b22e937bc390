// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Multiplies (r, g, b, a) by a 4x4 matrix, given row by row, mixed in by the intensity. */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] matrix;

    public GPUImageColorMatrixFilter(float intensity, float[] matrix) {
        this.intensity = intensity;
        this.matrix = matrix;
    }

    @Override
    protected void color(float[] c, int x, int y) {
        float[] in = c.clone();
        for (int row = 0; row < 4; row++) {
            float v = 0;
            for (int col = 0; col < 4; col++) {
                v += matrix[row * 4 + col] * in[col];
            }
            c[row] = in[row] + (v - in[row]) * intensity;
        }
    }
}
