/*
 * A RelativeLayout with a bordered TextView and a close ImageView pinned to its top-left corner.
 * Dragging changes this view's own margins, so its parent must give it
 * RelativeLayout.LayoutParams. ACTION_DOWN selects the item by making the border opaque and
 * showing the close control. disableAll undoes both, as the photo view does for each text item
 * when it is touched. Colour, typeface, shadow and shader all act on textViewArt.
 */
package pas.Textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbeto.airballoonphotoframe.PAS_AddText_Activity;
import com.dalbeto.airballoonphotoframe.R;

/**
 * A text item on the canvas. Dragging moves it; a tap is a click. While it is selected it shows a
 * border and a close control, which removes it and tells the OnCloseListener.
 */
public class PAS_TextArt extends RelativeLayout {

    /**
     * Called only after the item has removed itself from its parent.
     */
    public interface OnCloseListener {
        void close();
    }

    /**
     * Holds the text and its border; its size, padding and default colour are set in the
     * constructor.
     */
    public TextView textViewArt;
    private final ImageView closeView;
    private final GradientDrawable border = new GradientDrawable();
    private OnCloseListener onCloseListener;
    private float lastX, lastY;
    private boolean moved;

    public PAS_TextArt(Context context) {
        super(context);
        // control is 24 dp in pixels. At density 2 it is 48 px, which gives 24 px padding and
        // margin and a 4 px border stroke.
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        textViewArt = new TextView(context);
        textViewArt.setTextSize(30);
        textViewArt.setTextColor(Color.BLACK);
        textViewArt.setPadding(control / 2, control / 2, control / 2, control / 2);
        // Kept at least 1 px, so the border still shows when control/12 rounds down to 0.
        border.setStroke(Math.max(1, control / 12), Color.WHITE);
        textViewArt.setBackground(border);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half-control margins put the text's corner under the middle of the close icon, which
        // sits at the top left because it has no layout rules.
        textParams.setMargins(control / 2, control / 2, 0, 0);
        addView(textViewArt, textParams);

        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.close);
        addView(closeView, new LayoutParams(control, control));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(PAS_TextArt.this);
                // The item is already detached when close() runs.
                if (onCloseListener != null) {
                    onCloseListener.close();
                }
            }
        });
    }

    public void setText(String text) {
        textViewArt.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        textViewArt.setTextColor(color);
    }

    /** The shadow takes the text editor's radius and offsets. */
    public void setShadowColor(int color) {
        // Reads the editor's static values at call time, so a later change to them needs another
        // call to take effect.
        textViewArt.setShadowLayer(PAS_AddText_Activity.radius, PAS_AddText_Activity.dx, PAS_AddText_Activity.dy, color);
    }

    /** Paints the text with the bitmap, repeated. */
    public void set_text_shader(Bitmap bitmap) {
        if (bitmap != null) {
            textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The shader goes on the TextView's own paint, so it stays for all later drawing until
            // replaced. A null bitmap leaves the text unchanged.
            textViewArt.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            textViewArt.invalidate();
        }
    }

    /** Hides the border and the close control. */
    public void disableAll() {
        // Alpha 0 hides the border without removing the background, so the text keeps its padding
        // and size.
        border.setAlpha(0);
        closeView.setVisibility(View.GONE);
    }

    public void setOnCloseListner(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every touch reselects the item, even one that only taps it.
                border.setAlpha(255);
                closeView.setVisibility(View.VISIBLE);
                // Raw screen coordinates are used because the view moves under the finger, so
                // coordinates relative to it would shift with each step.
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast drops fractions, and lastX moves only by the whole pixels applied, so
                // the remainder carries over. Raw steps of 0.6 and 0.6 give dx 0, then dx 1,
                // leaving 0.2.
                int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
                if (dx != 0 || dy != 0) {
                    moved = true;
                    LayoutParams params = (LayoutParams) getLayoutParams();
                    params.leftMargin += dx;
                    params.topMargin += dy;
                    setLayoutParams(params);
                    lastX += dx;
                    lastY += dy;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that never moved a whole pixel counts as a tap and goes to the click
                // listener.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Claiming every event keeps the whole gesture here, so the photo underneath gets none of
        // it.
        return true;
    }
}
