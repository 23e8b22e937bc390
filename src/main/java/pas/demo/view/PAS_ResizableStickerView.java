/*
 * Draws the sticker's bitmap stretched over the whole view at the set opacity. When the border is
 * on, it also draws the border and both corner controls on top. The view's size and place live in
 * RelativeLayout params, and each drag step writes them back into the PAS_ComponentInfo, so the
 * info matches what is shown. A touch on an unselected sticker only selects it; the controls
 * respond to a later touch.
 */
package pas.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A sticker on the canvas, placed and sized by its PAS_ComponentInfo. Dragging moves it. While it
 * is focused it shows its border, a delete control (top left) that removes it, and a handle
 * (bottom right) that resizes it.
 */
public class PAS_ResizableStickerView extends View {

    public interface TouchEventListener {
        void onEdit(View v, String Text);

        void onDelete();

        void onTouchDown(View v);

        void onTouchUp(View v);
    }

    /**
     * Must be set through setComponentInfo before any drag, since moves write into it unchecked.
     */
    private PAS_ComponentInfo info;
    private TouchEventListener listener;
    /**
     * Also decides whether a touch on a corner acts as a control.
     */
    private boolean borderVisible;
    private int alphaProg = 255;
    private boolean resizing;
    private float lastX, lastY;
    /**
     * 24 dp in pixels. It is the side of both corner controls, and twice it is the smallest width
     * and height a resize allows.
     */
    private final int control;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PAS_ResizableStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        control = (int) (24 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setComponentInfo(PAS_ComponentInfo info) {
        this.info = info;
        // Margins take effect only inside a RelativeLayout. Rotation is applied to the view and
        // does not change the stored position or size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.getWIDTH(), info.getHEIGHT());
        params.leftMargin = (int) info.getPOS_X();
        params.topMargin = (int) info.getPOS_Y();
        setLayoutParams(params);
        setRotation(info.getROTATION());
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** The opacity, 0 to 255. */
    public void setAlphaProg(int alpha) {
        alphaProg = alpha;
        // Only the bitmap paint takes the alpha; the border and controls stay opaque.
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Bitmap bitmap = info == null ? null : info.getRES_ID();
        if (bitmap != null) {
            // A null source rect draws the whole bitmap scaled into the view, so a free resize
            // changes its proportions.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), bitmapPaint);
        }
        if (borderVisible) {
            canvas.drawRect(0, 0, w, h, borderPaint);
            // With control 48, the delete circle is centred at (24,24) and its cross runs from 12
            // to 36 on each axis; the resize square fills the last 48 px of each side.
            float r = control / 2f;
            canvas.drawCircle(r, r, r, deletePaint);
            canvas.drawLine(r / 2, r / 2, r * 1.5f, r * 1.5f, markPaint);
            canvas.drawLine(r * 1.5f, r / 2, r / 2, r * 1.5f, markPaint);
            canvas.drawRect(w - control, h - control, w, h, resizePaint);
            canvas.drawLine(w - control + r / 2, h - control + r / 2, w - r / 2, h - r / 2, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The controls act only when they were showing before this touch.
                boolean controls = borderVisible;
                // onTouchDown runs before this view turns its own border on, so if the listener
                // turns borders off, this one still ends up showing.
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                // The delete area is the top-left control square, for example x and y both under
                // 48 px. The view removes itself and returns before any drag state is recorded.
                if (controls && event.getX() < control && event.getY() < control) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                // Resize or move is chosen once per gesture. With width 300 and control 48, a
                // touch also needs x above 252 to resize.
                resizing = controls && event.getX() > getWidth() - control && event.getY() > getHeight() - control;
                // Raw coordinates are used because the view moves and grows under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are applied, and lastX advances by just those, so the
                // fractions add up over later moves.
                int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
                if (resizing) {
                    // Size never drops below twice the control, for example 96 px when control is
                    // 48, so the two controls cannot overlap.
                    params.width = Math.max(2 * control, params.width + dx);
                    params.height = Math.max(2 * control, params.height + dy);
                    // The info is updated on every step, so it always matches the layout.
                    info.setWIDTH(params.width);
                    info.setHEIGHT(params.height);
                } else {
                    params.leftMargin += dx;
                    params.topMargin += dy;
                    info.setPOS_X(params.leftMargin);
                    info.setPOS_Y(params.topMargin);
                }
                lastX += dx;
                lastY += dy;
                // Reassigning the params asks the parent for a new layout, so the new margins or
                // size take effect.
                setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                // Release only informs the listener; the border stays on until something turns it
                // off.
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        // Claiming every event keeps the drag with this sticker and away from the photo below.
        return true;
    }
}
