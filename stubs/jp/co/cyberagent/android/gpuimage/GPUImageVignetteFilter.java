// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Darkens toward the vignette colour with the distance from the centre (in image fractions): none
 * before start, all of it from end on, smoothly between.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] vignetteColor;
    private final float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.vignetteColor = color;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void color(float[] c, int x, int y) {
        float dx = (x + 0.5f) / width - center.x, dy = (y + 0.5f) / height - center.y;
        float t = Math.max(0f, Math.min(1f, ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
        float amount = t * t * (3 - 2 * t);
        for (int i = 0; i < 3; i++) {
            c[i] += (vignetteColor[i] - c[i]) * amount;
        }
    }
}
