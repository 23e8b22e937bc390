/*
 * Home screen of a photo-frame app. It asks for runtime permissions, shows an ad-consent dialog to
 * users in the EEA who have not yet answered, and then preloads interstitial ads. It also offers
 * three entry points: camera, gallery and album. A captured or picked image is stored in the
 * static bitmapImg and PAS_CakePhotoActivity is started. Two grids list apps fetched in the
 * background, minus those already installed, and open their store pages. The grids read static
 * lists and flags in PAS_Frame_Icon_Utils, which are filled by GetImagebennerIcon and
 * GetImagebennerIcon1 and kept across instances of the activity.
 */
package com.dalbeto.airballoonphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import pas.addicon.PAS_AppStatusBanner;
import pas.addicon.PAS_ConstantsBanner;
import pas.addicon.PAS_Request_clickcounter;
import pas.addicon.PAS_URLsearchBanner;
import pas.addicon.PAS_URLsearchBanner1;

public class PAS_MainActivity extends Activity {

    private ConsentSDK consentSDK;

    /**
     * Compared only in onRequestPermissionsResult; turnPermiss sends its request with code 1, not
     * with this value.
     */
    public static int MY_REQUEST_CODE = 14;
    String[] frameoriginal;
    /**
     * Request code for the camera capture, matched in onActivityResult; the gallery picker uses
     * request code 1.
     */
    public static final int CAMERA_BG 	= 333;
    ImageView btn_camera, btn_gallery,btn_album;
    Bundle extras;
    /**
     * Static so the image outlives this activity. The camera path passes a null "bitmap" extra, so
     * there the image travels only through this field.
     */
    public static Bitmap bitmapImg;
    int ScreenHeight, ScreenWidth;
    GridView grid,grid1;


    /**
     * Requested together in turnPermiss and checked as one group by checkPermission.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Starts with a slash and is joined to a parent directory through the File(parent, child)
     * constructor.
     */
    public static String TEMP_FILE_NAME;

    /**
     * Output URI handed to the camera app; rebuilt on every capture in pickImageFromCamera.
     */
    Uri tempUri=null;
    File mTempFile;
    public static String DEVICE_STATE;
    /**
     * Each interstitial is created and loaded by goToMain. interstitialAd1 is shown before the
     * gallery and interstitialAd2 before the album. All stay null until goToMain runs, which may
     * wait for the consent callback.
     */
    InterstitialAd interstitialAd,interstitialAd1,interstitialAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pas_activity_main);
        // Permission request starts first; the dialog is asynchronous, so the rest of onCreate
        // continues without waiting for the answer.
        turnPermiss();

        btn_camera = (ImageView) findViewById(R.id.btn_camera);
        btn_gallery = (ImageView) findViewById(R.id.btn_gallery);
        btn_album = (ImageView) findViewById(R.id.btn_album);

        // consentSDK must be built here, before checkConsent in the branch below uses it.
        initConsentSDK(this);

        // The dialog appears only when no earlier answer is stored, a network is up and the user
        // is in the EEA. In every other case the ads start loading at once.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this))
        {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {

                    // Saves the answer so later launches skip the dialog. Ads load only after this
                    // point, in goToMain.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        }
        else
        {
            goToMain();
        }
        // Must be looked up before popuplayout, which sets layout params on these views.
        btn_shareapp=(ImageView)findViewById(R.id.btn_shareapp);
        btn_moreapp=(ImageView)findViewById(R.id.btn_moreapp);
        btn_rateus=(ImageView)findViewById(R.id.btn_rateus);

        btn_privacy=(ImageView)findViewById(R.id.btn_privacypolicy);
        grid=(GridView)findViewById(R.id.gridView);
        grid1=(GridView)findViewById(R.id.gridView1);
        popuplayout();
        screenDensity = getResources().getDisplayMetrics().density;

        try
        {
            frameoriginal = getAssets().list("frame_original");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ScreenHeight is later passed as the target size when a gallery image is decoded.
        metrics = getResources().getDisplayMetrics();

        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;

        TEMP_FILE_NAME = "/temp_05.jpg";

        // The temp file goes on external storage when it is mounted, and in the app's private
        // files directory otherwise.
        DEVICE_STATE = Environment.getExternalStorageState();
        if (DEVICE_STATE.equals(Environment.MEDIA_MOUNTED)) {
            mTempFile = new File(Environment
                    .getExternalStorageDirectory(), TEMP_FILE_NAME);
        } else {
            mTempFile = new File(getFilesDir(), TEMP_FILE_NAME);
        }

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromCamera();
            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set before show() so the gallery opens only after the user
                // closes the ad. With no loaded ad, or none yet while consent is pending, the
                // gallery opens at once.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            openGallery();
                        }
                    });
                    interstitialAd1.show();
                } else {
                    openGallery();
                }
            }
        });

        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the gallery button: the listener is set before show() so the
                // album opens only after the ad is closed, and it opens at once when no ad is
                // loaded.
                if (interstitialAd2 != null && interstitialAd2.isLoaded())
                {
                    interstitialAd2.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdClosed()
                        {
                            Intent intent = new Intent(PAS_MainActivity.this,PAS_View_Image.class);
                            startActivity(intent);
                        }
                    });

                    interstitialAd2.show();
                } else {
                    Intent intent = new Intent(PAS_MainActivity.this,PAS_View_Image.class);
                    startActivity(intent);
                }
            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privacyIntent= new Intent(PAS_MainActivity.this,PAS_priv_policy.class);
                startActivity(privacyIntent);
            }
        });

        btn_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Builds a store link from the package name, so the shared text always points to
                // this app.
                String text = "See " + getString(R.string.app_name)
                        + " from - https://play.google.com/store/apps/" +
                        "details?id="
                        + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,"Share Application"));
            }
        });
        btn_moreapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String more_url=getResources().getString(R.string.more_app);
                startActivity(new Intent(Intent.ACTION_VIEW,

                        Uri.parse(more_url)));
            }
        });
        btn_rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tries the market: scheme first; if no app handles it, ActivityNotFoundException
                // leads to the web URL below.
                try {
                    Uri uri = Uri.parse("market://details?id="
                            + getPackageName());
                    Intent myAppLinkToMarket = new Intent(
                            Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                }
            }
        });

        // Both app lists need the network, so neither the image loader nor the downloads are
        // started while offline.
        if (PAS_AppStatusBanner.getInstance(PAS_MainActivity.this).isOnline(this)) {
            try {

                initImageLoader(this);
                // The lists are static, so once a download has filled them later instances bind
                // adapters to them. Until then (first start, a download still running for an
                // earlier instance, or a failed one) each instance starts its own; AsyncTask runs
                // them one after another, so two never fill the lists at once.
                if (PAS_Frame_Icon_Utils.packageisLoad) {
                    adapter = new SimpleAdapter();
                    grid.setAdapter(adapter);
                } else {
                    // load is set before the task starts. packageisLoad becomes true only in
                    // onPostExecute, and only when the fetch found at least one app.
                    PAS_Frame_Icon_Utils.load = true;
                    new GetImagebennerIcon().execute();
                }

                if (PAS_Frame_Icon_Utils.packageisLoad1) {
                    adapter1 = new SimpleAdapter1();
                    grid1.setAdapter(adapter1);
                } else {
                    PAS_Frame_Icon_Utils.load1 = true;
                    new GetImagebennerIcon1().execute();
                }

            } catch (Exception e) {

            }
        } else {
            Toast.makeText(PAS_MainActivity.this, "Please connect to Internet",
                    Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Opens a chooser for any image type with request code 1. CATEGORY_OPENABLE limits results to
     * content that can be opened as a stream.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(
                photoPickerIntent, getString(R.string.label_select_picture)), 1);
    }
    /**
     * From API 23 up, the temp file is shared as a FileProvider content URI whose authority is the
     * package name plus ".provider". Older versions pass a plain file URI. The camera writes its
     * full-size capture to that URI.
     */
    void pickImageFromCamera() {

        Intent cameraImgintent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        tempUri=null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            tempUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    mTempFile);
        }else{
            tempUri = Uri.fromFile(mTempFile);
        }
        cameraImgintent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(cameraImgintent, CAMERA_BG);

    }
    /**
     * Reads the size from system resources rather than this activity's resources.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a completed capture gets here. A cancelled one returns a result code other than
        // RESULT_OK and is ignored.
        if(requestCode == CAMERA_BG && resultCode == RESULT_OK){
            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 decodes at one eighth of each side. For example, a 4000x3000
                // capture becomes about 500x375, one sixty-fourth of the pixels.
                options.inSampleSize = 8;
                // The camera app writes its capture to mTempFile through the EXTRA_OUTPUT URI,
                // so the result intent carries no image and the file is read back here.
                bitmapImg = BitmapFactory.decodeFile(mTempFile.getAbsolutePath(), options);
                bitmapImg = PAS_AdjustBitmap.adjustImageOrientation(mTempFile, bitmapImg);
                // copy with isMutable true gives an ARGB_8888 bitmap that can be drawn on.
                bitmapImg = bitmapImg.copy(Bitmap.Config.ARGB_8888, true);

                Intent intent1 = new Intent(PAS_MainActivity.this,PAS_CakePhotoActivity.class);
                // The camera path sends a null bitmap extra and no path, so the next screen has
                // only bitmapImg to work from.
                intent1.putExtra("bitmap",(Bitmap)null);
                startActivity(intent1);
            }

            catch (Exception e) {

                Toast.makeText(this, "error "+e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

        // Gallery result: request code 1 with a content URI. Both the decoded bitmap and the URI
        // string, under "path", are handed on.
        if (resultCode == RESULT_OK) {
            try {
                // Get the url from data
                if (requestCode == 1 && data != null
                        && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    try {

                        // Decoded against ScreenHeight as the target size, so the bitmap is sized
                        // to the screen rather than to the source.
                        bitmapImg = PAS_AdjustBitmap
                                .getCorrectlyOrientedImage(PAS_MainActivity.this,
                                        selectedImageUri, ScreenHeight);

                        Intent intent = new Intent(PAS_MainActivity.this,PAS_CakePhotoActivity.class);
                        intent.putExtra("path", selectedImageUri.toString());
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Problem to Select Picture! \nTry Again!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Select Picture Again!", Toast.LENGTH_SHORT) .show();
                }
            } catch (NullPointerException e) {
                Toast.makeText(
                        getApplicationContext(),
                        "Problem to Select Picture! \nTry Again!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    DisplayMetrics metrics;
    float screenDensity;

    /**
     * Runtime requests exist only from API 23. If any one permission is missing, the whole
     * PERMISSIONS array is requested again.
     */
    public void turnPermiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(PERMISSIONS,
                    this) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS,
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            float total = 0;
            for (int i = 0; i < grantResults.length; i++) {
                total = total + grantResults[i];

            }


        }
        if (requestCode == MY_REQUEST_CODE) {
            int grantResult = grantResults[0];
            boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;

        }
    }

    /**
     * Sums the check results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0
     * only when every permission is granted. Example: four permissions with one denied give -1. An
     * empty array returns 0.
     */
    public static int checkPermission(String[] strArray, Context context) {
        int i = 0;
        for (String str : strArray) {
            i += ContextCompat.checkSelfPermission(context, str);
        }
        return i;
    }


    /**
     * Shared by both adapters. Each adapter constructor overwrites it with the same settings.
     */
    DisplayImageOptions imgoptions;
    ImageLoader imgLoader;
    SimpleAdapter adapter;
    SimpleAdapter1 adapter1;

    //1st Grid Part=================
    class SimpleAdapter extends BaseAdapter {
        /**
         * Binds the first grid to the static packArr and namearr lists. Icons are loaded from
         * memory or disk cache in RGB_565, which uses half the memory of ARGB_8888, and the cell
         * stays transparent while loading.
         */
        @SuppressWarnings("deprecation")
        private SimpleAdapter() {
            imgoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.transparent)
                    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // The count comes from packArr only; namearr must hold at least as many entries.
            return PAS_Frame_Icon_Utils.packArr.size();
        }

        @Override
        public Object getItem(int position) {
            return PAS_Frame_Icon_Utils.packArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent){
            ViewHolder holder;

            String uri;
            Random rnd;
            rnd=new Random();
            // nextInt(3) picks drawable frm0, frm1 or frm2. A new pick is made on every bind, so a
            // row's frame can change when it scrolls back into view.
            int frameIndex=rnd.nextInt(3);
            int resid;
            Bitmap bitmap=null;
            String filename="frm" + frameIndex;
            String drawablePath = getPackageName()
                    + ":drawable/" + filename;
            resid = getResources().getIdentifier(drawablePath, null, null);
            bitmap = BitmapFactory.decodeResource(getResources(), resid);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled. A new view is inflated and its holder stored as the tag only when
            // no recycled view is given.
            if (view == null) {
                view = inflater.inflate(R.layout.pas_frame_online_applist, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.icon);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.tvTitle = (TextView) view.findViewById(R.id.title);
                holder.btndownload = (Button) view.findViewById(R.id.btn_install);
                holder.ll_row = (LinearLayout) view
                        .findViewById(R.id.ll_row);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Icon URL is the addUrl1icon base string plus the package name plus ".png". For
            // example, package com.example.app gives base + "com.example.app.png".
            uri = getResources().getString(R.string.addUrl1icon)
                    + PAS_Frame_Icon_Utils.packArr.get(position)
                    + ".png";

            imgLoader.displayImage(uri, holder.imageView, imgoptions);

            holder.tvTitle.setText("" + PAS_Frame_Icon_Utils.namearr.get(position));
            holder.img.setImageBitmap(bitmap);
            // Listeners are set again on every bind because a recycled view would otherwise keep
            // the listener of its old position.
            holder.btndownload.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent i1 = new Intent(Intent.ACTION_VIEW);
                        // Opens the store page and records the click through
                        // PAS_Request_clickcounter with the listed package, this app's package and
                        // "icon", then starts the store activity.
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setData(Uri
                                .parse("market://details?id="
                                        + PAS_Frame_Icon_Utils.packArr
                                        .get(position)));
                        new PAS_Request_clickcounter(
                                PAS_Frame_Icon_Utils.packArr
                                        .get(position),
                                getPackageName(), "icon")
                                .execute();

                        startActivity(i1);

                    } catch (Exception e) {

                    }

                }
            });
            // Tapping anywhere on the row does the same as the install button.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent i1 = new Intent(Intent.ACTION_VIEW);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i1.setData(Uri
                                .parse("market://details?id="
                                        + PAS_Frame_Icon_Utils.packArr.get(position)));
                        new PAS_Request_clickcounter(PAS_Frame_Icon_Utils.packArr
                                .get(position), getPackageName(), "icon").execute();
                        startActivity(i1);

                    } catch (Exception e) {


                    }

                }
            });
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView tvTitle;
            ImageView img;
            Button btndownload;
            LinearLayout ll_row;

        }
    }

    class SimpleAdapter1 extends BaseAdapter {
        /**
         * Mirror of SimpleAdapter for the second grid. It reads packArr1 and namearr1 and inflates
         * pas_frame_online_applist1.
         */
        @SuppressWarnings("deprecation")
        private SimpleAdapter1() {
            imgoptions = new DisplayImageOptions.Builder()

                    .showImageOnLoading(android.R.color.transparent)

                    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return PAS_Frame_Icon_Utils.packArr1.size();
        }

        @Override
        public Object getItem(int position) {
            return PAS_Frame_Icon_Utils.packArr1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder1 holder1;

            String uri1;
            Random rnd;
            rnd = new Random();
            int frameIndex = rnd.nextInt(3);
            int resid;
            Bitmap bitmap = null;
            String filename = "frm" + frameIndex;
            String drawablePath = getPackageName()
                    + ":drawable/" + filename;
            resid = getResources().getIdentifier(drawablePath, null, null);
            bitmap = BitmapFactory.decodeResource(getResources(), resid);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                view = inflater.inflate(R.layout.pas_frame_online_applist1, null);
                holder1 = new ViewHolder1();
                holder1.imageView1 = (ImageView) view.findViewById(R.id.icon);
                holder1.img1 = (ImageView) view.findViewById(R.id.img);
                holder1.tvTitle1= (TextView) view.findViewById(R.id.title);
                holder1.btndownload1 = (Button) view.findViewById(R.id.btn_install);
                holder1.ll_row1 = (LinearLayout) view
                        .findViewById(R.id.ll_row);
                view.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) view.getTag();
            }

            // Uses the same addUrl1icon base string as the first grid, so both lists take icons
            // from one location.
            uri1 = getResources().getString(R.string.addUrl1icon)
                    + PAS_Frame_Icon_Utils.packArr1.get(position)
                    + ".png";

            imgLoader.displayImage(uri1, holder1.imageView1, imgoptions);

            holder1.tvTitle1.setText("" + PAS_Frame_Icon_Utils.namearr1.get(position));
            holder1.img1.setImageBitmap(bitmap);
            // Reset on every bind for the same recycling reason as in the first adapter.
            holder1.btndownload1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent i2 = new Intent(Intent.ACTION_VIEW);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i2.setData(Uri
                                .parse("market://details?id="
                                        + PAS_Frame_Icon_Utils.packArr1
                                        .get(position)));
                        new PAS_Request_clickcounter(
                                PAS_Frame_Icon_Utils.packArr1
                                        .get(position),
                                getPackageName(), "icon")
                                .execute();

                        startActivity(i2);

                    } catch (Exception e) {

                    }

                }
            });

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent i2 = new Intent(Intent.ACTION_VIEW);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i2.setData(Uri
                                .parse("market://details?id="
                                        + PAS_Frame_Icon_Utils.packArr1
                                        .get(position)));
                        new PAS_Request_clickcounter(
                                PAS_Frame_Icon_Utils.packArr1
                                        .get(position),
                                getPackageName(), "icon")
                                .execute();

                        startActivity(i2);

                    } catch (Exception e) {

                    }

                }
            });


            return view;
        }

        private class ViewHolder1 {
            ImageView imageView1;
            TextView tvTitle1;
            ImageView img1;
            Button btndownload1;
            LinearLayout ll_row1;

        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which gives
     * false here. Any other exception also counts as not installed.
     */
    private boolean checkPackageExist(String pkgName){
        PackageManager pm = this.getPackageManager();
        try {

            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);

        } catch (Exception e) {

            return false;
        }
        return true;


    }

    /**
     * Background fetch for the first grid. onPreExecute runs on the UI thread, so PACKAGE_NAME is
     * set from resources before doInBackground starts.
     */
    public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            PAS_ConstantsBanner.PACKAGE_NAME = getResources().getString(
                    R.string.packagename);

        }

        @Override
        public Boolean doInBackground(Void... arg0) {
            boolean b=false;
            // Fetches the package list and the name list; either may be null.
            PAS_URLsearchBanner stateurl = new PAS_URLsearchBanner();
            PAS_ConstantsBanner.apppackagenamelistbanner = stateurl
                    .get_app_packagename_listbanner_icon();
            PAS_ConstantsBanner.appnamelistbanner = stateurl
                    .get_app_name_listbanner();


                // Fresh lists replace any earlier ones on every run, so old results are dropped
                // even when this fetch fails.
                PAS_Frame_Icon_Utils.namearr = new ArrayList<String>();
                PAS_Frame_Icon_Utils.packArr = new ArrayList<String>();
                // With no package list the task returns false and the grid is left without an
                // adapter.
                if(PAS_ConstantsBanner.apppackagenamelistbanner!=null) {
                    for (int i = 0; i < PAS_ConstantsBanner.apppackagenamelistbanner.length; i++) {
                        if (!checkPackageExist(PAS_ConstantsBanner.apppackagenamelistbanner[i]))
                            PAS_Frame_Icon_Utils.packArr
                                    .add(PAS_ConstantsBanner.apppackagenamelistbanner[i]);

                    }
                    for (int i = 0; i < PAS_ConstantsBanner.appnamelistbanner.length; i++) {
                        // The name list is filtered by the installed check on the package at the
                        // same index. getView reads namearr at each packArr position, so both
                        // lists must stay aligned and at least as long as packArr.
                        if (!checkPackageExist(PAS_ConstantsBanner.apppackagenamelistbanner[i]))

                            PAS_Frame_Icon_Utils.namearr
                                    .add(PAS_ConstantsBanner.appnamelistbanner[i]);

                    }
                    // True only when at least one listed app is not installed, so an empty grid is
                    // never bound.
                    if (PAS_Frame_Icon_Utils.packArr.size() > 0) {
                        b=true;

                    }
                    else
                    {
                        b=false;
                    }
                }
                else
                {
                    b=false;
                }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stored statically so the next onCreate reuses the lists. On false, the next onCreate
            // fetches again.
            PAS_Frame_Icon_Utils.packageisLoad = result;

            if (result) {
                adapter = new SimpleAdapter();
                grid.setAdapter(adapter);
            }

        }

    }

    /**
     * Same flow as GetImagebennerIcon for the second grid, using PACKAGE_NAME1 from packagename2hh
     * and the "1" lists.
     */
    public class GetImagebennerIcon1 extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            PAS_ConstantsBanner.PACKAGE_NAME1 = getResources().getString(
                    R.string.packagename2hh);

        }

        @Override
        public Boolean doInBackground(Void... arg0) {
            boolean c=false;
            PAS_URLsearchBanner1 stateurl = new PAS_URLsearchBanner1();
            PAS_ConstantsBanner.apppackagenamelistbanner1 = stateurl
                    .get_app_packagename_listbanner_icon1();
            PAS_ConstantsBanner.appnamelistbanner1= stateurl
                    .get_app_name_listbanner1();

            PAS_Frame_Icon_Utils.namearr1 = new ArrayList<String>();
            PAS_Frame_Icon_Utils.packArr1 = new ArrayList<String>();
            if (PAS_ConstantsBanner.apppackagenamelistbanner1 != null) {

                for (int i = 0; i < PAS_ConstantsBanner.apppackagenamelistbanner1.length; i++) {
                    if (!checkPackageExist(PAS_ConstantsBanner.apppackagenamelistbanner1[i]))
                        PAS_Frame_Icon_Utils.packArr1
                                .add(PAS_ConstantsBanner.apppackagenamelistbanner1[i]);
                }

                // Same index alignment as in the first task: namearr1 is filtered by the package
                // at the same index, so it stays in step with packArr1.
                for (int i = 0; i < PAS_ConstantsBanner.appnamelistbanner1.length; i++) {
                    if (!checkPackageExist(PAS_ConstantsBanner.apppackagenamelistbanner1[i]))
                        PAS_Frame_Icon_Utils.namearr1
                                .add(PAS_ConstantsBanner.appnamelistbanner1[i]);
                }

                if (PAS_Frame_Icon_Utils.packArr1.size() > 0) {
                    c=true;
                }
                else {
                    c=false;
                }
            }
            else {
                c=false;
            }

            return c;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stored statically, as in the first task, so later instances bind without fetching.
            PAS_Frame_Icon_Utils.packageisLoad1 = result;

            if (result) {

                adapter1 = new SimpleAdapter1();
                grid1.setAdapter(adapter1);
            }

        }

    }


    /**
     * Configures the shared ImageLoader singleton. LIFO means the most recently requested icons,
     * the rows just scrolled into view, load first. Thread priority NORM_PRIORITY - 2 (3) keeps
     * decoding below the UI thread. Disk cache file names are MD5 hashes of the URLs.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }
    // Sizes the buttons relative to a 1080x1920 reference screen
    void popuplayout(){


        // Scales from a 1080-wide reference with integer division. Example: a 720x1280 screen
        // gives 720*250/1080 = 166 and 1280*310/1920 = 206.
        int bigWidth = (getResources().getDisplayMetrics().widthPixels * 250) / 1080;
        int bigHeight = (getResources().getDisplayMetrics().heightPixels * 310) / 1920;
        // One LayoutParams object is shared by all three large buttons, so all three get the same
        // size and centering.
        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(bigWidth,bigHeight);
        bigParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_camera.setLayoutParams(bigParams);
        btn_gallery.setLayoutParams(bigParams);
        btn_album.setLayoutParams(bigParams);

        // Example on 720x1280: 720*210/1080 = 140 wide and 1280*200/1920 = 133 high.
        int smallWidth = (getResources().getDisplayMetrics().widthPixels * 210) / 1080;
        int smallHeight = (getResources().getDisplayMetrics().heightPixels * 200) / 1920;
        RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(smallWidth,smallHeight);
        smallParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_shareapp.setLayoutParams(smallParams);
        btn_moreapp.setLayoutParams(smallParams);
        btn_rateus.setLayoutParams(smallParams);
        btn_privacy.setLayoutParams(smallParams);



    }

    /**
     * Assigned in onCreate before popuplayout runs.
     */
    ImageView btn_shareapp,btn_moreapp,btn_rateus,btn_privacy;
    /**
     * All three loaders use the same ad unit id. The request comes from ConsentSDK, so it reflects
     * the user's consent choice.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd1.loadAd(adRequest);
    }
    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd2.loadAd(adRequest);
    }
    /**
     * Privacy link and publisher id come from string resources. The result is kept in consentSDK
     * for checkConsent.
     */
    private void initConsentSDK(Context context) {

        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.publisher_id))  // Add your admob publisher id
                .build();

    }

    /**
     * Loading is asynchronous, so isLoaded stays false until each ad arrives. The click handlers
     * fall back to opening their screen directly until then.
     */
    private void goToMain() {
        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();

    }

    /**
     * apply writes to disk in the background; the in-memory value is visible to isConsentDone at
     * once.
     */
    void setPref() {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true).apply();
    }

    /**
     * Defaults to false, so a fresh install always goes through the consent check.
     */
    boolean isConsentDone() {
        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

}
