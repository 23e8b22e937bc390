/*
 * Shows the images saved in the app's folder on external storage as a two-column grid, newest
 * first, with a banner ad. onCreate settles ad consent the same way PAS_Share_Image does. It then
 * fills the static path list from the folder and hands that same list to PAS_VIew_Image_Adapter,
 * which handles taps on cells. Back always returns to PAS_MainActivity. The screen is kept on by a
 * window flag and by a wake lock held from onResume to onPause.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class PAS_View_Image extends Activity {
    /**
     * Static, so the list outlives this activity; getImageFromSd clears and refills it on every
     * onCreate, and the adapter reads this same object.
     */
    public static ArrayList<String> arr_lst1 = new ArrayList<String>();
    public static File[] arr_files;
    GridView grid_mywork;
    String folder;
    ImageView img_btn_back;
    int screenHeight;
    int screenWidth;
    AdView adView;
    PowerManager.WakeLock wl;
    int pixel;

    GridLayoutManager grid;
    RecyclerView rcv;
    PAS_VIew_Image_Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pas_activity_view_image);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initConsentSDK(this);

        // Uses the same "consentpreff"/"isDone" flag as the share screen. The banner loads through
        // goToMain only once consent is settled, which on the dialog path waits for the user's
        // answer.
        if (!isConsentDone()) {
            if (isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean userPrefersAdFree) {
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                    }
                });
            } else {
                goToMain();
            }

        } else {
            goToMain();
        }

        rcv = (RecyclerView) findViewById(R.id.rcv_view_image);

        img_btn_back = (ImageView) findViewById(R.id.img_back_view);

        popuplayout();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
//noinspection deprecation
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The folder name is the app_name string, used as a folder directly under the external
        // storage root.
        folder = getResources().getString(R.string.app_name);

        getImageFromSd();

        // Two columns, matching the adapter, which makes each row half the screen width tall.
        grid = new GridLayoutManager(this, 2);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(grid);


        // Comes after getImageFromSd, so the adapter is handed the list already filled.
        adapter = new PAS_VIew_Image_Adapter(this, arr_lst1);
        rcv.setAdapter(adapter);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }

    /**
     * Same conversion as the adapter's dpToPx: at density 3.0, 16 dp becomes 48 pixels.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /*lists the saved images, newest first*/
    private void getImageFromSd() {
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), folder);
        arr_lst1.clear();
        // If the folder is missing or cannot be read (listFiles gives null), the list stays empty
        // and the grid shows nothing.
        if (imagesFolder.isDirectory()) {
            arr_files = imagesFolder.listFiles();
            if (arr_files == null) {
                return;
            }
            // LASTMODIFIED_REVERSE puts the most recently modified file first; every entry in the
            // folder is listed, with no filter on file type.
            Arrays.sort(arr_files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < arr_files.length; i++) {
                arr_lst1.add(arr_files[i].getAbsolutePath());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens PAS_MainActivity with NEW_TASK and CLEAR_TOP,
        // which clears any activities above an existing instance of it.
        super.onBackPressed();
        Intent intent = new Intent(PAS_View_Image.this, PAS_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*sizes the back button relative to the screen*/
    void popuplayout() {
        // A 1080 by 1920 screen gives a 70 by 70 button; width and height scale separately, so a
        // 720 by 1280 screen gives 46 by 46.
        int width = getResources().getDisplayMetrics().widthPixels * 70 / 1080;
        int height = getResources().getDisplayMetrics().heightPixels * 70 / 1920;
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_btn_back.setLayoutParams(relativeParams);


    }

    private ConsentSDK consentSDK;

    /**
     * Built here, before the consent check in onCreate uses consentSDK; the privacy link and
     * publisher id come from string resources.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add admob publisher id
                .build(); //Build the consentSDK object
    }

    private void goToMain() {

        loadBanner();
    }

    void setPref() {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences pref = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }

    /**
     * Needs an active network that reports itself connected; without one the consent dialog is
     * skipped and the banner is requested at once.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The AdView is looked up from the layout at load time, so this must run after setContentView,
     * which onCreate ensures.
     */
    private void loadBanner() {

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
