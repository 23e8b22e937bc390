package com.dalbeto.airballoonphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads picked and captured photos upright, from the orientation their camera wrote in EXIF.
 */
public class PAS_AdjustBitmap {

    /**
     * Reads the image behind a content URI, scaled down so its longer side fits maxSize, and
     * turned upright.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize) throws IOException {
        // The first pass fills only outWidth and outHeight; no pixels are decoded. A content
        // stream cannot be rewound, so each of the three passes opens its own.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.decodeStream(is, null, bounds);
        is.close();

        // Decodes at the largest power-of-two reduction that still leaves the longer side at
        // least maxSize, then scales the rest of the way.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // maxSize must be above 0. For example, with a longer side of 4000 and maxSize 1000, the
        // sample size goes 2, then 4, and stops because 4000/8 is 500.
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        is = context.getContentResolver().openInputStream(photoUri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        // The sampled decode can still be up to twice maxSize. For example, 4000 with maxSize 1500
        // decodes at sample 2 to 2000, then scales by 0.75 to exactly 1500.
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }

        is = context.getContentResolver().openInputStream(photoUri);
        // A photo without the tag reads as ORIENTATION_NORMAL and is returned unturned. Rotating
        // after scaling works on the smaller bitmap.
        int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        is.close();
        return rotate(bitmap, orientation);
    }

    /**
     * Turns a bitmap decoded from the file upright from the file's EXIF orientation.
     */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) throws IOException {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        return rotate(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        // Only the three pure turns are handled. Mirrored and unknown orientations fall to 0, and
        // the same bitmap object comes back.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // This makes a new bitmap. The one passed in is not recycled here, and filtering smooths
        // the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
