/*
 * Robolectric tests for the photo editor screen, PAS_CakePhotoActivity, driven through its
 * buttons, panels and touch events. Each test starts from a fresh editor that shows a 300x200 test
 * photo, handed over through the static PAS_MainActivity.bitmapImg before the activity is built.
 * Private helpers read the bitmaps the editor shows, map the photo's bounds through the view's
 * matrix, force a panel list to lay out an item, and build one- and two-finger touch streams.
 * Gallery and picker results are fed back with receiveResult as if the started activity had
 * answered.
 */
package com.dalbeto.airballoonphotoframe;

import static com.dalbeto.airballoonphotoframe.TestSupport.drag;
import static com.dalbeto.airballoonphotoframe.TestSupport.idle;
import static com.dalbeto.airballoonphotoframe.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.io.File;

import pas.demo.view.PAS_ResizableStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Kept as well as the activity itself so lifecycle checks can drive the editor through its
     * states.
     */
    private ActivityController<PAS_CakePhotoActivity> editorScreen;
    private PAS_CakePhotoActivity editor;
    private Bitmap photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The static field must be set before the activity is built, because the editor shows that
        // same bitmap object once it is set up.
        photo = TestSupport.photo(300, 200);
        PAS_MainActivity.bitmapImg = photo;
        // setup() runs the whole start-up lifecycle, so the views are attached and sized before
        // any test reads widths or matrices.
        editorScreen = Robolectric.buildActivity(PAS_CakePhotoActivity.class).setup();
        editor = editorScreen.get();
    }

    private Bitmap shownPhoto() {
        // Assumes the image view holds a BitmapDrawable; any other drawable fails the test with a
        // ClassCastException.
        return ((BitmapDrawable) editor.touchImageView.getDrawable()).getBitmap();
    }

    private Bitmap shownFrame() {
        return ((BitmapDrawable) editor.frameimgview.getDrawable()).getBitmap();
    }

    /**
     * Checks that the started activity was a chooser wrapping an ACTION_GET_CONTENT pick, then
     * returns a result whose data is a test image of the given size. The request is used only for
     * that check.
     */
    private Intent pickResult(ShadowActivity.IntentForResult request, int width, int height) throws Exception {
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        return new Intent().setData(TestSupport.pickedImage(width, height));
    }

    /** Where the shown photo stands in the view, after the view's matrix. */
    private RectF shownRect() {
        // Mapping the photo's own bounds through the image matrix gives its place on screen. A
        // 300x200 photo fitted to a view W wide is scaled by W/300, so it maps to W by 200*W/300.
        RectF rect = new RectF(0, 0, shownPhoto().getWidth(), shownPhoto().getHeight());
        editor.touchImageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    @Test
    public void opensWithThePhotoFittedUnderTheDefaultFrameAndDragsAndZoomsIt() throws Exception {
        TestSupport.assertKeepsTheScreenOnOnlyInFront(editorScreen);
        assertSame(photo, shownPhoto());
        // The frame asset is decoded separately and compared by width and by one pixel near the
        // left edge, at (2, 200).
        Bitmap c1 = editor.loadBitmapFromAssets(editor, "frame_original/c1.png");
        assertEquals(c1.getWidth(), shownFrame().getWidth());
        assertEquals(c1.getPixel(2, 200), shownFrame().getPixel(2, 200));

        // The 300x200 photo fills the canvas width and is centred in its height.
        PAS_Zoonimageview view = editor.touchImageView;
        // A view wider than the photo means the fit has to scale up, so the width check below
        // cannot pass with the photo left at 300.
        assertTrue(view.getWidth() > 300);
        RectF fitted = shownRect();
        assertEquals(0f, fitted.left, 0.01f);
        assertEquals(view.getWidth(), fitted.width(), 0.01f);
        assertEquals(view.getHeight() / 2f, fitted.centerY(), 0.01f);

        // The filter panel is opened first so the drag can show that touching the photo hides it
        // again.
        editor.btn_filter.performClick();
        // Dragging from (50, 50) to (80, 90) moves the photo by 30 across and 40 down, so its left
        // goes from 0 to 30 and its top grows by 40.
        drag(view, 50, 50, 80, 90);
        assertEquals(View.INVISIBLE, editor.bottom_layout.getVisibility());
        assertEquals(30f, shownRect().left, 0.01f);
        assertEquals(fitted.top + 40f, shownRect().top, 0.01f);

        // Two fingers 100 px apart spread to 200 px: the photo doubles in size.
        pinch(view, 100, 100, 200, 100, 50, 100, 250, 100);
        assertEquals(2 * fitted.width(), shownRect().width(), 0.01f);

        // A filter gives a bitmap of the same size: the drag and zoom stay.
        Matrix zoomed = new Matrix(view.getImageMatrix());
        editor.btn_filter.performClick();
        // Item 4 of the filter panel is the gray filter, as the filter test reads from its label.
        panelItem(4).itemView.findViewById(R.id.recycleImage).performClick();
        assertNotSame(photo, shownPhoto());
        assertEquals(zoomed, view.getImageMatrix());

        // A photo of another size from the gallery button is fitted anew: upright, it fills the height.
        editor.btn_galary.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, pickResult(request, 400, 200));
        assertEquals(view.getHeight(), shownRect().height(), 0.01f);
        assertEquals(view.getWidth() / 2f, shownRect().centerX(), 0.01f);
    }

    /**
     * The event order is one finger down, a second finger down, a single move of both fingers to
     * their targets, the second finger up, then the first up. With one move, the whole change of
     * spacing reaches the view in one step. All events share one timestamp.
     */
    private static void pinch(View view, float x0, float y0, float x1, float y1, float tx0, float ty0, float tx1, float ty1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The pointer index goes into the action's index bits; shifting 1 marks the second
        // pointer, index 1, as the one going down.
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y0, x1, y1));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, tx0, ty0, tx1, ty1));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), tx0, ty0, tx1, ty1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tx0, ty0, 0));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, finger tool type, and pressure and size of 1.
     * The trailing arguments are zero meta and button state, precision 1 in x and y, and zero
     * device id, edge flags, source and flags.
     */
    private static MotionEvent twoFingers(long t, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void framePickerListsTheThumbnailsAndThePickedFrameGoesOverThePhoto() throws Exception {
        editor.btn_frame.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The frame button starts the frame picker activity for a result.
        assertEquals(PAS_FramePicker.class.getName(), request.intent.getComponent().getClassName());

        // The picker is built from the very intent the editor started, so its result can be routed
        // back with that intent.
        ActivityController<PAS_FramePicker> pickerScreen = Robolectric.buildActivity(PAS_FramePicker.class, request.intent).setup();
        TestSupport.assertKeepsTheScreenOnOnlyInFront(pickerScreen);
        PAS_FramePicker picker = pickerScreen.get();
        RecyclerView list = picker.findViewById(R.id.frame_recycleview);
        // Two columns, and one item for each file in the framethumb asset folder.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(editor.getAssets().list("framethumb").length, list.getAdapter().getItemCount());
        // Picking the thumbnail at position 1 finishes the picker, and the editor then shows frame
        // c2 in place of the default c1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgeViewGrid).performClick();
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to the editor, standing in for the system
        // returning the result.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Bitmap c2 = editor.loadBitmapFromAssets(editor, "frame_original/c2.png");
        assertEquals(c2.getPixel(2, 200), shownFrame().getPixel(2, 200));

        // Before the user answers the consent form there is no ad, and back just closes.
        ConsentSDK.setUserLocationWithinEea(true);
        // A fresh picker built after the flag is set, so it starts with the consent question still
        // unanswered.
        PAS_FramePicker waiting = Robolectric.buildActivity(PAS_FramePicker.class, request.intent).setup().get();
        waiting.back.performClick();
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void galleryButtonReplacesThePhoto() throws Exception {
        editor.btn_galary.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The landscape 400x200 pick arrives upright and 200 wide, so it was given a quarter turn.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, pickResult(request, 400, 200));
        assertNotSame(photo, shownPhoto());
        // The editor keeps the new picture in its original field, and that same object is what it
        // shows.
        assertSame(editor.original, shownPhoto());
        assertEquals(200, shownPhoto().getWidth());
        MainActivityTest.assertUpright(shownPhoto());
    }

    /**
     * Runs pending main-thread work, scrolls to the position, then forces a measure and layout
     * 1000 px wide at the list's current height. This binds a holder for the position even if it
     * was off-screen. The result can be null if no holder was laid out.
     */
    private RecyclerView.ViewHolder panelItem(int position) {
        RecyclerView list = editor.findViewById(R.id.filter_recycleview);
        idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1000, list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads every pixel row by row, with a stride of one bitmap width, so two bitmaps of the same
     * size can be compared as arrays.
     */
    private int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void filtersShowThePhotoFilteredFromTheOriginalAndMoveTheHighlight() {
        editor.btn_filter.performClick();
        assertEquals(View.VISIBLE, editor.bottom_layout.getVisibility());

        // Contrast (item 1) is applied first and gray (item 4) after it, with idle between the
        // clicks, so any stacking would show in the gray result.
        panelItem(1).itemView.findViewById(R.id.recycleImage).performClick();
        idle();
        panelItem(4).itemView.findViewById(R.id.recycleImage).performClick();
        idle();
        Bitmap gray = shownPhoto();
        int red = photo.getPixel(10, 10);
        // Gray value from the red, green and blue weights 0.2125, 0.7154 and 0.0721. A pure red
        // pixel (255, 0, 0), for example, gives round(54.19) = 54, so the expected pixel is
        // rgb(54, 54, 54).
        int expected = Math.round((0.2125f * Color.red(red) + 0.7154f * Color.green(red) + 0.0721f * Color.blue(red)));
        // Gray after contrast is gray of the original: the filters do not stack.
        assertEquals(Color.rgb(expected, expected, expected), gray.getPixel(10, 10));
        // The selected filter index is kept in the static PAS_Const.selection.
        assertEquals(4, PAS_Const.selection);
        // The selected item's background turns orange and the earlier one goes back to
        // transparent.
        assertEquals(editor.getColor(R.color.orange),
                ((android.graphics.drawable.ColorDrawable) panelItem(4).itemView.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT,
                ((android.graphics.drawable.ColorDrawable) panelItem(1).itemView.getBackground()).getColor());
        assertEquals("Gray", ((TextView) panelItem(4).itemView.findViewById(R.id.txt_effect)).getText().toString());

        panelItem(0).itemView.findViewById(R.id.recycleImage).performClick();
        // Item 0 shows the original bitmap object itself, and its pixels still match a freshly
        // made test photo, so no filter drew into it.
        assertSame(photo, shownPhoto());
        assertArrayEquals(pixels(TestSupport.photo(300, 200)), pixels(photo));
    }

    /**
     * Scans the children of the frame layout and returns the last sticker view found, or null when
     * there is none.
     */
    private PAS_ResizableStickerView onlySticker() {
        PAS_ResizableStickerView found = null;
        for (int i = 0; i < editor.rel_frame.getChildCount(); i++) {
            if (editor.rel_frame.getChildAt(i) instanceof PAS_ResizableStickerView) {
                found = (PAS_ResizableStickerView) editor.rel_frame.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void stickerIsAddedMovedResizedFadedAndDeleted() {
        editor.btn_sticker.performClick();
        panelItem(0).itemView.findViewById(R.id.sticker_img).performClick();
        idle();
        PAS_ResizableStickerView sticker = onlySticker();
        int size = sticker.getWidth();
        // A new sticker is 140 dp wide, converted to pixels with the editor's own dpToPx.
        assertEquals(PAS_CakePhotoActivity.dpToPx(editor, 140), size);
        View bar = editor.findViewById(R.id.seekbar_container);
        // The opacity bar stays hidden until a sticker is touched.
        assertEquals(View.GONE, bar.getVisibility());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin;
        // Dragging from the sticker's centre by 20 across and 10 down moves its left margin by 20.
        drag(sticker, size / 2f, size / 2f, size / 2f + 20, size / 2f + 10);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(left + 20, params.leftMargin);

        // Focused now: the bottom-right handle resizes it.
        drag(sticker, size - 5f, size - 5f, size + 25f, size + 5f);
        assertEquals(size + 30, sticker.getLayoutParams().width);

        // The opacity bar's progress goes straight to the focused sticker's alpha.
        editor.alphaSeekbar.setProgress(100);
        assertEquals(100, sticker.getAlphaProg());

        // A tap on the top-left corner, 5 px in, removes the sticker and hides the opacity bar
        // again.
        tap(sticker, 5, 5);
        assertEquals(null, onlySticker());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void anImagePickedFromTheGalleryBecomesASticker() throws Exception {
        editor.btn_sticker.performClick();
        editor.right_btn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 200 marks a pick meant for a sticker.
        assertEquals(200, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, pickResult(request, 400, 200));
        idle();
        // A picked image becomes a sticker of the same 140 dp width as the built-in ones.
        assertEquals(PAS_CakePhotoActivity.dpToPx(editor, 140), onlySticker().getWidth());
    }

    @Test
    public void saveWritesTheCanvasAsAJpegAndOpensTheShareScreen() {
        editor.btn_save.performClick();
        // Exactly one file is written to the saved folder, named Photo_ and digits with a .jpg
        // ending.
        File[] saved = TestSupport.savedFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Photo_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The JPEG is as wide as the rel_save layout, so the whole canvas is what gets saved.
        assertEquals(editor.rel_save.getWidth(), jpeg.getWidth());
        // The frame's pink border and the photo's red half are in the picture.
        int border = jpeg.getPixel(3, jpeg.getHeight() / 2);
        assertTrue(Color.red(border) > 200 && Color.green(border) < 80 && Color.blue(border) > 60);
        // A quarter of the way across and 100 px down lies in the photo's red half: strong red and
        // low blue.
        int inside = jpeg.getPixel(jpeg.getWidth() / 4, 100);
        assertTrue(Color.red(inside) > 200 && Color.blue(inside) < 60);

        // After saving, the share screen opens with the saved file's absolute path in the filepath
        // extra.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PAS_Share_Image.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("filepath"));
    }

    @Test
    public void backClosesThePanelThenAsksAndYesGoesToTheMainScreen() {
        editor.btn_filter.performClick();
        // With a panel open, back only closes it and brings the main footer back.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.bottom_layout.getVisibility());
        assertEquals(View.VISIBLE, editor.main_footer.getVisibility());

        // The second back opens a confirm dialog; No closes the dialog and leaves the editor open.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.back), ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        dialog.findViewById(R.id.img_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The back image button opens the same dialog. Yes starts the main screen with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the editor.
        editor.img_backimg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_yes).performClick();
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(PAS_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(editor.isFinishing());
    }
}
