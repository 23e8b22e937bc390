/*
 * Drives the text editor screen under Robolectric and checks what each control does to the edited
 * text. Each test starts from reset process statics and a freshly set-up editor, and reaches the
 * text view through the static field mEt. Colour bars are driven directly or through the colour
 * dialog, whose child views are found by position. The last test starts the editor from the photo
 * editor's request and returns its result there. It then checks the styled item that appears, how
 * it moves, and how empty ones are removed.
 */
package com.dalbeto.airballoonphotoframe;

import static com.dalbeto.airballoonphotoframe.TestSupport.idle;
import static com.dalbeto.airballoonphotoframe.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import pas.Textsticker.PAS_TextArt;

/**
 * Native graphics gives real pixels, so shaders and colour values are checked against real
 * drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
    /**
     * The controller is kept so a test can pause and resume the screen.
     */
    private ActivityController<PAS_AddText_Activity> textEditorScreen;
    private PAS_AddText_Activity textEditor;

    @Before
    public void setUp() throws Exception {
        // Runs before the editor is built, so statics left by an earlier test in the same process
        // do not shape its start.
        TestSupport.reset();
        textEditorScreen = Robolectric.buildActivity(PAS_AddText_Activity.class).setup();
        textEditor = textEditorScreen.get();
    }

    private String text() {
        return PAS_AddText_Activity.mEt.getText().toString();
    }

    /** What the framework tells the colour bar when the user drags it to that progress. */
    private static void dragColorBar(PAS_SeekBarColorPicker bar, int progress) {
        // setProgress alone reports fromUser as false to any listener; the direct call passes the
        // true that a user's drag would bring.
        bar.setProgress(progress);
        bar.onProgressChanged(bar, progress, true);
    }

    /** Opens the colour dialog, drags its bar and its opacity bar, and taps OK. */
    private void pickInDialog(View opener, int progress, int alpha) {
        opener.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        // The dialog's children are taken by position: index 1 is the colour bar, index 2 the
        // opacity bar.
        dragColorBar((PAS_SeekBarColorPicker) content.getChildAt(1), progress);
        ((SeekBar) content.getChildAt(2)).setProgress(alpha);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void typingFontsAndSize() {
        TestSupport.assertKeepsTheScreenOnOnlyInFront(textEditorScreen);
        // The editor opens with the placeholder abc and the first tap clears it, while a tap on
        // the user's own text Hi leaves it, so only the placeholder is cleared.
        assertEquals("abc", text());
        tap(PAS_AddText_Activity.mEt, 5, 5);
        assertEquals("", text());
        PAS_AddText_Activity.mEt.setText("Hi");
        tap(PAS_AddText_Activity.mEt, 5, 5);
        assertEquals("Hi", text());

        ListView fonts = textEditor.findViewById(R.id.list_viewfont);
        assertEquals(PAS_AddText_Activity.fontFromAsset.length, fonts.getAdapter().getCount());
        Typeface before = PAS_AddText_Activity.mEt.getTypeface();
        // Choosing row 3 records position 3 and swaps the typeface.
        fonts.performItemClick(null, 3, 3);
        assertEquals(3, PAS_Utils_abc.pos_typeface);
        assertNotSame(before, PAS_AddText_Activity.mEt.getTypeface());

        float density = textEditor.getResources().getDisplayMetrics().scaledDensity;
        textEditor.fsize_seekbar.setProgress(40);
        // The size is the progress in sp, so 40 gives 40 times scaledDensity pixels; progress 5
        // leaves that size in place, so such a low value is not applied.
        assertEquals(40 * density, PAS_AddText_Activity.mEt.getTextSize(), 0.01f);
        textEditor.fsize_seekbar.setProgress(5);
        assertEquals(40 * density, PAS_AddText_Activity.mEt.getTextSize(), 0.01f);
    }

    @Test
    public void colourBarStartsEachBandAtItsPureColour() {
        textEditor.text_color.performClick();
        assertEquals(View.VISIBLE, textEditor.linear_text_color.getVisibility());
        // Each band of 256 steps starts at a pure colour: 256 is blue, 768 cyan, 1280 magenta.
        dragColorBar(textEditor.seekbar_textcolor, 256);
        assertEquals(Color.BLUE, PAS_AddText_Activity.mEt.getCurrentTextColor());
        dragColorBar(textEditor.seekbar_textcolor, 768);
        assertEquals(Color.CYAN, PAS_AddText_Activity.mEt.getCurrentTextColor());
        dragColorBar(textEditor.seekbar_textcolor, 1280);
        assertEquals(Color.MAGENTA, PAS_AddText_Activity.mEt.getCurrentTextColor());
        dragColorBar(textEditor.seekbar_textcolor, 600);
        // 600 lies 88 steps past 512, and the expected colour is pure green with blue raised by
        // those 88 steps.
        assertEquals(Color.rgb(0, 255, 88), PAS_AddText_Activity.mEt.getCurrentTextColor());
    }

    @Test
    public void textColourFromTheDialogAndBackgroundFromTheGrid() {
        textEditor.text_color.performClick();
        pickInDialog(textEditor.text_color_picker_iv, 1100, 128);
        // 1100 lies 76 steps past 1024, matching red with blue at 76, and the opacity bar's 128
        // becomes the alpha.
        assertEquals(Color.argb(128, 255, 0, 76), PAS_AddText_Activity.mEt.getCurrentTextColor());

        // Cancel keeps the colour.
        textEditor.text_color_picker_iv.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.argb(128, 255, 0, 76), PAS_AddText_Activity.mEt.getCurrentTextColor());

        // The shadow bars leave the text colour that the dialog starts from.
        textEditor.text_shadow_color.performClick();
        // Moving a shadow bar and then confirming the dialog untouched must keep the text colour
        // with its alpha of 128, so the dialog starts from the text colour, not the shadow's.
        textEditor.seekbar_intensity_sh.setProgress(10);
        textEditor.text_color.performClick();
        textEditor.text_color_picker_iv.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.argb(128, 255, 0, 76), PAS_AddText_Activity.mEt.getCurrentTextColor());

        textEditor.text_bg_color.performClick();
        GridView grid = (GridView) textEditor.grid_linear.getChildAt(0);
        // Cell 4 of the background grid is red.
        grid.performItemClick(null, 4, 4);
        assertEquals(Color.RED, ((ColorDrawable) PAS_AddText_Activity.mEt.getBackground()).getColor());
    }

    @Test
    public void shadowColourRadiusOffsetsAndTexture() {
        textEditor.text_shadow_color.performClick();
        dragColorBar(textEditor.seekbar_textshadowcolor, 600);
        assertEquals(Color.rgb(0, 255, 88), PAS_AddText_Activity.mEt.getShadowColor());
        // With opacity 255 the dialog gives opaque blue, replacing the bar's green.
        pickInDialog(textEditor.shadow_color_picker_iv, 256, 255);
        assertEquals(Color.BLUE, PAS_AddText_Activity.mEt.getShadowColor());
        textEditor.seekbar_intensity_sh.setProgress(10);
        textEditor.seekbar_anglex_sh.setProgress(25);
        textEditor.seekbar_angley_sh.setProgress(2);
        assertEquals(10f, PAS_AddText_Activity.mEt.getShadowRadius(), 0.01f);
        assertEquals(5f, PAS_AddText_Activity.mEt.getShadowDx(), 0.01f);
        // The radius follows its bar's progress directly; x progress 25 gives offset 5 and y
        // progress 2 gives -6, so the offsets can go negative.
        assertEquals(-6f, PAS_AddText_Activity.mEt.getShadowDy(), 0.01f);

        textEditor.text_shaders.performClick();
        GridView textures = textEditor.findViewById(R.id.grid_view_shaders);
        assertEquals(3, textures.getAdapter().getCount());
        assertEquals("assets://candy/candy2.png", textures.getAdapter().getItem(1));
        textures.performItemClick(null, 1, 1);
        // Picking a texture puts a BitmapShader on the text's paint and keeps its bitmap in the
        // static bitmap1.
        assertTrue(PAS_AddText_Activity.mEt.getPaint().getShader() instanceof BitmapShader);
        assertNotNull(PAS_AddText_Activity.bitmap1);
    }

    @Test
    public void saveReturnsTheTextAndEmptyBecomesAbc() {
        PAS_AddText_Activity.mEt.setText("");
        textEditor.save_text.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textEditor).getResultCode());
        // Saving empty text still returns RESULT_OK, with abc in the text extra.
        assertEquals("abc", shadowOf(textEditor).getResultIntent().getStringExtra("text"));

        // From here on the user counts as inside the EEA, and the second editor is built under
        // that answer.
        ConsentSDK.setUserLocationWithinEea(true);
        PAS_AddText_Activity other = Robolectric.buildActivity(PAS_AddText_Activity.class).setup().get();
        other.back_text.performClick();
        assertTrue(other.isFinishing());
        // Before the user answers the consent form there is no ad: back and save act at once.
        other.onBackPressed();
        other.save_text.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void theEditorAddsTheStyledTextItemAndDropsItWhenEmpty() {
        // The photo editor is given a 300 by 200 photo through the static bitmapImg before it is
        // built.
        PAS_MainActivity.bitmapImg = TestSupport.photo(300, 200);
        PAS_CakePhotoActivity editor = Robolectric.buildActivity(PAS_CakePhotoActivity.class).setup().get();
        editor.btn_text.performClick();
        // The text button starts the editor for a result; this request is reused for each later
        // result.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PAS_AddText_Activity.class.getName(), request.intent.getComponent().getClassName());

        // A texture picked in a session closed with back is not carried into the next one.
        PAS_AddText_Activity closed = Robolectric.buildActivity(PAS_AddText_Activity.class, request.intent).setup().get();
        closed.text_shaders.performClick();
        ((GridView) closed.findViewById(R.id.grid_view_shaders)).performItemClick(null, 1, 1);
        closed.back_text.performClick();

        textEditor = Robolectric.buildActivity(PAS_AddText_Activity.class, request.intent).setup().get();
        PAS_AddText_Activity.mEt.setText("Hello");
        textEditor.text_color.performClick();
        // Blue text, cyan shadow, background cell 6 and font row 2 are chosen here, and the
        // asserts below expect them on the new item.
        dragColorBar(textEditor.seekbar_textcolor, 256);
        textEditor.text_shadow_color.performClick();
        dragColorBar(textEditor.seekbar_textshadowcolor, 768);
        textEditor.text_bg_color.performClick();
        ((GridView) textEditor.grid_linear.getChildAt(0)).performItemClick(null, 6, 6);
        ((ListView) textEditor.findViewById(R.id.list_viewfont)).performItemClick(null, 2, 2);
        textEditor.save_text.performClick();
        // The editor's result is handed to the photo editor as if the text screen had returned.
        shadowOf(editor).receiveResult(request.intent, shadowOf(textEditor).getResultCode(), shadowOf(textEditor).getResultIntent());

        // The new item is the frame's last child, and it becomes the selected view.
        PAS_TextArt item = (PAS_TextArt) editor.rel_frame.getChildAt(editor.rel_frame.getChildCount() - 1);
        assertEquals("Hello", item.textViewArt.getText().toString());
        assertEquals(Color.BLUE, item.textViewArt.getCurrentTextColor());
        assertEquals(Color.CYAN, item.textViewArt.getShadowColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) item.getBackground()).getColor());
        assertNotNull(item.textViewArt.getTypeface());
        assertSame(item, PAS_CakePhotoActivity.selectview);

        // Dragging moves it; tapping the background deselects it; empty texts, side by side, are
        // removed.
        idle();
        float x = item.getWidth() / 2f, y = item.getHeight() / 2f;
        TestSupport.drag(item, x, y, x + 30, y + 20);
        // A drag of 30 to the right moves the left margin to 30, so the margin started at 0.
        assertEquals(30, ((RelativeLayout.LayoutParams) item.getLayoutParams()).leftMargin);
        // An OK with an empty intent adds a second item beside the first.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        PAS_TextArt next = (PAS_TextArt) editor.rel_frame.getChildAt(editor.rel_frame.getChildCount() - 1);
        item.textViewArt.setText("");
        next.textViewArt.setText("");
        tap(editor.mainLayout, 1, 1);
        // One tap on the background takes out both items whose text is empty.
        assertNull(item.getParent());
        assertNull(next.getParent());

        // Its close control removes another one.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        PAS_TextArt second = (PAS_TextArt) editor.rel_frame.getChildAt(editor.rel_frame.getChildCount() - 1);
        idle();
        // A tap at 3,3, near the top-left corner, lands on the item's close control and removes
        // it.
        tap(second, 3, 3);
        assertNull(second.getParent());
    }
}
