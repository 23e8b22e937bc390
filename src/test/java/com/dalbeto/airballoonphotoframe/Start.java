/*
 * Starts an HTTP server, builds the launcher activity, waits for its grid to get an adapter, then
 * draws the decor view into a bitmap and writes it as a PNG. The server is stopped in finally,
 * whether any step throws or not.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import pas.addicon.PAS_ConstantsBanner;
import promo.PromoServer;

/**
 * The start: does the host's part. It starts the promotion stand-in, launches the manifest's
 * launcher activity under Robolectric on a 1080x1920 phone, lets it settle and saves a picture of
 * its window.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The server listens on the port named in the app's banner URL; getPort gives -1 if that
        // URL names none.
        HttpServer server = PromoServer.start(new URL(PAS_ConstantsBanner.SERVER_URL).getPort());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Limiting the intent to the app's package keeps other launchers out; with no match,
            // resolveActivity gives null and the next line throws.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            GridView grid = activity.findViewById(R.id.gridView);
            // waitUntil gives up after 500 rounds of about 20 ms each, so a grid that never gets
            // an adapter is still drawn.
            TestSupport.waitUntil(() -> grid.getAdapter() != null);
            Thread.sleep(500);
            TestSupport.idle();

            View window = activity.getWindow().getDecorView();
            // 360 by 640 dp at xxhdpi (3x) makes the window 1080 by 1920 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File("target", "main-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The main screen: " + file);
        } finally {
            server.stop(0);
        }
    }
}
