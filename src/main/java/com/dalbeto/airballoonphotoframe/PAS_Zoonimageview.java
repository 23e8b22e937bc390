package com.dalbeto.airballoonphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pas.Textsticker.PAS_TextArt;
import pas.demo.view.PAS_ResizableStickerView;

/**
 * The photo under the frame, fitted whole and centred at first: one finger drags it, two fingers
 * zoom it about their midpoint. A touch on it closes the open bottom panel and drops the focus of
 * the stickers and text items over it.
 */
public class PAS_Zoonimageview extends ImageView {
    /**
     * This one matrix carries the whole drag and zoom. fit() replaces it, discarding both.
     */
    private final Matrix matrix = new Matrix();
    private RelativeLayout rel_frame, rel_user, bottom_layout;
    private float lastX, lastY, lastSpacing;

    public PAS_Zoonimageview(Context context) {
        super(context);
        // Without the MATRIX scale type, setImageMatrix would have no effect on drawing.
        setScaleType(ScaleType.MATRIX);
    }

    public PAS_Zoonimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A bitmap of another size than the one shown is fitted anew; one of the same size, as a filter
     * gives, keeps the drag and zoom.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // This is read before the super call, which replaces the drawable.
        Drawable shown = getDrawable();
        super.setImageBitmap(bm);
        Drawable drawable = getDrawable();
        // A null on either side counts as a change. fit() then does nothing if the new drawable is
        // null.
        if (shown == null || drawable == null || shown.getIntrinsicWidth() != drawable.getIntrinsicWidth()
                || shown.getIntrinsicHeight() != drawable.getIntrinsicHeight()) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any change in the view's size refits, so drag and zoom are lost then.
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0. onSizeChanged calls fit() again once it is known.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            // Fits the whole image, centred. For example, 2000x1000 in a 1000x1000 view scales by
            // 0.5 to 1000x500, placed 250 px down.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }

    /** The layout with the frame, stickers and text items over the photo. */
    public void setimg(RelativeLayout rel_frame) {
        this.rel_frame = rel_frame;
    }

    /** The layout that holds the photo. */
    public void setrel(RelativeLayout rel_user) {
        this.rel_user = rel_user;
    }

    /** The editor's bottom panel. */
    public void leftrightrel(RelativeLayout bottom_layout) {
        this.bottom_layout = bottom_layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // INVISIBLE keeps the panel's space in the layout, so nothing else shifts when it
                // closes.
                if (bottom_layout != null && bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scal_down));
                    bottom_layout.setVisibility(View.INVISIBLE);
                }
                // The loop tests rel_frame each pass, so touches before setimg skip it.
                // PAS_ClipArt items fall to the PAS_TextArt branch.
                for (int i = 0; rel_frame != null && i < rel_frame.getChildCount(); i++) {
                    View child = rel_frame.getChildAt(i);
                    if (child instanceof PAS_ResizableStickerView) {
                        ((PAS_ResizableStickerView) child).setBorderVisibility(false);
                    } else if (child instanceof PAS_TextArt) {
                        ((PAS_TextArt) child).disableAll();
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            // The spacing is taken when the second finger lands, so the first two-finger move does
            // not jump in scale.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // A spacing of 0 would give a scale of 0 or infinity.
                    if (lastSpacing > 0 && spacing > 0) {
                        float scale = spacing / lastSpacing;
                        // The scale is relative to the previous move. For example, spacing 100
                        // then 120 px zooms by 1.2 about the midpoint of the fingers.
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpacing = spacing;
                } else {
                    // The image moves by the change since the last event, in view coordinates.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                if (rel_user != null) {
                    rel_user.invalidate();
                }
                break;
        }
        // Returning true keeps this view receiving the moves and ups of the gesture.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
