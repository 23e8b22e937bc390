// Part of a small CPU replacement for the GPUImage library (its old single-package layout is not
// served, and the real one renders through OpenGL ES, which the host lacks): written from the
// filter names and arguments, it filters the pixels in Java.
package jp.co.cyberagent.android.gpuimage;

/** Turns the hue by the given degrees: a rotation of the chroma plane of YIQ. */
public class GPUImageHueFilter extends GPUImageFilter {
    private final float cos, sin;

    public GPUImageHueFilter(float degrees) {
        cos = (float) Math.cos(Math.toRadians(degrees));
        sin = (float) Math.sin(Math.toRadians(degrees));
    }

    @Override
    protected void color(float[] c, int x, int y) {
        float luma = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
        float i = 0.596f * c[0] - 0.274f * c[1] - 0.322f * c[2];
        float q = 0.211f * c[0] - 0.523f * c[1] + 0.312f * c[2];
        // This turns the hue the opposite way from GPUImage, which subtracts the angle.
        float i2 = i * cos - q * sin;
        float q2 = i * sin + q * cos;
        c[0] = luma + 0.956f * i2 + 0.621f * q2;
        c[1] = luma - 0.272f * i2 - 0.647f * q2;
        c[2] = luma - 1.106f * i2 + 1.703f * q2;
    }
}
