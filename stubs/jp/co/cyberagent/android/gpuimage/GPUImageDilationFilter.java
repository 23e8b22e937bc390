// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Grows bright areas: each channel becomes its largest value within the radius. */
public class GPUImageDilationFilter extends GPUImageFilter {
    private final int radius;

    public GPUImageDilationFilter(int radius) {
        this.radius = radius;
    }

    @Override
    protected void apply(int[] pixels, int w, int h) {
        int[] src = pixels.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int out = src[y * w + x] & 0xFF000000;
                // Each channel takes its own maximum, unlike GPUImage, which spreads the red
                // maximum as grey.
                for (int ch = 0; ch < 24; ch += 8) {
                    int max = 0;
                    for (int sy = Math.max(0, y - radius); sy <= Math.min(h - 1, y + radius); sy++) {
                        for (int sx = Math.max(0, x - radius); sx <= Math.min(w - 1, x + radius); sx++) {
                            max = Math.max(max, src[sy * w + sx] >> ch & 255);
                        }
                    }
                    out |= max << ch;
                }
                pixels[y * w + x] = out;
            }
        }
    }
}
