// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Draws black hatch lines on white: the darker the pixel, the more line directions cross it. */
public class GPUImageCrosshatchFilter extends GPUImageFilter {

    @Override
    protected void color(float[] c, int x, int y) {
        int spacing = Math.max(4, width / 30);
        float lum = luminance(c);
        boolean line = lum < 1.0f && (x + y) % spacing == 0
                || lum < 0.75f && Math.floorMod(x - y, spacing) == 0
                || lum < 0.5f && (x + y + spacing / 2) % spacing == 0
                || lum < 0.3f && Math.floorMod(x - y + spacing / 2, spacing) == 0;
        c[0] = c[1] = c[2] = line ? 0f : 1f;
    }
}
