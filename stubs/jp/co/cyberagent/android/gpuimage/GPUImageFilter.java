// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** The base filter walks the pixels; each filter changes one pixel's colour, or overrides apply. */
public class GPUImageFilter {
    protected int width, height;

    /** Filters w x h ARGB pixels in place. */
    protected void apply(int[] pixels, int w, int h) {
        width = w;
        height = h;
        float[] c = new float[4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            c[0] = (p >> 16 & 255) / 255f;
            c[1] = (p >> 8 & 255) / 255f;
            c[2] = (p & 255) / 255f;
            c[3] = (p >>> 24) / 255f;
            color(c, i % w, i / w);
            pixels[i] = pack(c);
        }
    }

    /** Changes one pixel's red, green, blue and alpha (0 to 1) at pixel (x, y). */
    protected void color(float[] c, int x, int y) {
    }

    static int pack(float[] c) {
        return channel(c[3]) << 24 | channel(c[0]) << 16 | channel(c[1]) << 8 | channel(c[2]);
    }

    static int channel(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }

    static float luminance(float[] c) {
        return 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
    }
}
