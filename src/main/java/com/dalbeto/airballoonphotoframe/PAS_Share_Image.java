/*
 * Shows one saved image at full size and lets the user share or delete it, with full-screen ads
 * around those actions. onCreate first settles ad consent, which leads to loading the ads. It then
 * sizes the buttons, decodes the file named by the "filepath" extra into the main view and builds
 * the URI that sharing sends. Share and back each show their own interstitial if it has finished
 * loading and carry on when it closes, or carry on at once if not. Delete and back both lead to
 * PAS_View_Image, and a screen wake lock is held between onResume and onPause.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PAS_Share_Image extends Activity {

    Bundle extras;
    File file;
    ImageView img_main, img_back, img_share, img_delete;
    int width, height;
    String path;
    /**
     * path comes from the "filepath" extra, and uri is built from file once in onCreate and reused
     * by every share intent.
     */
    Uri uri;
    /**
     * All three are created and loaded in goToMain; share shows interstitialAd1 and back shows
     * interstitialAd2, each only once isLoaded reports true.
     */
    InterstitialAd interstitialAd, interstitialAd1, interstitialAd2;
    RelativeLayout relshare;
    /**
     * Full wake lock, created in onCreate so it already exists when onResume first acquires it.
     */
    PowerManager.WakeLock wl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pas_activity_share_image);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
//noinspection deprecation
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


        initConsentSDK(this);

        // The consent flag lives in the "consentpreff" preferences under "isDone", the same place
        // PAS_View_Image uses. Only the dialog path sets it, so a user who is offline or outside
        // the EEA is checked again on the next launch. Every path ends in goToMain, so the ads
        // load either way.
        if (!isConsentDone()) {
            if (isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean userPrefersAdFree) {
                        // The flag is saved before the dialog is dismissed, so the question is not
                        // asked again.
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

        img_back = (ImageView) findViewById(R.id.img_back_share);
        img_main = (ImageView) findViewById(R.id.img_main);
        img_share = (ImageView) findViewById(R.id.img_share);
        relshare = (RelativeLayout) findViewById(R.id.relshare);
        img_delete = (ImageView) findViewById(R.id.img_delete);

        popuplayout();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("filepath");
            file = new File(path);
            // The whole file is decoded at its full size, with no sampling.
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            img_main.setImageBitmap(myBitmap);
        }

        // From API 23 the image is shared through the app's FileProvider, whose authority is the
        // package name plus ".provider"; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the file is missing or the delete fails, the click does nothing and this
                // screen stays.
                if (file.exists()) {
                    if (file.delete()) {
                        // After a successful delete the gallery opens and finish removes this
                        // screen.
                        Intent intent = new Intent(PAS_Share_Image.this, PAS_View_Image.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the ad has loaded, the chooser opens only after the ad is closed; otherwise
                // it opens at once. Both branches build the same ACTION_SEND intent with the URI
                // made in onCreate.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            if (file != null) {
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
                            }

                        }
                    });

                    interstitialAd1.show();
                } else {
                    if (file != null) {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
                    }
                }
            }
        });

    }

    /**
     * Makes the share area as wide as the screen and 20 pixels taller; a 1080-pixel-wide screen
     * gives 1080 by 1100.
     */
    public void adjustResultSize() {
        adjustFrameSize(width + 20, width);
    }

    /**
     * Takes height before width, the reverse of the FrameLayout.LayoutParams constructor, and
     * swaps them back in the call.
     */
    public void adjustFrameSize(int height, int width) {
        relshare.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    @Override
    public void onBackPressed() {
        // Works like the share button: when the back ad has loaded, navigation waits for it to
        // close. The flags clear the task so the gallery becomes its only activity.
        if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
            interstitialAd2.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(PAS_Share_Image.this, PAS_View_Image.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            interstitialAd2.show();
        } else {
            Intent intent = new Intent(PAS_Share_Image.this, PAS_View_Image.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired on every resume and released in onPause.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    /*sizes the buttons relative to the screen*/
    void popuplayout() {
        // Integer scaling from a 1080 by 1920 layout: a 720 by 1280 screen gives 720*70/1080 = 46
        // and 1280*70/1920 = 46 pixels, with the fraction dropped.
        int width = getResources().getDisplayMetrics().widthPixels * 70 / 1080;
        int height = getResources().getDisplayMetrics().heightPixels * 70 / 1920;
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_back.setLayoutParams(relativeParams);


        // Share and delete get the same params object, so both are 170/1080 of the width by
        // 220/1920 of the height, centred in their parents; a 720 by 1280 screen gives 113 by 146.
        int width1 = getResources().getDisplayMetrics().widthPixels * 170 / 1080;
        int height1 = getResources().getDisplayMetrics().heightPixels * 220 / 1920;
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(width1, height1);
        relativeParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_share.setLayoutParams(relativeParams1);
        img_delete.setLayoutParams(relativeParams1);

    }

    /**
     * The three loaders differ only in which field they fill; all use the same ad unit id and an
     * ad request obtained from ConsentSDK.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd2.loadAd(ConsentSDK.getAdRequest(this));
    }

    private ConsentSDK consentSDK;

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add admob publisher id
                .build(); //Build the consentSDK object
    }

    /**
     * Starts loading all three interstitials. Loading runs in the background, so a click made
     * before an ad is ready takes the branch with no ad.
     */
    private void goToMain() {

        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();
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
     * True only when there is an active network that reports itself connected; the EEA check is
     * made only in that case.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
