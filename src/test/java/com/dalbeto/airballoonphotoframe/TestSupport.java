package com.dalbeto.airballoonphotoframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: a clean process state, photos to hand the app, touches and waiting. */
final class TestSupport {

    /** The app keeps process-wide state in statics, and so do the libraries: reset it all. */
    static void reset() throws Exception {
        // Saving goes to external storage, so each test starts with it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConsentSDK.setUserLocationWithinEea(false);
        PAS_Frame_Icon_Utils.packageisLoad = PAS_Frame_Icon_Utils.packageisLoad1 = false;
        PAS_Frame_Icon_Utils.packArr = PAS_Frame_Icon_Utils.packArr1 = null;
        PAS_Const.framethumbpath = null;
        PAS_Const.frameselect = 0;
        PAS_Const.selection = 0;
        PAS_AddText_Activity.flag_pic = PAS_AddText_Activity.flag_shadow = false;
        PAS_AddText_Activity.flag_tcolor = PAS_AddText_Activity.flag_texture = false;
        // destroy is called only after init, and the next screen inits again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // FileProvider caches its path strategies per authority in a static map. Without clearing
        // it, a later test's application would get an earlier one's paths. The private field name
        // must match the library, or this throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Glide keeps a static singleton bound to the first application. The private static
        // tearDown drops it so the next test builds a fresh one.
        Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** A landscape photo, left half red and right half blue. */
    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Splitting at width / 2f leaves no gap or overlap even for odd widths.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        return bitmap;
    }

    /** Writes the photo as a JPEG whose EXIF says the camera was turned by 90 degrees. */
    static File writeJpeg(File file, int width, int height, boolean rotated) throws IOException {
        // A bare file name has no parent, and this line would then throw.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Only the EXIF tag records the turn. The pixels stay as drawn, so a reader sees the
        // rotation only if it applies the tag.
        if (rotated) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exif.saveAttributes();
        }
        return file;
    }

    /** A content URI that a picker app would hand back, serving a rotated JPEG of the given size. */
    static Uri pickedImage(int width, int height) throws IOException {
        // Every call writes the same cache file and overwrites the previous one.
        File file = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), width, height, true);
        // The bytes are read once, so each open of the URI gets a fresh stream with this call's
        // content, even after the file is overwritten.
        final byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // The URI only has to match the key registered below.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Photo Frame");
    }

    /** Sends one touch gesture to a view: down at the first point, moves, up at the last. */
    static void drag(View view, float... xy) {
        // Points come as x, y pairs, and there must be at least one pair. An odd count reads past
        // the end. Event times rise: a move at index i is stamped down + i, and up is stamped down
        // + length. For example, drag(v, 10, 10, 40, 30) gives down at (10, 10), a move at (40,
        // 30) at down + 2, and up there at down + 4.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    /** The screen just started keeps the display on while it is in front, and lets go on pause. */
    static void assertKeepsTheScreenOnOnlyInFront(ActivityController<?> screen) {
        // This reads the latest lock, so call it right after the screen is set up and before
        // anything else takes one.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause();
        assertFalse(lock.isHeld());
        screen.resume();
        assertTrue(lock.isHeld());
        idle();
    }

    static void tap(View view, float x, float y) {
        drag(view, x, y);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop stops after 500 rounds of 20 ms, about 10 s, without failing. The caller's
        // assertions must catch a condition that never held. The last idle runs whatever the final
        // check left posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private TestSupport() {
    }
}
