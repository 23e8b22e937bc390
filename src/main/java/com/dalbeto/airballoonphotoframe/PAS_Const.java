/*
 * Holds app-wide mutable static state for the chosen frame and the text styling options, plus two
 * helpers: one converts dp to whole pixels using the system display density, and one shifts a date
 * by a number of calendar days.
 */
package com.dalbeto.airballoonphotoframe;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PAS_Const {
    public static String[] framethumbpath = null;
    public static int frameselect = 0;
    public static boolean fromtext=false;
    public static int selection;
    public static int textcolor = Color.BLACK;
    public static float fontopacity;
    public static boolean booleantext=false;
    public static boolean bold=false;
    public static boolean italic=false;
    public static boolean underline=false;
    public static boolean bolditalic=false;
    public static boolean shadow=false;
    public static String textstring ="";
    public static int rateCnt=3;
    public static Typeface textfont;
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The product is cast to int, which drops any fraction: 25 dp at density 1.5 gives 37.5,
        // returned as 37.
        return (int) (dp * displayMetrics.density);
    }
    public static Date addDays(Date date, int i)
    {
        GregorianCalendar cal=new GregorianCalendar();

        cal.setTime(date);
        // A negative i moves the date back, and month and year boundaries roll over, so adding 1
        // day to the 31st gives the 1st of the next month.
        cal.add(Calendar.DATE,i);
        return cal.getTime();
    }
    public static long storetime=0;
}
