/*
 * Shows frame thumbnails from the assets folder in a two-column grid and returns the index the
 * user taps to the calling activity. In onCreate the window goes full screen, ad consent is
 * checked, and the caller's extras are read. The thumbnail file list is cached in
 * PAS_Const.framethumbpath, and the grid scrolls to the last choice kept in PAS_Const.frameselect.
 * A screen wake lock is held between onResume and onPause. Ads start loading through goToMain,
 * either at once or after the consent dialog returns.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PAS_FramePicker extends Activity {
    RecyclerView frame_recycleview;
    GridLayoutManager gridLayoutManager;
    Bundle extras;
    PAS_Frameadapter frameadapter;
    ImageView back;
    int mode=0;
    String path ="";
    PowerManager.WakeLock wl;
    AdView adView;
    InterstitialAd interstitialAd,interstitialAd1,interstitialAd2;
    private ConsentSDK consentSDK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window has
        // it before any content is laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pas_framepicker);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; acquiring and releasing it happen in onResume and
        // onPause.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


        extras = getIntent().getExtras();
        initConsentSDK(PAS_FramePicker.this);
        // The consent dialog is shown only when consent is not yet recorded, a network is
        // connected, and the library reports the user as inside the EEA; in every other case ads
        // load at once.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // The stored flag makes isConsentDone return true on later launches, so the
                    // dialog is not shown again.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }
         // path and mode stay at "" and 0 when the activity is started without extras; only path
         // is passed on, to the adapter.
         if(extras!=null){
             path = extras.getString("picture");
             mode = extras.getInt("mode");
         }
        // The asset listing is read once per process and kept in the static field, so later
        // openings reuse it.
        if(PAS_Const.framethumbpath==null) {
            try {
                PAS_Const.framethumbpath = getAssets().list("framethumb");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        frame_recycleview =  findViewById(R.id.frame_recycleview);
        frame_recycleview.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(PAS_FramePicker.this, 2);
        frame_recycleview.setLayoutManager(gridLayoutManager);
        // The adapter is given no preview image, layout manager or outer RecyclerView; those
        // arguments are null here.
        frameadapter = new PAS_Frameadapter(PAS_FramePicker.this, PAS_Const.framethumbpath,path,null,null,null);
        frame_recycleview.setAdapter(frameadapter);
        // The loop scrolls at most once, at the index equal to the saved selection, and does
        // nothing if that index is outside the list.
        for(int i=0;i<PAS_Const.framethumbpath.length;i++){
            if(PAS_Const.frameselect==i){
                frame_recycleview.scrollToPosition(i);
            }
        }
        back=  findViewById(R.id.backimg);
        popuplayout();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (frameadapter != null) {
            frameadapter.notifyDataSetChanged();
        }
        // Acquired on every resume with no timeout, and released in onPause.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // interstitialAd1 is assigned in goToMain; before the consent callback runs it is still
        // null here, and no ad is shown.
        if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }
            });
            interstitialAd1.show();
        }
    }

    void popuplayout() {
        // Scales a 70-pixel size designed for a 1080x1920 screen; on a 1440x2560 screen this gives
        // 70*1440/1080 = 93 and 70*2560/1920 = 93.
        int w = 70 * getResources().getDisplayMetrics().widthPixels / 1080;
        int h = 70 * getResources().getDisplayMetrics().heightPixels / 1920;
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(w, h);
        parms.addRule(RelativeLayout.CENTER_IN_PARENT);

        back.setLayoutParams(parms);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(PAS_FramePicker.this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(PAS_FramePicker.this));
    }

    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(PAS_FramePicker.this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(PAS_FramePicker.this));
    }
    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(PAS_FramePicker.this);
        interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd2.loadAd(ConsentSDK.getAdRequest(PAS_FramePicker.this));
    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag.
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url.
                .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id.
                .build();
    }

    /**
     * Loads three interstitials with the same ad unit, plus the banner. Only interstitialAd1 is
     * shown in this class, in onBackPressed.
     */
    private void goToMain() {
        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();
        loadBanner();
    }


    void setPref(){
        SharedPreferences pref = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isDone",true);
        editor.apply();
    }
    /**
     * Returns false both when the key was never written and when it holds false.
     */
    boolean isConsentDone(){

        SharedPreferences prefs = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        if (prefs.contains("isDone")) {
            return prefs.getBoolean("isDone", false);
        }
        return false;
    }
    /**
     * Returns false when there is no active network, or when the active one is not yet connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * This needs the adView from the pas_framepicker layout, so it only works after
     * setContentView.
     */
    private void loadBanner() {
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(PAS_FramePicker.this));
    }
}
