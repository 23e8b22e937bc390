/*
 * Shows one saved image at full width from the app's folder on external storage, and lets the user
 * step through, share or delete the folder's files. onCreate lists the folder newest first into
 * arr_files, then reads the file path and index passed in the intent. position indexes arr_files
 * and is the state that the prev, next, share and delete handlers all read. Each step re-decodes
 * the image, refreshes the counter and rebuilds shareUri, so Share sends the file at the current
 * position. Leaving, by back or after a delete, restarts PAS_View_Image and finishes this screen.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class PAS_Item_MyWork extends Activity {
    /**
     * selected_bmp holds the decoded image on screen; my_bmp is read only for its height.
     */
    Bitmap my_bmp,selected_bmp;
    ImageView img_SelectedImage;
    ImageView img_btn_Delete, img_btn_Share, img_btn_back,img_btn_next,img_btn_prev;
    Uri shareUri ;
    String folder;
    /**
     * Index into arr_files of the file shown; prev, next, share and delete all act on it.
     */
    int position;
    String pos;
    File path;
    TextView tv_number;
    LinearLayout linear, arrow;
    String filename;
    /**
     * Length of arr_files, assigned only when the folder exists as a directory.
     */
    int len;
    PowerManager.WakeLock wl;
    ImageView img_btn_yes, img_btn_no;
    int screenWidth;
    LinearLayout layout_share,linearbg;
    /**
     * Folder contents sorted newest first; stays null if the folder is not a directory.
     */
    File[] arr_files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pas_activity_item_mywork);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created unacquired here; while held, FULL_WAKE_LOCK keeps the screen on at full
        // brightness.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        img_SelectedImage = (ImageView) findViewById(R.id.img_selected_img);
        img_btn_Delete = (ImageView) findViewById(R.id.img_btn_delete);
        img_btn_Share = (ImageView) findViewById(R.id.img_btn_share);
        img_btn_back = (ImageView) findViewById(R.id.img_btn_back);
        img_btn_next = (ImageView) findViewById(R.id.img_btn_next);
        img_btn_prev = (ImageView) findViewById(R.id.img_btn_prev);


        linear = (LinearLayout) findViewById(R.id.linear);
        arrow = (LinearLayout) findViewById(R.id.arrow);

        layout_share = (LinearLayout) findViewById(R.id.layout_share);


        tv_number = (TextView) findViewById(R.id.tv_number);

        // popuplayout sizes the buttons found above, so it must run after their findViewById calls
        // or it would see null fields.
        popuplayout();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The folder name is the app_name string, so the directory read below is that name under
        // the external storage root.
        folder = getResources().getString(R.string.app_name);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Height equals width, so the image area is square: on a 1080-pixel-wide screen, linear
        // becomes 1080 by 1080.
        int screenHeight = screenWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);

        linear.setLayoutParams(layoutParams);

        my_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_bg);

        int arrowheight = my_bmp.getHeight();
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth, arrowheight);
        layoutParams1.setMargins(0, 10, 0, 0);

        File root = new File(Environment.getExternalStorageDirectory(), folder);
        if (root.isDirectory()) {
            arr_files = root.listFiles();

            // LASTMODIFIED_REVERSE puts the most recently modified file at index 0, which the
            // counter shows as 1.
            Arrays.sort(arr_files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            len = arr_files.length;

        }

        // The caller passes filepath and position as string extras. position is parsed with
        // Integer.valueOf, so it must be a decimal integer, and it must index the same file in
        // arr_files for sharing and stepping to follow the shown image.
        filename = getIntent().getExtras().getString("filepath");
        pos = getIntent().getExtras().getString("position");
        position = Integer.valueOf(pos);

        path = new File(filename);

        // Default Options decode the file at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        selected_bmp = BitmapFactory.decodeFile(filename, options);

        // From Android M up, the share target gets a content URI from FileProvider under the
        // authority "package name + .provider", which must match a provider the app declares;
        // below M a plain file URI is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    arr_files[position]);
        } else {
            shareUri = Uri.fromFile(arr_files[position]);
        }

        img_SelectedImage.setImageBitmap(selected_bmp);
        // The counter shows a 1-based index, a tab-dash-tab separator and the total: position 2 of
        // 5 files reads 3, dash, 5.
        tv_number.setText(String.valueOf(position + 1) + "\t-\t" + String.valueOf(len));

        img_btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping stops at the first file; at position 0 the click does nothing.
                if (position > 0) {
                    position = position - 1;
                    tv_number.setText(String.valueOf(position + 1) + "\t-\t" + String.valueOf(len));

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider",
                                arr_files[position]);
                    } else {
                        shareUri = Uri.fromFile(arr_files[position]);
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    selected_bmp = BitmapFactory.decodeFile(arr_files[position].getAbsolutePath(), options);
                    img_SelectedImage.setImageBitmap(selected_bmp);
                }
            }

        });

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is len - 1: with 5 files, next from position 4 does nothing.
                if (position < len -1) {
                    position = position + 1;
                    tv_number.setText(String.valueOf(position + 1) + "\t-\t" + String.valueOf(len));

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider",
                                arr_files[position]);
                    } else {
                        shareUri = Uri.fromFile(arr_files[position]);
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    selected_bmp = BitmapFactory.decodeFile(arr_files[position].getAbsolutePath(), options);
                    img_SelectedImage.setImageBitmap(selected_bmp);
                }
            }

        });

        img_btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog is built on each click, and img_btn_yes, img_btn_no and linearbg
                // are reassigned to its views before popuplayout_bg sizes them.
                final Dialog d_delete = new Dialog(PAS_Item_MyWork.this);
                d_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d_delete.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

                d_delete.setContentView(R.layout.pas_dialog_delete);
                TextView text1 = (TextView) d_delete.findViewById(R.id.text1);

                img_btn_yes = (ImageView) d_delete.findViewById(R.id.img_btn_yes);
                img_btn_no = (ImageView) d_delete.findViewById(R.id.img_btn_no);
                linearbg = (LinearLayout) d_delete.findViewById(R.id.linearbg);

                popuplayout_bg();


                img_btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete result is ignored; the list is rebuilt by reopening
                        // PAS_View_Image, and this viewer with its old list closes.
                        File fdelete = new File(arr_files[position].getAbsolutePath());
                        fdelete.delete();
                        Intent i = new Intent(PAS_Item_MyWork.this, PAS_View_Image.class);
                        startActivity(i);
                        d_delete.dismiss();
                        finish();
                    }

                });

                img_btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d_delete.dismiss();
                    }
                });
                d_delete.show();
            }
        });

        img_btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current shareUri as EXTRA_STREAM with a wildcard image type, and lets
                // the user pick the receiving app from a chooser titled by share_using.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed, so the on-screen arrow and the system back button
                // leave the same way.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on every resume and released in onPause.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    /**
     * Scales each button from sizes given for a 1080 by 1920 screen: width times n over 1080 and
     * height times n over 1920, multiplied before the integer division. On a 720 by 1280 screen,
     * the 70-unit back button becomes 46 by 46 pixels.
     */
    void popuplayout() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 70 / 1080,
                getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_btn_back.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 170 / 1080,
                getResources().getDisplayMetrics().heightPixels * 220 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_btn_Share.setLayoutParams(layoutParams1);
        // Share and Delete use one LayoutParams object, so both get the same 170 by 220 scaled
        // size.
        img_btn_Delete.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 110 / 1080,
                getResources().getDisplayMetrics().heightPixels * 110 / 1920);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        img_btn_next.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 110 / 1080,
                getResources().getDisplayMetrics().heightPixels * 110 / 1920);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img_btn_prev.setLayoutParams(layoutParams3);
    }

    /**
     * Sizes the delete dialog with the same 1080 by 1920 scaling: the yes and no buttons are 200
     * units square and the background is 950 by 450. It reads img_btn_yes, img_btn_no and
     * linearbg, so those must be assigned first.
     */
    void popuplayout_bg() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 200 / 1080,
                getResources().getDisplayMetrics().heightPixels * 200 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_btn_no.setLayoutParams(layoutParams);
        img_btn_yes.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 950 / 1080,
                getResources().getDisplayMetrics().heightPixels * 450 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearbg.setLayoutParams(layoutParams1);
    }

@Override
public void onBackPressed() {

    // CLEAR_TASK together with NEW_TASK clears the existing task before PAS_View_Image starts, so
    // the list becomes the only screen and back from it does not return here.
    Intent i = new Intent(this, PAS_View_Image.class);
    /****** Start the image list as a fresh task ****/
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
    finish();
    super.onBackPressed();
}

}
