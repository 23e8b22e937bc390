/*
 * Runs a photo-framing editor: a user photo sits in a zoomable view under a frame image from the
 * "frame_original" assets, and stickers and text labels are stacked on top as child views of
 * rel_frame. Toolbar buttons either open other screens (frame picker, text editor, image chooser),
 * whose answers come back through onActivityResult by request code, or slide up a bottom panel
 * whose list is switched between a filter adapter and a sticker adapter. Filters run through
 * GPUImage on the unfiltered photo held in original, so effects never stack. Saving renders the
 * framed area to a JPEG on external storage and opens a share screen. Selection is shared across
 * handlers: focusedView holds the sticker the opacity bar controls, and selectview and
 * selectedView hold the current text label.
 */
package com.dalbeto.airballoonphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import pas.Textsticker.PAS_ClipArt;
import pas.Textsticker.PAS_TextArt;
import pas.demo.view.PAS_ComponentInfo;
import pas.demo.view.PAS_ResizableStickerView;

/**
 * Also takes the sticker view's touch callbacks, so each added PAS_ResizableStickerView reports
 * its touches here to move focus and show the opacity bar.
 */
@SuppressLint("Wakelock")
public class PAS_CakePhotoActivity extends Activity implements PAS_ResizableStickerView.TouchEventListener {
    /**
     * Set by adjustResultSize to the smaller of the width and height ratios for fitting the frame
     * image into the display area; starts at 1.
     */
    public static float scaleFactor = 1.00f;
    /**
     * The text label last added or last tapped; AddTextArtView applies the text editor's style
     * choices to it.
     */
    public static PAS_TextArt selectview;
    String[] frameoriginal;
    Bitmap framebt;
    int pathposition;
    String[] images1;
    String[] images_ret;
    int newWidth, newHeight;
    int kkMP;
    Bundle extras;
    boolean stickerboolean = false;
    ImageView opecity_iv;
    Animation up;
    Animation down;
    RecyclerView stickerrecycleview;
    String path = "";
    /**
     * Id source for text labels: each AddTextArtView increments it and uses the new value as the
     * view id, so the first label gets id 1.
     */
    int counter = 0;
    int frameHeight, frameWidth, width, height;
    SeekBar alphaSeekbar;
    /**
     * Base strength for the adjustable filters in createFilterForType; with the value 2, contrast
     * and gamma get 2, exposure 0.5 and hue 20.
     */
    float eff = 2;
    PAS_Zoonimageview touchImageView;
    RecyclerViewDataAdapter filteradapter;
    MyCustomLayoutManager horizontalLayoutManager;
    GPUImage gpuImage;
    /**
     * Thumbnails for the filter list, parallel to filterName. A list position indexes both arrays
     * and is also the effect id applyEffect switches on, so all three must keep the same order and
     * 16 entries.
     */
    public int[] imgFilter = {R.drawable.originalfilter, R.drawable.contrasfilter, R.drawable.gammafilter, R.drawable.blurfilter,
            R.drawable.greyfilter, R.drawable.exposurefilter, R.drawable.huefilter, R.drawable.crosshatchfilter,
            R.drawable.colorspacefilter, R.drawable.matrixfilter, R.drawable.vignettefilter, R.drawable.dilationfilter,
            R.drawable.sepiafilter, R.drawable.redfilter, R.drawable.greenfilter, R.drawable.bluefilter};
    public String[] filterName = {"Original", "Contrast", "Gamma", "Blur", "Gray", "Exposure",
            "Hue", "CrossHatch", "ColorSpace", "Matrix", "Vignette", "Dilation", "Sepia", "Red", "Green", "Blue"};
    Stickercategoryadaper stickercategoryadaper;
    RelativeLayout btn_back;
    ImageView btn_save, btn_filter, btn_galary, btn_frame, btn_sticker, right_btn, img_backimg,
            btn_text, img_frame, img_galary, img_sticker, img_text, img_btn_no, img_btn_yes;
    CardView cardView;
    Bitmap original, saveBitmap;
    String[] stickerlist;
    Bitmap bit;
    private LinearLayout seekbar_container;
    /**
     * The view last reported by onTouchDown; the alpha seek bar changes it only when it is a
     * sticker view.
     */
    private View focusedView;
    AdView adView;
    LinearLayout main_footer, linearbg;
    RelativeLayout right_layout;
    private ConsentSDK consentSDK;
    /**
     * Created in onCreate as a full wake lock, taken in onResume and let go in onPause, so the
     * screen stays lit while this screen is in front.
     */
    @SuppressLint("InvalidWakeLockTag")
    PowerManager.WakeLock wl;
    PAS_TextArt tv;
    float screenDensity;
    Typeface tf;
    public int selectedView;
    ArrayList<View> mViews = new ArrayList<>();
    ImageView frameimgview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including the ad view that
        // loadBanner looks up.
        setContentView(R.layout.pas_activity_cake_photo);

        final AssetManager assetManager = getAssets();
        /*Consnt Api*/
        initConsentSDK(this);

        // The banner loads at once when consent was stored on an earlier run, when there is no
        // network, or when the user is outside the EEA; otherwise the consent dialog is shown and
        // the banner waits for its answer.
        if (isConsentDone() || !isNetworkAvailable() || !ConsentSDK.isUserLocationWithinEea(this)) {
            goToMain();
        } else {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean userPrefersAdFree) {
                    // Stores the flag read by isConsentDone so later launches skip the dialog,
                    // then closes the builder's dialog before loading the banner.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        }
        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here; onResume acquires it, so it must exist before the first resume.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        // Screen size in pixels, used to size the save area, to load picked images and as the
        // basis of adjustResultSize.
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        screenDensity = this.getResources().getDisplayMetrics().density;

        mViews = new ArrayList<View>();
        // Clears the texture bitmap shared through PAS_AddText_Activity when this screen starts.
        PAS_AddText_Activity.bitmap1 = null;

        try {
            // Frame image names; onActivityResult picks one by the index the frame picker returns.
            // If listing fails the array stays null.
            images1 = assetManager.list("frame_original");

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Sticker image names shown by the sticker adapter, which also takes its item count
            // from this array.
            stickerlist = assetManager.list("stick");

        } catch (IOException e) {
            e.printStackTrace();
        }


        bottom_layout=(RelativeLayout)findViewById(R.id.bottmomlayout);
        rel_save = (RelativeLayout) findViewById(R.id.save_rel);
        cardView = (CardView) findViewById(R.id.frame_rel);
        touchImageView = (PAS_Zoonimageview) findViewById(R.id.touchimg);
        frameimgview = (ImageView) findViewById(R.id.frameimageview);
        rel_user = (RelativeLayout) findViewById(R.id.rel_user);
        rel_frame = (RelativeLayout) findViewById(R.id.rel_frame);
        mainLayout = (RelativeLayout) findViewById(R.id.activity_main);
        main_footer = (LinearLayout) findViewById(R.id.main_footer);
        opecity_iv = (ImageView) findViewById(R.id.opecity_iv);
        // A touch on the background collapses the bottom panel. A press also hides sticker
        // borders, deselects text labels and hides the opacity bar. Returning false lets the touch
        // go on to other handlers.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.startAnimation(down);
                    bottom_layout.setVisibility(View.INVISIBLE);
                    main_footer.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeImageViewControll();
                    DisableAll();
                    seekbar_container.setVisibility(View.GONE);
                }
                return false;
            }
        });
        img_backimg = (ImageView) findViewById(R.id.img_backimg);

        btn_filter = (ImageView) findViewById(R.id.img_filter);

        btn_galary = (ImageView) findViewById(R.id.img_galary);

        btn_save = (ImageView) findViewById(R.id.img_save);

        btn_frame = (ImageView) findViewById(R.id.img_frame);
        btn_sticker = (ImageView) findViewById(R.id.img_sticker);
        btn_text = (ImageView) findViewById(R.id.img_text);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);

        img_frame = (ImageView) findViewById(R.id.img_frame);
        img_galary = (ImageView) findViewById(R.id.img_galary);
        img_sticker = (ImageView) findViewById(R.id.img_sticker);
        img_text = (ImageView) findViewById(R.id.img_text);

        alphaSeekbar = (SeekBar) findViewById(R.id.alpha_seekBar);
        seekbar_container = (LinearLayout) findViewById(R.id.seekbar_container);
        // Must run after the buttons above are found, because it resizes them.
        popuplayout();
        // The first frame is loaded before init, because adjustResultSize reads this bitmap's
        // size.
        framebt = loadBitmapFromAssets(getApplicationContext(), "frame_original/" + "c1.png");
        frameimgview.setImageBitmap(framebt);
        // The photo chosen on the main screen, kept unfiltered; filters and sticker placement read
        // from it.
        original = PAS_MainActivity.bitmapImg;
        touchImageView.setimg(rel_frame);
        touchImageView.setrel(rel_user);
        touchImageView.leftrightrel(bottom_layout);
        touchImageView.setImageBitmap(original);

        init();


        // These animations are used by every handler that shows or hides bottom_layout.
        up = AnimationUtils.loadAnimation(this, R.anim.scal_up);
        down = AnimationUtils.loadAnimation(this, R.anim.scal_down);

        stickerrecycleview = (RecyclerView) findViewById(R.id.filter_recycleview);
        // Folder path, relative to the external storage root, that store writes into.
        appFolder = "/" + getResources().getString(R.string.app_name);//Folder name in device

        horizontalLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        stickerrecycleview.setLayoutManager(horizontalLayoutManager);
        gpuImage = new GPUImage(getApplicationContext());
        filteradapter = new RecyclerViewDataAdapter();
        stickercategoryadaper = new Stickercategoryadaper();

        // A touch on the frame area only collapses the panel and, unlike the background, leaves
        // the selection alone. Returning false keeps the touch available to the child views.
        rel_frame.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.startAnimation(down);
                    bottom_layout.setVisibility(View.INVISIBLE);
                    main_footer.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });

        img_backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 12; onActivityResult reads the chosen frame index from the result.
                Intent framepicker = new Intent(getApplicationContext(), PAS_FramePicker.class);
                startActivityForResult(framepicker, 12);
            }
        });

        btn_galary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.startAnimation(down);
                    bottom_layout.setVisibility(View.INVISIBLE);
                    main_footer.setVisibility(View.VISIBLE);
                }
                // Borders and text selection are cleared before capture so they do not appear in
                // the saved image.
                removeImageViewControll();
                DisableAll();
                // Renders rel_save, which holds the photo, frame and overlays, into its drawing
                // cache. The copy is an immutable ARGB_8888 bitmap, so the cache can be freed
                // right after.
                rel_save.buildDrawingCache(true);
                saveBitmap = rel_save.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
                if (saveBitmap != null) {
                    rel_save.destroyDrawingCache();
                }
                store(saveBitmap);
            }
        });
        // Shows the panel with the filter list and hides the sticker picker button and the footer.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottom_layout.startAnimation(up);
                bottom_layout.setVisibility(View.VISIBLE);
                right_btn.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
                main_footer.setVisibility(View.GONE);
                stickerrecycleview.setAdapter(null);
                stickerrecycleview.setAdapter(filteradapter);
            }
        });


        btn_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(PAS_CakePhotoActivity.this, PAS_AddText_Activity.class);
                // Request code 101; on OK, onActivityResult builds a new label from the editor's
                // static fields.
                startActivityForResult(i, 101);
            }

        });


        btn_sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the panel with the asset sticker list plus the button for picking a
                // sticker image from the device.
                bottom_layout.startAnimation(up);
                bottom_layout.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.VISIBLE);
                right_btn.setVisibility(View.VISIBLE);
                stickerrecycleview.setAdapter(null);
                stickerrecycleview.setAdapter(stickercategoryadaper);
                main_footer.setVisibility(View.GONE);

            }
        });

        // Opens the image chooser with request code 200; the picked image becomes a sticker.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickStickerImage();
            }
        });

        alphaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes to the focused sticker; with a text label or nothing focused, the
                // bar has no effect.
                if (focusedView instanceof PAS_ResizableStickerView) {
                    ((PAS_ResizableStickerView) focusedView).setAlphaProg(progress);
                }
            }
        });

    }

    /**
     * Asks any app that can open images for one picture. The intent is the same as in pickPhoto,
     * but request code 200 makes onActivityResult add the result as a sticker instead of replacing
     * the photo.
     */
    private void pickStickerImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 200);
    }

    /**
     * Builds a text label from the values the text editor left in PAS_AddText_Activity's static
     * fields. Each style flag is read, applied to the new label and reset to false, so a later
     * label does not inherit a style that was not chosen for it.
     */
    private void AddTextArtView() {
        DisableAll();
        counter++;
        tv = new PAS_TextArt(this);

        // The id lets later code find this label again through findViewById, as the texture step
        // below does.
        tv.setId(counter);
        rel_frame.addView(tv);

        selectedView = counter;
        tv.setText(PAS_AddText_Activity.text);
        selectview = tv;

        if (PAS_AddText_Activity.flag_pic) {
            // The font is chosen by index into the editor's list of asset fonts.
            tf = Typeface.createFromAsset(getAssets(), PAS_AddText_Activity.fontFromAsset[PAS_Utils_abc.pos_typeface]);
            selectview.setTypeface(tf);
            PAS_AddText_Activity.flag_pic = false;
        }
        if (PAS_AddText_Activity.flag_shadow) {
            selectview.setShadowColor(PAS_AddText_Activity.sh_color);
            PAS_AddText_Activity.flag_shadow = false;
        }
        if (PAS_AddText_Activity.flag_tcolor) {
            selectview.setTextColor(PAS_AddText_Activity.mEt.getCurrentTextColor());
            PAS_AddText_Activity.flag_tcolor = false;
        }

        if (PAS_AddText_Activity.flag_texture) {
            // selectedView was just set to this label's id, so the lookup finds the new label.
            if (findViewById(selectedView) instanceof PAS_TextArt) {
                ((PAS_TextArt) findViewById(selectedView)).set_text_shader(PAS_AddText_Activity.bitmap1);
            }
            PAS_AddText_Activity.flag_texture = false;
        }

        // Only a plain color background can be copied; any other drawable type leaves the label
        // without one.
        if (PAS_AddText_Activity.mEt.getBackground() instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) PAS_AddText_Activity.mEt.getBackground();
            selectview.setBackgroundColor(cd.getColor());
        }


        final PAS_TextArt textArt = tv;
        // Tapping a label raises it above the other overlays and makes it the current text
        // selection.
        tv.setOnClickListener(new View.OnClickListener() {
            boolean check;

            @Override
            public void onClick(View v) {
                textArt.bringToFront();
                check = true;
                DisableAll();
                selectedView = textArt.getId();
                selectview = textArt;
            }
        });


        tv.setOnCloseListner(new PAS_TextArt.OnCloseListener() {

            @Override
            public void close() {
            }
        });

    }

    @Override
    public void onEdit(View v, String Text) {
    }


    @Override
    public void onDelete() {
        // A removed sticker can no longer be adjusted, so the opacity bar is hidden.
        seekbar_container.setVisibility(View.GONE);
    }

    @Override
    public void onTouchDown(View v) {
        // The work is done only when focus moves to another view: every border is hidden and the
        // text labels are deselected. The bar is then set to the new sticker's stored opacity, so
        // it shows the value the sticker already has.
        if (v != focusedView) {
            removeImageViewControll();
            DisableAll();
            focusedView = v;
            if (focusedView instanceof PAS_ResizableStickerView) {
                alphaSeekbar.setProgress(((PAS_ResizableStickerView) focusedView).getAlphaProg());
            } else {
                seekbar_container.setVisibility(View.GONE);
            }
        }
        // Runs on every touch, so a sticker that keeps focus gets its bar shown again after
        // something else hid it, such as a tap on the background.
        if (focusedView instanceof PAS_ResizableStickerView)
            seekbar_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchUp(View v) {
    }


    /**
     * Deselects every overlay in rel_frame and removes text labels whose text is empty. Each child
     * is looked up again by id, so the counter-based ids from AddTextArtView keep those lookups on
     * the right label.
     */
    public void DisableAll() {
        for (int i = 0; i < rel_frame.getChildCount(); i++) {
            if (rel_frame.getChildAt(i) instanceof PAS_ClipArt) {
                ((PAS_TextArt) findViewById(rel_frame.getChildAt(i).getId())).disableAll();
            } else if (rel_frame.getChildAt(i) instanceof PAS_TextArt) {
                PAS_TextArt textSticker = (PAS_TextArt) findViewById(rel_frame.getChildAt(i).getId());
                textSticker.disableAll();
                // A label with empty text is dropped here rather than kept as an invisible view.
                if (textSticker.textViewArt.getText().toString().isEmpty()) {
                    rel_frame.removeView(textSticker);
                    // The next child has moved down to index i, so it is looked at next.
                    i--;
                }
            }

        }

    }






    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on every resume, released in onPause.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the acquire in onResume, so the lock is held only while this screen is in the
        // foreground.
        wl.release();
    }

    File file;
    String appFolder;

    /**
     * Writes the bitmap as a JPEG at quality 100 to a new file named from the current time in the
     * app folder, then asks the media scanner to index it. On success it opens the share screen
     * with the file path. When the file cannot be opened, a toast shows the error.
     */
    private void store(Bitmap bm) {

        file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + appFolder);
        // Creates the folder if it is absent; an existing one is reused.
        file.mkdir();
        String imageName = "Photo_" + System.currentTimeMillis()
                + ".jpg";
        File savedImage = new File(file, imageName);
        // Names carry the time in milliseconds, so a clash can only come from two saves in the
        // same millisecond, and then the older file is replaced.
        if (savedImage.exists()) {
            savedImage.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(savedImage);
            // compress returns false when the bitmap could not be written; then neither the share
            // screen nor the success toast appears.
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(savedImage.getAbsolutePath()))));
            if (saved) {
                Intent intent = new Intent(this, PAS_Share_Image.class);
                intent.putExtra("filepath", savedImage.getAbsolutePath());
                startActivity(intent);
                Toast.makeText(this, getResources().getString(R.string.save_into) + file.getAbsolutePath(), 100)
                        .show();
            }
            try {

                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 100: the picked image replaces the photo under the frame.
     */
    private void pickPhoto() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 100);
    }

    /**
     * Returns the decoded asset image, or null when the asset is missing, unreadable or not
     * decodable, because every exception is swallowed. The stream is closed in all cases.
     */
    public Bitmap loadBitmapFromAssets(Context context, String assetsPath) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = context.getAssets().open(assetsPath);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }


    RelativeLayout mainLayout;
    RelativeLayout rel_frame;
    RelativeLayout rel_save;

    RelativeLayout rel_user;
    RelativeLayout bottom_layout;


    /**
     * Sizes the save area through adjustResultSize and pins bottom_layout to the bottom centre
     * with a height of 75 dp.
     */
    public void init() {
        adjustResultSize();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PAS_Const.dpToPx(75));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bottom_layout.setLayoutParams(params);

        bottom_layout.invalidate();
        bottom_layout.postInvalidate();
        rel_user.invalidate();


        params = new RelativeLayout.LayoutParams(width, PAS_Const.dpToPx(90));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);


    }


    /**
     * Fits the current frame into the display minus 140 dp of height and 20 dp of width. For a
     * 1080 x 1920 screen at density 3 and an 800 x 1000 frame, the area is 1020 x 1500, scaleX is
     * 1.275, scaleY is 1.5 and scaleFactor becomes 1.275. The save area is then sized from the
     * screen width alone.
     */
    public void adjustResultSize() {

        frameWidth = framebt.getWidth();
        frameHeight = framebt.getHeight();

        int display_height = (int) (height - 140 * screenDensity);
        int display_width = (int) (width - 20 * screenDensity);


        float scaleX = (float) display_width / (float) frameWidth;
        float scaleY = (float) display_height / (float) frameHeight;
        scaleFactor = Math.min(scaleX, scaleY);

        // With width 1080 this passes 1100 as the first argument and 1080 as the second.
        final int newcanW = (width + 20);
        final int newCanH = width;
        adjustFrameSize(newcanW, newCanH);
    }

    /**
     * The first argument becomes the height and the second the width, so the call from
     * adjustResultSize gives a save area one screen wide and 20 pixels taller than that, for
     * example 1080 x 1100.
     */
    public void adjustFrameSize(int display_height, int display_width) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                display_width, display_height);
        rel_save.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12 && resultCode == RESULT_OK) {
            // Scrolls the bottom list to the selected frame index when it lies within the frame
            // thumbnail list; otherwise no scroll happens.
            for (int i = 0; i < PAS_Const.framethumbpath.length; i++) {

                if (PAS_Const.frameselect == i) {
                    stickerrecycleview.scrollToPosition(i);
                }
            }


            // The index defaults to 0, the first listed frame, when the extra is missing.
            pathposition = data.getIntExtra("pathposition", 0);
            framebt = loadBitmapFromAssets(getApplicationContext(), "frame_original/" + images1[pathposition]);
            frameimgview.setImageBitmap(framebt);


        }


        try {
            if (resultCode == RESULT_OK && requestCode == 100) {
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    try {
                        // The picked image is loaded through PAS_AdjustBitmap with the screen
                        // height and becomes the new unfiltered photo, so a filter chosen earlier
                        // is no longer shown.
                        original = PAS_AdjustBitmap.getCorrectlyOrientedImage(PAS_CakePhotoActivity.this, selectedImageUri, height);
                        touchImageView.setImageBitmap(original);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Problem to Select Picture! \nTry Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Problem to Select Picture! \nTry Again!", Toast.LENGTH_SHORT).show();
        }
        try {

            if (resultCode == RESULT_OK && requestCode == 200) {
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    try {
                        // Loaded the same way as the photo, but the result is added as a sticker
                        // on top.
                        addSticker(PAS_AdjustBitmap.getCorrectlyOrientedImage(PAS_CakePhotoActivity.this, selectedImageUri, height));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Problem to Select Picture! \nTry Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Problem to Select Picture! \nTry Again!", Toast.LENGTH_SHORT).show();
        }
        // The editor leaves its choices in static fields, which AddTextArtView reads.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AddTextArtView();
        }
    }

    /**
     * effects
     **/
    private void applyEffect(int effectID) {


        // Sets the GPUImage filter for a list position, in the order of filterName. Position 0
        // leaves the last filter in place, because the caller shows the unfiltered photo for it
        // without running any filter.
        switch (effectID) {
            case 0:
                break;

            case 1:
                gpuImage.setFilter(createFilterForType(FilterType.CONTRAST));
                break;

            case 2:
                gpuImage.setFilter(createFilterForType(FilterType.GAMMA));
                break;

            case 3:
                gpuImage.setFilter(createFilterForType(FilterType.GAUSSIAN_BLUR));
                break;

            case 4:
                gpuImage.setFilter(createFilterForType(FilterType.GRAYSCALE));
                break;


            case 5:
                gpuImage.setFilter(createFilterForType(FilterType.EXPOSURE));
                break;

            case 6:
                gpuImage.setFilter(createFilterForType(FilterType.HUE));
                break;

            case 7:
                gpuImage.setFilter(createFilterForType(FilterType.CROSSHATCH));
                break;

            case 8:
                gpuImage.setFilter(createFilterForType(FilterType.COLORSPACE));
                break;

            case 9:
                gpuImage.setFilter(createFilterForType(FilterType.MATRIX));
                break;

            case 10:
                gpuImage.setFilter(createFilterForType(FilterType.VIGNETTE));
                break;

            case 11:
                gpuImage.setFilter(createFilterForType(FilterType.DILATION));
                break;

            case 12:
                gpuImage.setFilter(createFilterForType(FilterType.SEPIA));
                break;

            case 13:
                gpuImage.setFilter(createFilterForType(FilterType.RED));
                break;

            case 14:
                gpuImage.setFilter(createFilterForType(FilterType.GREEN));
                break;

            case 15:
                gpuImage.setFilter(createFilterForType(FilterType.BLUE));
                break;


        }


    }

    /**
     * Builds a new filter instance on each call, with strengths derived from eff. With eff 2,
     * exposure gets eff / 4 = 0.5 and hue gets eff * 10 = 20.
     */
    GPUImageFilter createFilterForType(final FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(eff);


            case GAMMA:
                return new GPUImageGammaFilter(eff);


            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();


            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();


            case EXPOSURE:
                return new GPUImageExposureFilter(eff / 4);


            case HUE:
                return new GPUImageHueFilter(eff * 10);


            case CROSSHATCH:
                return new GPUImageCrosshatchFilter();


            case COLORSPACE:
                return new GPUImageCGAColorspaceFilter();

            case MATRIX:
                // With eff 2 the intensity is 1 and the matrix diagonal is 1, 2, 2, 1.
                return new GPUImageColorMatrixFilter(eff / 2, new float[]{
                        eff / 2, 0.0f, 0.0f, 0.0f,
                        0.0f, eff, 0.0f, 0.0f,
                        0.0f, 0.0f, eff, 0.0f,
                        0.0f, 0.0f, 0.0f, eff / 2
                });


            case VIGNETTE:
                // With eff 2 the vignette centre is (0.5, 0.5).
                PointF centerPoint = new PointF();
                centerPoint.x = eff / 4;
                centerPoint.y = eff / 4;
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f);

            case DILATION:
                return new GPUImageDilationFilter(1);


            case SEPIA:
                return new GPUImageSepiaFilter();

            // Each RGB case raises one channel by 20 percent and leaves the other two unchanged.
            case RED:
                return new GPUImageRGBFilter(1.2f, 1.0f, 1.0f);


            case GREEN:
                return new GPUImageRGBFilter(1.0f, 1.2f, 1.0f);


            case BLUE:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.2f);

        }
        // Every FilterType constant has a case above, so none of them reaches this line.
        return null;
    }

    /**
     * Lists the images in the "stick" assets folder; tapping one adds it as a sticker.
     */
    class Stickercategoryadaper extends RecyclerView.Adapter<Stickercategoryadaper.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pas_stickercategory_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // If the asset cannot be opened, the bitmap is null and the cell gets no image.
            holder.imageView.setImageBitmap(loadBitmapFromAssets(getApplicationContext(), "stick/" + stickerlist[position]));
            // The image is decoded again on tap, so the added sticker gets a bitmap of its own
            // rather than the thumbnail's.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any failure, such as no photo being loaded for addSticker to measure, is
                        // ignored and nothing is added.
                        bit = loadBitmapFromAssets(getApplicationContext(), "stick/" + stickerlist[position]);

                        addSticker(bit);

                    } catch (Exception e) {
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return stickerlist.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.sticker_img);
            }
        }
    }

    /**
     * Lists the 16 filters with thumbnails; the entry at PAS_Const.selection is drawn with an
     * orange background.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
        int paddingPixel = 0;

        public RecyclerViewDataAdapter() {
            float density = getResources().getDisplayMetrics().density;
            // Three dp in pixels, for example 9 at density 3; the fraction is cut off.
            paddingPixel = (int) (3.0f * density);
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pas_recycle_effect_img, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder holder, final int position) {

            if (position == PAS_Const.selection) {
                holder.rel.setBackgroundColor(ContextCompat.getColor(PAS_CakePhotoActivity.this, R.color.orange));
            } else {
                holder.rel.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.img.setImageResource(imgFilter[position]);
            holder.txt.setText(filterName[position]);

            holder.img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Keeps the tapped item away from the list edges: tapping the first or second
                    // visible item scrolls one step back, and tapping the last or second-last
                    // scrolls one step on. With items 3 to 7 visible, tapping 4 scrolls toward 3
                    // and tapping 7 scrolls toward 8.
                    int startCompletlyVisiblePos = horizontalLayoutManager.findFirstVisibleItemPosition();

                    int endCompletlyVisiblePos = horizontalLayoutManager.findLastVisibleItemPosition();
                    if (position == startCompletlyVisiblePos || position == (startCompletlyVisiblePos + 1)) {
                        if (position != 0) {
                            stickerrecycleview.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == endCompletlyVisiblePos || position == (endCompletlyVisiblePos - 1)) {
                        stickerrecycleview.smoothScrollToPosition(position + 1);
                    }
                    PAS_Const.selection = position;
                    // The filter always runs on the unfiltered photo, so a new choice replaces the
                    // previous effect instead of adding to it.
                    applyEffect(position);
                    if (position != 0) {
                        if (original != null) {
                            touchImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(original));
                        }
                    } else {
                        if (original != null) {
                            touchImageView.setImageBitmap(original);
                        }
                    }
                    // Rebinding every row moves the orange highlight to the new choice.
                    RecyclerViewDataAdapter.this.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return filterName.length;
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView txt;
            RelativeLayout rel;

            ItemRowHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                txt = (TextView) itemView.findViewById(R.id.txt_effect);
                rel = (RelativeLayout) itemView.findViewById(R.id.filter_rel);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; only with the panel hidden does back open the
        // leave dialog.
        if (bottom_layout.getVisibility() == View.VISIBLE) {
            bottom_layout.startAnimation(down);
            bottom_layout.setVisibility(View.INVISIBLE);
            main_footer.setVisibility(View.VISIBLE);
        } else {
            exitAct();
        }

    }

    /**
     * Shows a yes-or-no dialog. Yes returns to PAS_MainActivity with CLEAR_TOP, which removes the
     * activities above it, and then finishes this one.
     */
    public void exitAct() {

        final Dialog d_delete = new Dialog(this);
        d_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d_delete.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        d_delete.setContentView(R.layout.pas_dialog_delete);
        TextView text = (TextView) d_delete.findViewById(R.id.text1);
        text.setText(getResources().getString(R.string.back));
        img_btn_yes = (ImageView) d_delete.findViewById(R.id.img_btn_yes);
        img_btn_no = (ImageView) d_delete.findViewById(R.id.img_btn_no);
        linearbg = (LinearLayout) d_delete.findViewById(R.id.linearbg);
        // Must run after the three views above are found, because it resizes them.
        popuplayout_bg();
        img_btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(PAS_CakePhotoActivity.this, PAS_MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                d_delete.dismiss();
            }
        });
        img_btn_no.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                d_delete.dismiss();
            }
        });
        d_delete.show();
    }

    /**
     * Constant names for createFilterForType; applyEffect maps list positions 1 to 15 onto them in
     * declaration order.
     */
    enum FilterType {CONTRAST, GAMMA, GAUSSIAN_BLUR, GRAYSCALE, EXPOSURE, HUE, CROSSHATCH, COLORSPACE, MATRIX, VIGNETTE, DILATION, SEPIA, RED, GREEN, BLUE}

    /**
     * Places a 140 dp square sticker centred on the centre of the photo bitmap, measured in the
     * bitmap's pixels. For a 1000 x 800 photo at density 3: x = 500 - 210 = 290, y = 400 - 210 =
     * 190 and the size is 420. The photo must be loaded, because its size is read.
     */
    private void addSticker(Bitmap bitmap) {
        removeImageViewControll();
        PAS_ComponentInfo info = new PAS_ComponentInfo(0, 0, 0, 0, 0, 0, 0, bitmap, null, null, 0);
        info.setPOS_X(original.getWidth() / 2 - dpToPx(this, 70));
        info.setPOS_Y(original.getHeight() / 2 - dpToPx(this, 70));
        info.setWIDTH(dpToPx(this, 140));
        info.setHEIGHT(dpToPx(this, 140));
        info.setROTATION(0);
        info.setRES_ID(bitmap);
        info.setTYPE("STICKER");

        PAS_ResizableStickerView im = new PAS_ResizableStickerView(this);
        im.setComponentInfo(info);
        rel_frame.addView(im);
        // Registers this activity, so touches on the sticker reach onTouchDown.
        im.setOnTouchCallbackListener(this);

        // Run again after adding, so every sticker, including the new one, has its border hidden.
        removeImageViewControll();
    }

    /**
     * Hides the border of each sticker view in rel_frame and leaves other child views alone.
     */
    public void removeImageViewControll() {
        int childCount = rel_frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View frame = rel_frame.getChildAt(i);
            if (frame instanceof PAS_ResizableStickerView)
                ((PAS_ResizableStickerView) frame).setBorderVisibility(false);
        }
    }
    /**
     * Uses the system display density; the context argument plays no part. For example, 70 dp at
     * density 2.625 gives 183.75, cut to 183.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sizes the dialog's buttons and box as fractions of a 1080 x 1920 reference screen. On a 720
     * x 1280 screen the buttons are 133 x 133 and the box is 633 x 300; the multiplication comes
     * before the division, so little precision is lost.
     */
    void popuplayout_bg() {
        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 200) / 1080, (getResources().getDisplayMetrics().heightPixels * 200) / 1920);
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_btn_no.setLayoutParams(prams);
        img_btn_yes.setLayoutParams(prams);
        prams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 950) / 1080, (getResources().getDisplayMetrics().heightPixels * 450) / 1920);
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearbg.setLayoutParams(prams);
    }

    /**
     * Layout manager for the bottom list, with a fixed horizontal direction and a custom scroll
     * speed.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {

        /**
         * Milliseconds needed to scroll one inch.
         */
        private final float MILLISECONDS_PER_INCH = 350f;

        private Context mContext;

        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Any requested orientation is replaced by horizontal.
         */
        @Override
        public void setOrientation(int orientation) {
            // force HORIZONTAL orientation
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Dividing by dots per inch gives milliseconds per pixel: at 420 dpi that is
                    // about 0.83 ms, so a 1000 pixel scroll takes about 830 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }

    /**
     * Uses the same 1080 x 1920 reference scaling. On a 1080 x 1920 screen, back and save are 70 x
     * 70 pixels, the five tool buttons are 130 x 140 and the sticker picker button is 100 x 100.
     */
    void popuplayout() {


        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_backimg.setLayoutParams(prams);
        btn_save.setLayoutParams(prams);

        prams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 130) / 1080, (getResources().getDisplayMetrics().heightPixels * 140) / 1920);
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_frame.setLayoutParams(prams);
        btn_galary.setLayoutParams(prams);
        btn_filter.setLayoutParams(prams);
        btn_sticker.setLayoutParams(prams);
        btn_text.setLayoutParams(prams);


        prams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 100) / 1080, (getResources().getDisplayMetrics().heightPixels * 100) / 1920);
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        right_btn.setLayoutParams(prams);


    }


    /**
     * Builds the consent helper with the privacy policy link and publisher id from string
     * resources; onCreate needs it before checkConsent.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                .build();

    }

    private void goToMain() {
        loadBanner();
    }

    /**
     * Marks consent as answered in private preferences; isConsentDone reads the same key.
     */
    void setPref() {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * False until setPref has run once on this install.
     */
    boolean isConsentDone() {
        SharedPreferences preferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return preferences.getBoolean("isDone", false);
    }

    /**
     * False when there is no active network or when the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Reached only through goToMain, either at once from onCreate or after the consent dialog
     * answers.
     */
    private void loadBanner() {
        //Admob Banner Ad show
        adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));

    }

}
