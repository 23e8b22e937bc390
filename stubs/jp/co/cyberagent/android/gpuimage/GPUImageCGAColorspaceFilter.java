// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Maps each pixel to the nearest colour of the CGA palette: black, cyan, magenta, white. */
public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
    private static final float[][] PALETTE = {{0, 0, 0}, {0, 1, 1}, {1, 0, 1}, {1, 1, 1}};

    @Override
    protected void color(float[] c, int x, int y) {
        // Each pixel is matched on its own colour, unlike GPUImage, which samples in coarse blocks
        // first.
        float[] best = PALETTE[0];
        float bestDistance = Float.MAX_VALUE;
        for (float[] p : PALETTE) {
            float d = (c[0] - p[0]) * (c[0] - p[0]) + (c[1] - p[1]) * (c[1] - p[1]) + (c[2] - p[2]) * (c[2] - p[2]);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        System.arraycopy(best, 0, c, 0, 3);
    }
}
