// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** A small Gaussian blur: the 1-4-6-4-1 kernel across, then down, edges repeated. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    /**
     * The kernel is fixed, unlike GPUImage, whose taps spread wider with its blur size.
     */
    private static final int[] KERNEL = {1, 4, 6, 4, 1};

    @Override
    protected void apply(int[] pixels, int w, int h) {
        pass(pixels, w, h, 1, 0);
        pass(pixels, w, h, 0, 1);
    }

    private static void pass(int[] pixels, int w, int h, int stepX, int stepY) {
        int[] src = pixels.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                for (int k = 0; k < KERNEL.length; k++) {
                    int sx = Math.max(0, Math.min(w - 1, x + (k - 2) * stepX));
                    int sy = Math.max(0, Math.min(h - 1, y + (k - 2) * stepY));
                    int p = src[sy * w + sx];
                    for (int ch = 0; ch < 4; ch++) {
                        sum[ch] += (p >>> (ch * 8) & 255) * KERNEL[k];
                    }
                }
                int out = 0;
                for (int ch = 0; ch < 4; ch++) {
                    out |= (sum[ch] + 8) / 16 << (ch * 8);
                }
                pixels[y * w + x] = out;
            }
        }
    }
}
