/*
 * A seek bar whose progress picks a color along black, blue, green, cyan, red, magenta, yellow and
 * white, with its track painted as the matching gradient. init fixes the range at 0 to 1791, which
 * is seven bands of 256 steps. changeColor turns a progress value into an opaque color, and the
 * touch and progress callbacks store it in color and pass it, with the progress, to the registered
 * listener if there is one. The track drawable is rebuilt on every size change because the
 * gradient spans the view's width.
 */
package com.dalbeto.airballoonphotoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class PAS_SeekBarColorPicker extends SeekBar implements
        SeekBar.OnSeekBarChangeListener {

    public interface OnColorChangedListener {
        public void onStartColorChanged(int color, int progress);
        public void onProgressColorChanged(int color, int progress);
        public void onStopColorChanged(int color, int progress);
    }

    private OnColorChangedListener listener;
    private int color;
    int position ;

    public PAS_SeekBarColorPicker(Context context) {
        super(context);
        init();
    }

    public PAS_SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PAS_SeekBarColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each 256-step band ramps one or more channels between two stops. Progress 300 falls in the
     * blue-to-green band and gives green 44 and blue 211; 0 gives black, and 1791 gives white
     * since 1791 % 256 is 255.
     */
    private int changeColor(int progress) {
        int alpha = 255;
        int red   = 0;
        int green = 0;
        int blue  = 0;

        Log.d("progress", "progress: " + progress);

        if (progress < 256) {
            blue = progress;
        } else if (progress < 512) {
            green = progress % 256;
            // The falling channel runs from 255 down, as Color.argb takes channels up to 255.
            blue = 255 - green;
        } else if (progress < 768) {
            green = 255;
            blue = progress % 256;
        } else if (progress < 1024) {
            red = progress % 256;
            green = 255 - red;
            blue = 255 - red;
        } else if (progress < 1280) {
            red = 255;
            blue = progress % 256;
        } else if (progress < 1536) {
            red = 255;
            green = progress % 256;
            blue = 255 - green;
        } else if (progress < 1792) {
            red = 255;
            green = 255;
            blue = progress % 256;
        } else {
            red = 0;
            green = 0;
            blue = 0;
        }

        return Color.argb(alpha, red, green, blue);
    }

    @SuppressWarnings({ "deprecation", "unused" })
    private void createSeekBar(int width, int height) {
        // height / 2 is integer division, so an odd height rounds down; using half the height for
        // every corner radius gives fully rounded ends.
        float cornerRadius = height / 2;

        ShapeDrawable cornersShape = new ShapeDrawable(new RoundRectShape(
                new float[] { cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius }, null, null));

        Paint paint = cornersShape.getPaint();
        // With null positions, the eight colors are spread evenly over seven equal spans, one per
        // 256-step band of changeColor, so the track under the thumb shows the color that
        // changeColor returns there.
        int[] colors = {Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE};

        paint.setShader(new LinearGradient(0, 0, width, 0,
                colors, null, Shader.TileMode.CLAMP));

        setProgressDrawable(cornersShape);
    }

    private void init() {
        // 1791 is 7 * 256 - 1, the last value of the top band.
        setMax(1791);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Returns the last computed color, which is 0 until the user first touches the bar.
     */
    public int getCurrentColor() {
        return color;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags update color; setProgress from code leaves color unchanged and does not
        // notify the listener.
        if (fromUser) {
            color = changeColor(progress);
            if (listener!=null)
            listener.onProgressColorChanged(color,progress);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        createSeekBar(width, height);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        color = changeColor(seekBar.getProgress());
        if (listener!=null)
        listener.onStartColorChanged(color,seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        color = changeColor(seekBar.getProgress());
        if (listener!=null)
        listener.onStopColorChanged(color,seekBar.getProgress());
    }


    public void setOnSeekBarColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
}
