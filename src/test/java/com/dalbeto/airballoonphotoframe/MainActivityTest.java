/*
 * Robolectric tests for the start screen, PAS_MainActivity. They cover its buttons and permission
 * request, the camera and gallery flows that leave a scaled, upright bitmap in
 * PAS_MainActivity.bitmapImg and open the editor, the share, store and privacy links, the consent
 * flow, and the two more-apps grids. The grids are filled from a local PromoServer listening on
 * the port of PAS_ConstantsBanner.SERVER_URL. Tests that need the server start it themselves, and
 * tearDown stops it. Every test begins with TestSupport.reset.
 */
package com.dalbeto.airballoonphotoframe;

import static com.dalbeto.airballoonphotoframe.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import com.sun.net.httpserver.HttpServer;

import pas.addicon.PAS_ConstantsBanner;
import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Null unless the test started the server. tearDown stops it with no delay, so the port is
     * free for the next test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Each call builds a new, fully set-up activity. Two calls in one test give two instances that
     * share the class's static state.
     */
    private PAS_MainActivity start() {
        return Robolectric.buildActivity(PAS_MainActivity.class).setup().get();
    }

    private void startServer() throws Exception {
        // The server listens on the port the app's own URL names, so the app's requests reach it.
        server = PromoServer.start(new URL(PAS_ConstantsBanner.SERVER_URL).getPort());
    }

    @Test
    public void startShowsTheSevenButtonsAndAsksForPermissions() {
        PAS_MainActivity activity = start();
        // Each of the seven buttons must be shown and laid out with a nonzero width.
        for (int id : new int[]{R.id.btn_camera, R.id.btn_gallery, R.id.btn_album, R.id.btn_shareapp,
                R.id.btn_moreapp, R.id.btn_rateus, R.id.btn_privacypolicy}) {
            View button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getWidth() > 0);
        }
        // Only the last permission request is checked; it must ask for both the camera and write
        // access to storage.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void cameraCaptureOpensTheEditorWithAnUprightEighthSizePhoto() throws Exception {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is handed to the camera as a content URI rather than a file path.
        assertEquals("content", output.getScheme());

        // The camera app writes its capture where EXTRA_OUTPUT points: the temp file.
        TestSupport.writeJpeg(activity.mTempFile, 800, 480, true);
        // The camera result carries an empty intent, so the activity has to read the picture back
        // from its temp file.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        assertEquals(PAS_CakePhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap photo = PAS_MainActivity.bitmapImg;
        // The 800x480 capture is turned upright to 480x800 and cut to an eighth of each side:
        // 60x100.
        assertEquals(60, photo.getWidth());
        assertEquals(100, photo.getHeight());
        assertUpright(photo);
    }

    /** The left half of the landscape photo was red: turned upright, red is on top. */
    static void assertUpright(Bitmap photo) {
        // Samples the middle column at 1/8 and 7/8 of the height. For a 60x100 photo these are
        // (30, 12) and (30, 87).
        int top = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 8);
        int bottom = photo.getPixel(photo.getWidth() / 2, photo.getHeight() * 7 / 8);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }

    @Test
    public void galleryPickOpensTheEditorWithThePhotoUprightAtScreenHeight() throws Exception {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The chooser wraps a GET_CONTENT pick limited to images.
        assertEquals("image/*", pick.getType());

        // A 1600x800 landscape pick comes out upright at 800x1600 and is then scaled so its height
        // equals the screen height, making it half as wide. The width is allowed to differ by 1
        // for rounding.
        Uri picked = TestSupport.pickedImage(1600, 800);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PAS_CakePhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the picked URI as a string in the path extra.
        assertEquals(picked.toString(), editor.getStringExtra("path"));
        Bitmap photo = PAS_MainActivity.bitmapImg;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screenHeight, photo.getHeight());
        assertEquals(screenHeight / 2, photo.getWidth(), 1);
        assertUpright(photo);
    }

    @Test
    public void galleryResultWithoutAnImageAsksAgain() {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Clears the queue so the null check below sees only what the empty result would start.
        shadowOf(activity).clearNextStartedActivities();
        // A result without data shows a toast and opens nothing.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Select Picture Again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumOpensTheSavedWorks() {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_album).performClick();
        assertEquals(PAS_View_Image.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyPage() throws Exception {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_privacypolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PAS_priv_policy.class.getName(), intent.getComponent().getClassName());

        PAS_priv_policy policy = Robolectric.buildActivity(PAS_priv_policy.class, intent).setup().get();
        String link = activity.getString(R.string.privacy_link);
        assertEquals(link, shadowOf(policy.webView).getLastLoadedUrl());
        // The asset URL prefix is stripped to open the same page from assets. The \A delimiter
        // makes the Scanner return the whole stream as one token.
        try (InputStream page = policy.getAssets().open(link.replace("file:///android_asset/", ""))) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
    }

    @Test
    public void shareAppSendsTheNameAndStoreLink() {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Photo Frame", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the store's details query for this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.dalbeto.airballoonphotoframe"));
    }

    @Test
    public void moreAppsAndRateUsOpenTheStore() {
        PAS_MainActivity activity = start();
        activity.findViewById(R.id.btn_moreapp).performClick();
        // More apps opens the more_app string as the intent data.
        assertEquals(activity.getString(R.string.more_app),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With a store app the store page opens; without one, the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.dalbeto.airballoonphotoframe"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, resolveInfo("browser"));
        activity.findViewById(R.id.btn_rateus).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalbeto.airballoonphotoframe"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, resolveInfo("store"));
        activity.findViewById(R.id.btn_rateus).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * A minimal ResolveInfo: a package and class name are enough for the package manager to report
     * a handler.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void consentIsAskedOnceInsideTheEeaThenAdsLoad() {
        // Must be set before the activity starts for the consent check to treat the user as inside
        // the EEA.
        ConsentSDK.setUserLocationWithinEea(true);
        PAS_MainActivity activity = start();
        // Until the user answers there is no ad, and the buttons act at once.
        assertNull(activity.interstitialAd1);
        activity.findViewById(R.id.btn_gallery).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.btn_album).performClick();
        assertEquals(PAS_View_Image.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Advances the main looper by one second so the consent flow runs to the end. Afterwards
        // the isDone flag is saved in the consentpreff preferences, the interstitial exists and
        // the consent dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        assertNotNull(activity.interstitialAd1);
        assertFalse(ConsentSDK.Builder.dialog.isShowing());

        // On the next start the flag is set, so the check is skipped and the ads load at once.
        PAS_MainActivity again = start();
        assertTrue(again.isConsentDone());
        assertNotNull(again.interstitialAd1);
    }

    @Test
    public void moreAppsGridsListTheServersAppsButNotInstalledOnes() throws Exception {
        startServer();
        // Registers one of the server's apps as installed; its title, Flower Frames, must then be
        // missing from the first grid.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.flowerframes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        PAS_MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridView);
        GridView grid1 = activity.findViewById(R.id.gridView1);
        // The grids are filled asynchronously, so the test polls until both have adapters.
        waitUntil(() -> grid.getAdapter() != null && grid1.getAdapter() != null);

        assertEquals(Arrays.asList("Birthday Frames", "Nature Frames"), titles(grid));
        assertEquals(Arrays.asList("Photo Editor", "Collage Maker"), titles(grid1));

        // Builds the row at position 1 of the second grid and clicks it. This opens that app's
        // market page, and the server counts the click.
        View row = grid1.getAdapter().getView(1, null, grid1);
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.collagemaker", store.getDataString());
        // The click is reported in the background, so the count is polled until it reaches 1.
        waitUntil(() -> clicks("com.example.collagemaker") == 1);
        assertEquals(1, clicks("com.example.collagemaker"));
    }

    /**
     * Builds each row view with no view to reuse and reads its title text, in adapter order.
     */
    private static java.util.List<String> titles(GridView grid) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Asks the server's clicks endpoint for an app's count. Any failure returns -1, so waitUntil
     * keeps polling instead of throwing.
     */
    private static int clicks(String app) {
        try (Scanner in = new Scanner(new URL(PAS_ConstantsBanner.SERVER_URL + "clicks?app=" + app).openStream())) {
            return in.nextInt();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void withTheServerDownTheGridsStayEmptyAndTheScreenWorks() throws Exception {
        PAS_MainActivity activity = start();
        // With no server, the static pack lists are still set once loading gives up. The short
        // sleep and the idle let any adapter update already posted run before the null checks.
        waitUntil(() -> PAS_Frame_Icon_Utils.packArr != null && PAS_Frame_Icon_Utils.packArr1 != null);
        Thread.sleep(100);
        TestSupport.idle();
        assertNull(((GridView) activity.findViewById(R.id.gridView)).getAdapter());
        assertNull(((GridView) activity.findViewById(R.id.gridView1)).getAdapter());
        activity.findViewById(R.id.btn_album).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // The next start, with the server up, fetches the lists again.
        startServer();
        PAS_MainActivity again = start();
        GridView grid = again.findViewById(R.id.gridView);
        GridView grid1 = again.findViewById(R.id.gridView1);
        waitUntil(() -> grid.getAdapter() != null && grid1.getAdapter() != null);
        assertEquals(Arrays.asList("Birthday Frames", "Flower Frames", "Nature Frames"), titles(grid));
        assertEquals(Arrays.asList("Photo Editor", "Collage Maker"), titles(grid1));
    }

    @Test
    public void offlineTheScreenAsksForAConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start screen ask for a connection with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
    }
}
