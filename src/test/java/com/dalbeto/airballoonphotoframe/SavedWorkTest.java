/*
 * Robolectric tests for the saved-works screens: the share screen, the two-column grid of saved
 * works and the single-work viewer. setUp writes three JPEGs to the saved folder, 100, 110 and 120
 * px wide, with rising modification times. The grid lists them newest first, so list position p
 * holds works[2 - p]; workScreen opens the viewer with that same pairing. The screens pass files
 * and places through the filepath and position extras, with the position as a string.
 */
package com.dalbeto.airballoonphotoframe;

import static com.dalbeto.airballoonphotoframe.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedWorkTest {
    /**
     * works[i] is Photo_i.jpg, 100 + 10*i px wide and 80 high; works[2] is the newest.
     */
    private File[] works;

    /** Three saved works, the last one the newest. */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        works = new File[3];
        for (int i = 0; i < 3; i++) {
            works[i] = TestSupport.writeJpeg(new File(TestSupport.savedFolder(), "Photo_" + i + ".jpg"), 100 + i * 10, 80, false);
            // Times 10 seconds apart keep the newest-first order fixed: 1,000,000, 1,010,000 and
            // 1,020,000 ms.
            works[i].setLastModified(1_000_000L + i * 10_000L);
        }
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Unwraps the chooser, checks that the inner intent is ACTION_SEND, and returns the URI it
     * streams.
     */
    private static Uri sharedStream(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareScreenShowsSharesAndDeletesTheSavedImage() {
        Intent open = new Intent().putExtra("filepath", works[1].getAbsolutePath());
        ActivityController<PAS_Share_Image> shareScreen = Robolectric.buildActivity(PAS_Share_Image.class, open).setup();
        TestSupport.assertKeepsTheScreenOnOnlyInFront(shareScreen);
        PAS_Share_Image screen = shareScreen.get();
        // works[1] is the 110 px image, so the screen shows the file named in the extra.
        assertEquals(110, ((BitmapDrawable) screen.img_main.getDrawable()).getBitmap().getWidth());

        screen.img_share.performClick();
        Uri stream = sharedStream(shadowOf(screen).getNextStartedActivity());
        // The file is shared through the app's file provider, and the URI path keeps the Photo
        // Frame folder and the file name.
        assertEquals("com.dalbeto.airballoonphotoframe.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("Photo Frame/Photo_1.jpg"));

        screen.img_back.performClick();
        assertEquals(PAS_View_Image.class.getName(), component(shadowOf(screen).getNextStartedActivity()));

        // Before the user answers the consent form there is no ad: share and back act at once.
        ConsentSDK.setUserLocationWithinEea(true);
        PAS_Share_Image waiting = Robolectric.buildActivity(PAS_Share_Image.class, open).setup().get();
        waiting.img_share.performClick();
        assertEquals(stream, sharedStream(shadowOf(waiting).getNextStartedActivity()));
        waiting.img_back.performClick();
        assertEquals(PAS_View_Image.class.getName(), component(shadowOf(waiting).getNextStartedActivity()));

        // Delete removes the file, opens the grid and finishes this screen.
        PAS_Share_Image again = Robolectric.buildActivity(PAS_Share_Image.class, open).setup().get();
        again.img_delete.performClick();
        assertFalse(works[1].exists());
        assertEquals(PAS_View_Image.class.getName(), component(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void galleryListsTheWorksNewestFirstInTwoColumnsAndOpensOne() {
        ActivityController<PAS_View_Image> galleryScreen = Robolectric.buildActivity(PAS_View_Image.class).setup();
        TestSupport.assertKeepsTheScreenOnOnlyInFront(galleryScreen);
        PAS_View_Image gallery = galleryScreen.get();
        RecyclerView list = gallery.findViewById(R.id.rcv_view_image);
        idle();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // The static arr_lst1 holds the paths newest first: works[2] at 0, works[0] at 2.
        assertEquals(works[2].getAbsolutePath(), PAS_View_Image.arr_lst1.get(0));
        assertEquals(works[0].getAbsolutePath(), PAS_View_Image.arr_lst1.get(2));

        // Position 1 is sent as the string "1", together with the path of works[1].
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PAS_Item_MyWork.class.getName(), component(item));
        assertEquals("1", item.getStringExtra("position"));
        assertEquals(works[1].getAbsolutePath(), item.getStringExtra("filepath"));
    }

    /**
     * Position 0 opens works[2] (120 px), position 1 works[1] and position 2 works[0].
     */
    private ActivityController<PAS_Item_MyWork> workScreen(int position) {
        Intent open = new Intent().putExtra("position", String.valueOf(position))
                .putExtra("filepath", works[2 - position].getAbsolutePath());
        return Robolectric.buildActivity(PAS_Item_MyWork.class, open).setup();
    }

    private PAS_Item_MyWork openWork(int position) {
        return workScreen(position).get();
    }

    private static String counter(PAS_Item_MyWork screen) {
        return screen.tv_number.getText().toString();
    }

    @Test
    public void singleWorkStepsThroughTheFilesAndStopsAtTheEnds() {
        ActivityController<PAS_Item_MyWork> workScreen = workScreen(1);
        TestSupport.assertKeepsTheScreenOnOnlyInFront(workScreen);
        PAS_Item_MyWork screen = workScreen.get();
        // The counter shows position + 1, a tab, a dash, a tab and the total: position 1 gives 2,
        // tab, dash, tab, 3.
        assertEquals("2\t-\t3", counter(screen));
        // Two steps back from position 1 stop at position 0, which shows works[2], 120 px wide.
        screen.img_btn_prev.performClick();
        screen.img_btn_prev.performClick();
        assertEquals("1\t-\t3", counter(screen));
        assertEquals(120, ((BitmapDrawable) screen.img_SelectedImage.getDrawable()).getBitmap().getWidth());
        // Three steps forward from position 0 stop at position 2, which shows works[0], 100 px
        // wide.
        for (int i = 0; i < 3; i++) {
            screen.img_btn_next.performClick();
        }
        assertEquals("3\t-\t3", counter(screen));
        assertEquals(100, ((BitmapDrawable) screen.img_SelectedImage.getDrawable()).getBitmap().getWidth());

        screen.img_btn_Share.performClick();
        // Share sends the file now on screen, Photo_0.jpg.
        assertTrue(sharedStream(shadowOf(screen).getNextStartedActivity()).getPath().endsWith("Photo_0.jpg"));
    }

    @Test
    public void singleWorkDeletesAfterTheConfirmDialog() {
        // Position 0 opens works[2], so that is the file the dialog may delete.
        PAS_Item_MyWork screen = openWork(0);
        screen.img_btn_Delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering No leaves the file in place.
        dialog.findViewById(R.id.img_btn_no).performClick();
        assertTrue(works[2].exists());

        screen.img_btn_Delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_yes).performClick();
        assertFalse(works[2].exists());
        assertEquals(PAS_View_Image.class.getName(), component(shadowOf(screen).getNextStartedActivity()));
        // The viewer with its old list closes, so back never shows the deleted work.
        assertTrue(screen.isFinishing());

        // Back also returns to the grid.
        screen.img_btn_back.performClick();
        assertEquals(PAS_View_Image.class.getName(), component(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void singleWorkButtonsKeepTheirSizesAndSides() {
        PAS_Item_MyWork screen = openWork(0);
        idle();
        // Sizes scale from a 1080 px wide design, with integer division. On a 320 px wide screen,
        // for example, 320 * 170 / 1080 = 50.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        for (ImageView button : new ImageView[]{screen.img_btn_Share, screen.img_btn_Delete}) {
            assertEquals(width * 170 / 1080, button.getWidth());
            assertEquals(0, ((RelativeLayout.LayoutParams) button.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        }
        RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) screen.img_btn_next.getLayoutParams();
        RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) screen.img_btn_prev.getLayoutParams();
        // The next button sits against the left edge and prev against the right, measured by their
        // laid-out left and right edges.
        assertEquals(RelativeLayout.TRUE, next.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(RelativeLayout.TRUE, prev.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(0, screen.img_btn_next.getLeft());
        assertEquals(((RelativeLayout) screen.img_btn_prev.getParent()).getWidth(), screen.img_btn_prev.getRight());
        // The prev button is 110/1080 of the screen width.
        assertEquals(width * 110 / 1080, screen.img_btn_prev.getWidth());
    }
}
