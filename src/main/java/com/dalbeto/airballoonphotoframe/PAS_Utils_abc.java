/*
 * Holds static fields, one path string, two bitmaps and two int positions, kept for the whole
 * process.
 */
package com.dalbeto.airballoonphotoframe;

import android.graphics.Bitmap;

public class PAS_Utils_abc {

    public static String save_img;
    public static Bitmap bit_utils;
    public static Bitmap bit_effect;
    public static int pos_frame;
    public static int pos_typeface;

}
