/*
 * Provides a screen where the user types a short text and styles it, then hands it back to the
 * calling screen as a result. onCreate wires a row of tab labels (style, colour, background,
 * shadow, shaders), and each one shows its own panel and hides the rest. Each panel's listeners
 * change the single EditText mEt directly: its typeface, text colour, background colour, shadow
 * layer or a tiled bitmap shader. Colour, shadow geometry, the chosen shader and several flags
 * live in public static fields, so their values outlive this instance and other classes can read
 * them after it finishes. The save button returns only the typed string under the "text" extra,
 * waiting for an interstitial ad to close first if one is loaded; ad loading waits for a consent
 * check stored in shared preferences, and a screen wake lock is held between onResume and onPause.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pas.ambilwarna.PAS_AmbilWarnaDialog;

/**
 * Hosts the text editor. Most fields are view references filled in onCreate, so any method that
 * touches them needs onCreate to have run first.
 */
public class PAS_AddText_Activity extends Activity {
    ImageView shadow_color_picker_iv;
    ImageView text_color_picker_iv;
    ImageView color_random_text_iv;
    LinearLayout linear_shadow_color;
    LinearLayout linear_text_color;
    LinearLayout linear_shaders;
    ImageView save_text;
    PAS_SeekBarColorPicker seekbar_textcolor;
    PAS_SeekBarColorPicker seekbar_textshadowcolor;
    SeekBar seekbar_intensity_sh;
    SeekBar seekbar_anglex_sh;
    SeekBar seekbar_angley_sh;
    SeekBar fsize_seekbar;
    ImageView keyboard_btn;
    ListView list_viewfont;
    TextView text_style;
    TextView text_texture;
    TextView text_color;
    TextView text_wood;
    TextView text_bg_color;
    TextView text_shadow_color;
    TextView text_shaders;
    TextView text_candy;
    ImageView back_text;
    GridView gv1;
    GridView grid_view_shaders;
    /**
     * Full wake lock created in onCreate. It is acquired in onResume and released in onPause, so
     * each acquire has a matching release.
     */
    PowerManager.WakeLock wl;
    LinearLayout grid_linear;
    String[] images_font;
    String[] images_texture;
    String[] images_texture_ret;

    String[] images_wood;
    String[] images_wood_ret;

    String[] images_shade;
    String[] images_shade_ret;

    String[] image_font_ret;
    InterstitialAd interstitialAd1, interstitialAd2;
    PAS_LazyAdapter_Text_Adapter ad_font;
    PAS_LazyAdpter_sticker ad_shade;
    public static ArrayList<String> imag_shade = new ArrayList<String>();
    /**
     * Holds one placeholder row per file found in the fonts asset folder. The adapter draws each
     * row; here only the row count and the clicked position matter.
     */
    public static ArrayList<String> fontRows = new ArrayList<String>();
    /**
     * Last shadow colour picked, as ARGB; 0xFFFFFF00 is opaque yellow. Both the shadow seek bar
     * and the shadow dialog update it.
     */
    public static int sh_color = 0xFFFFFF00;
    /**
     * Static reference to the editor, so listeners and other classes can reach it. Each onCreate
     * reassigns it.
     */
    public static EditText mEt;
    /**
     * Decoded candy texture behind the current shader, or null when no texture has been chosen in
     * this session.
     */
    public static Bitmap bitmap1;
    Typeface tf;
    int pos_typeface = 0;
    /**
     * Typeface files indexed by font list position: a click at position p loads fontFromAsset[p].
     * The clicked position must therefore be below the 18 entries here, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] fontFromAsset = {"fonts/font00.ttf",
            "fonts/font01.TTF", "fonts/font02.ttf", "fonts/font03.ttf",
            "fonts/font04.otf", "fonts/font05.otf", "fonts/font06.ttf",
            "fonts/font07.ttf", "fonts/font08.ttf", "fonts/font09.ttf",
            "fonts/font10.otf", "fonts/font11.ttf", "fonts/font12.otf",
            "fonts/font13.otf", "fonts/font14.ttf", "fonts/font15.TTF",
            "fonts/font16.otf", "fonts/font17.otf"};
    int flag_key = 0;
    /**
     * flag_pic is set when a font is chosen, flag_texture when a candy texture is applied,
     * flag_shadow when a shadow colour is set, and flag_tcolor when a solid text colour is set.
     * Choosing a texture clears flag_tcolor, so these two record which fill was picked last.
     */
    public static boolean flag_pic = false, flag_texture = false,
            flag_shadow = false, flag_tcolor = false;
    /**
     * Current solid text colour. It is also the starting colour of both colour dialogs.
     */
    public static int color = 0xFFFFFF00;
    /**
     * Shadow blur radius plus x and y offsets, in pixels, passed to setShadowLayer. Every shadow
     * change re-sends all three together with the colour, so changing one keeps the others.
     */
    public static int radius = 4;
    public static int dx = 2;
    public static int dy = 2;
    public static String text;
    InterstitialAd interstitialAd;
    AssetManager assetManager;
    private ConsentSDK consentSDK;
    public static Shader shader;
    /**
     * Counts touches on the editor. Only its step from 0 to 1 matters: that is when the "abc"
     * placeholder is cleared, once.
     */
    int touchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pas_activity_add_text_activity);
        // This static bitmap and the texture flag are reset so a texture picked in an earlier
        // session does not carry over. They are set again only when a candy texture is chosen.
        bitmap1 = null;
        flag_texture = false;

        assetManager = getAssets();
        // The builder must exist before checkConsent below uses consentSDK.
        initConsentSDK(this);

        // The consent form is shown only when no earlier answer is stored, a network is connected
        // and the user is located in the EEA; otherwise ads start loading at once. After an
        // answer, setPref stores it so the form is skipped next time, and only then do the ads
        // load.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEea) {
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        int WAKE_LOCK_LEVEL = PowerManager.FULL_WAKE_LOCK;
        // FULL_WAKE_LOCK keeps the screen at full brightness while held. The lock is only created
        // here; onResume acquires it.
        wl = powerManager.newWakeLock(WAKE_LOCK_LEVEL, "DoNotDimScreen");

        back_text = (ImageView) findViewById(R.id.back_text);
        save_text = (ImageView) findViewById(R.id.save_text);
        mEt = (EditText) findViewById(R.id.searchText);

        text_style = (TextView) findViewById(R.id.text_style);
        text_color = (TextView) findViewById(R.id.text_color);
        text_bg_color = (TextView) findViewById(R.id.text_bg_color);
        text_shadow_color = (TextView) findViewById(R.id.shadow_color);
        text_shaders = (TextView) findViewById(R.id.shaders);
        list_viewfont = (ListView) findViewById(R.id.list_viewfont);

        text_color_picker_iv = (ImageView) findViewById(R.id.color_pick_text);

        shadow_color_picker_iv = (ImageView) findViewById(R.id.color_random_shadow_pick);

        //=======================seekbar for color picker======================
        seekbar_textcolor = (PAS_SeekBarColorPicker) findViewById(R.id.seekbar_textcolor);
        seekbar_textshadowcolor = (PAS_SeekBarColorPicker) findViewById(R.id.seekbar_shadowcolor);

        seekbar_intensity_sh = (SeekBar) findViewById(R.id.intensity_sh_seekbar);
        seekbar_anglex_sh = (SeekBar) findViewById(R.id.anglex_sh_seekbar);
        seekbar_angley_sh = (SeekBar) findViewById(R.id.angley_sh_seekbar);

        fsize_seekbar = (SeekBar) findViewById(R.id.fsize_seekbar);
        // Must run after back_text and save_text are looked up above, since it sets their layout
        // params.
        popuplayout();
        // "abc" serves as a placeholder with the cursor placed at its end. The touch listener
        // clears it the first time the field is touched.
        mEt.setText("abc");
        mEt.setSelection(mEt.getText().length());
        mEt.setCursorVisible(true);
        mEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the placeholder text is cleared on the first touch only
                if (touchCount == 0) {
                    mEt.setCursorVisible(true);
                    mEt.getText().clear();
                    touchCount++;
                }
                mEt.setCursorVisible(true);

                // Returning false lets the EditText still handle the touch itself, so focus,
                // cursor placement and the keyboard behave as usual.
                return false;
            }
        });

        // The three shadow bars share a 0..25 range. Their listeners are attached only when the
        // shadow tab opens, so these starting values change nothing until then. With progress 15
        // the offset formula gives 15/2 - 7 = 0.
        seekbar_intensity_sh.setMax(25);
        seekbar_intensity_sh.setProgress(2);

        seekbar_anglex_sh.setMax(25);
        seekbar_anglex_sh.setProgress(15);

        seekbar_angley_sh.setMax(25);
        seekbar_angley_sh.setProgress(15);

        linear_text_color = (LinearLayout) findViewById(R.id.linear_text_color);
        grid_linear = (LinearLayout) findViewById(R.id.grid_linear);

        // The colour grid is built once and reused; it is added to grid_linear each time the
        // background tab opens.
        gv1 = PAS_ColorPicker_text.getColorPicker(this);

        linear_shadow_color = (LinearLayout) findViewById(R.id.linear_shadow_color);
        linear_shaders = (LinearLayout) findViewById(R.id.linear_shaders);
        grid_view_shaders = (GridView) findViewById(R.id.grid_view_shaders);

        try {
            // Only the number of files listed matters. The names are not used for loading, which
            // goes through fontFromAsset.
            images_font = assetManager.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The screen starts on the style tab: all labels are reset to white and the font list is
        // visible.
        set_btn();
        text_style.setTextColor(Color.WHITE);
        fontRows.clear();
        list_viewfont.setVisibility(View.VISIBLE);
        for (int i = 0; i < images_font.length; i++) {
            fontRows.add("abc");
        }
        ad_font = new PAS_LazyAdapter_Text_Adapter(PAS_AddText_Activity.this,
                fontRows);
        list_viewfont.setAdapter(ad_font);
        list_viewfont
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position is stored in PAS_Utils_abc and also selects the file from
                        // fontFromAsset. createFromAsset reads the file again on every click.
                        PAS_Utils_abc.pos_typeface = position;
                        flag_pic = true;
                        tf = Typeface.createFromAsset(getAssets(), fontFromAsset[position]);
                        mEt.setTypeface(tf);
                    }
                });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The size bar runs 0..100 and starts at 25. Its listener is attached after the starting
        // value is set, so the initial text size comes from the layout, not from 25.
        fsize_seekbar.setMax(100);
        fsize_seekbar.setProgress(25);
        fsize_seekbar
                .setOnSeekBarChangeListener(onSeekBarChanged_fontsize());

        save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a loaded ad exists, the result is set and the activity finishes only after
                // the ad is closed; otherwise the same steps run at once. Both branches repeat the
                // same steps, so a change to one must be made in the other too.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1
                            .setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    text = mEt.getText().toString();
                                    // An empty field is refilled with "abc" and text is read again
                                    // below, so an empty entry returns "abc" rather than an empty
                                    // string.
                                    if (text.equals("")) {
                                        mEt.setText("abc");
                                    }
                                    // When a texture is active, the solid-colour flag is cleared
                                    // so that readers of the static flags see the fill as a
                                    // texture.
                                    if (flag_texture) {
                                        flag_tcolor = false;

                                    }

                                    Intent data = new Intent();
                                    // Activity finished ok, return the result
                                    Bundle res = new Bundle();
                                    text = mEt.getText().toString();
                                    res.putString("text", text);                       // Whatever is added to the result intent is available as extras in the parent
                                    data.putExtras(res);
                                    setResult(RESULT_OK, data);
                                    finish();


                                }
                            });
                    interstitialAd1.show();
                } else {
                    text = mEt.getText().toString();
                    if (text.equals("")) {
                        mEt.setText("abc");
                    }
                    if (flag_texture) {
                        flag_tcolor = false;

                    }
                    Intent data = new Intent();
                    // Activity finished ok, return the result
                    Bundle res = new Bundle();
                    text = mEt.getText().toString();
                    res.putString("text", text);                       // Whatever is added to the result intent is available as extras in the parent
                    data.putExtras(res);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        text_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click first resets all labels to white, then marks its own label and
                // hides the other panels.
                set_btn();
                text_style.setTextColor(Color.WHITE);
                // The rows are rebuilt from scratch; clearing first keeps the row count equal to
                // the number of font files.
                fontRows.clear();
                list_viewfont.setVisibility(View.VISIBLE);
                grid_linear.setVisibility(View.GONE);
                linear_text_color.setVisibility(View.GONE);

                linear_shadow_color.setVisibility(View.GONE);
                linear_shaders.setVisibility(View.GONE);

                for (int i = 0; i < images_font.length; i++) {
                    fontRows.add("abc");
                }
                ad_font = new PAS_LazyAdapter_Text_Adapter(PAS_AddText_Activity.this,
                        fontRows);
                list_viewfont.setAdapter(ad_font);
                list_viewfont
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                PAS_Utils_abc.pos_typeface = position;

                                flag_pic = true;
                                tf = Typeface.createFromAsset(getAssets(), fontFromAsset[position]);
                                mEt.setTypeface(tf);
                            }
                        });

            }
        });


        text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_btn();
                text_color.setTextColor(Color.BLACK);
                linear_text_color.setVisibility(View.VISIBLE);
                list_viewfont.setVisibility(View.GONE);
                grid_linear.setVisibility(View.GONE);
                linear_shadow_color.setVisibility(View.GONE);
                linear_shaders.setVisibility(View.GONE);
                // The listeners are reattached on every visit to this tab; each new listener
                // replaces the previous one.
                seekbar_textcolor
                        .setOnSeekBarColorChangedListener(new TextColorChangedListener(PAS_AddText_Activity.this));
                text_color_picker_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openDialog(true);
                    }
                });

            }
        });

        text_bg_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_btn();
                text_bg_color.setTextColor(Color.BLACK);
                // gv1 is one view reused across visits. A view may have only one parent, so it is
                // removed before being added again; otherwise addView throws
                // IllegalStateException.
                grid_linear.removeAllViews();
                grid_linear.setVisibility(View.VISIBLE);
                linear_text_color.setVisibility(View.GONE);
                list_viewfont.setVisibility(View.GONE);

                linear_shadow_color.setVisibility(View.GONE);
                linear_shaders.setVisibility(View.GONE);
                grid_linear.addView(gv1);
                gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The grid's items are colour ints boxed as Integer, applied directly as
                        // the editor's background.
                        mEt.setBackgroundColor((Integer) parent.getItemAtPosition(position));
                    }
                });

            }
        });


        text_shadow_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_btn();
                text_shadow_color.setTextColor(Color.BLACK);
                grid_linear.setVisibility(View.GONE);
                linear_text_color.setVisibility(View.GONE);
                list_viewfont.setVisibility(View.GONE);

                linear_shadow_color.setVisibility(View.VISIBLE);
                linear_shaders.setVisibility(View.GONE);

                // Colour, blur and the two offsets are applied by separate listeners. Each one
                // calls setShadowLayer with the shared static radius, dx, dy and colour.
                seekbar_textshadowcolor
                        .setOnSeekBarColorChangedListener(new Seekbartextshadow(PAS_AddText_Activity.this));
                shadow_color_picker_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openDialog_shadow(true);
                    }
                });

                seekbar_intensity_sh.setOnSeekBarChangeListener(onSeekBarChanged_intensity());
                seekbar_anglex_sh.setOnSeekBarChangeListener(onSeekBarChanged_Anglex());
                seekbar_angley_sh.setOnSeekBarChangeListener(onSeekBarChanged_Angley());

            }
        });

        text_shaders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_btn();
                text_shaders.setTextColor(Color.BLACK);
                grid_linear.setVisibility(View.GONE);
                linear_text_color.setVisibility(View.GONE);
                list_viewfont.setVisibility(View.GONE);

                linear_shadow_color.setVisibility(View.GONE);
                linear_shaders.setVisibility(View.VISIBLE);
                // Cleared so that getImage_candy appends a fresh set of entries.
                imag_shade.clear();
                try {
                    // images_shade keeps the bare file names used to open the streams.
                    // getImage_candy fills the prefixed display list and returns its own array.
                    images_shade = assetManager.list("candy");
                    images_shade_ret = getImage_candy();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ad_shade = new PAS_LazyAdpter_sticker(PAS_AddText_Activity.this,
                        imag_shade);
                grid_view_shaders.setAdapter(ad_shade);
                grid_view_shaders
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Marks the fill as a texture and drops the solid-colour flag.
                                // shader is nulled first so that a failed decode leaves no stale
                                // shader in the static field.
                                flag_texture = true;
                                flag_tcolor = false;

                                shader = null;
                                try {
                                    // The grid position indexes images_shade, the bare names,
                                    // while the grid itself shows imag_shade entries listed from
                                    // the same folder.
                                    InputStream candy = getAssets().open("candy/" + images_shade[position]);
                                    // decodeStream returns null for data it cannot decode; in that
                                    // case nothing on the editor changes.
                                    bitmap1 = BitmapFactory.decodeStream(candy);
                                    candy.close();
                                    if (bitmap1 != null) {
                                        shader = new BitmapShader(bitmap1, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                        // When a shader is set, the paint takes only the alpha
                                        // from its colour. Opaque black therefore draws the
                                        // texture fully opaque.
                                        mEt.setTextColor(Color.BLACK);
                                        // The old shader is cleared before the layer type is
                                        // switched, and the new one is set afterwards.
                                        mEt.getPaint().setShader(null);

                                        // software layer so the shader is applied to the text
                                        mEt.setLayerType(TextView.LAYER_TYPE_SOFTWARE, null);
                                        mEt.getPaint().setShader(shader);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }


                            }
                        });

            }
        });


    }

    private String[] getImage_candy() throws IOException {
        String[] files = getAssets().list("candy");
        for (int i = 0; i < files.length; i++) {

            files[i] = "assets://candy/" + files[i];
            imag_shade.add(files[i]);
        }
        return files;
    }

    /**
     * Same pattern as getImage_candy, but for the wood folder, also appending to imag_shade.
     */
    private String[] getImage_wood() throws IOException {
        String[] files = getAssets().list("wood");
        for (int i = 0; i < files.length; i++) {

            files[i] = "assets://wood/" + files[i];
            imag_shade.add(files[i]);
        }
        return files;
    }

    /**
     * Hides the keyboard for the editor's window. HIDE_NOT_ALWAYS leaves it open if the user
     * opened it explicitly.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so one
     * call does not guarantee it ends up open.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Resets every tab label to white; each caller then sets its own label's colour.
     */
    private void set_btn() {
        text_style.setTextColor(Color.WHITE);

        text_color.setTextColor(Color.WHITE);
        text_bg_color.setTextColor(Color.WHITE);
        text_shadow_color.setTextColor(Color.WHITE);
        text_shaders.setTextColor(Color.WHITE);
    }

    /**
     * Same pattern as getImage_candy, but for the texture folder.
     */
    private String[] getImage_texture() throws IOException {
        String[] files = getAssets().list("texture");
        for (int i = 0; i < files.length; i++) {

            files[i] = "assets://texture/" + files[i];
            imag_shade.add(files[i]);
        }
        return files;
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChanged_intensity() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress 0 and 1 are ignored, so radius stays within 2..25 and keeps its old
                // value when the bar drops below 2. The current shadow colour is read back from
                // the editor, so only the radius changes.
                if (progress >= 2) {
                    radius = progress;
                    int color = mEt.getShadowColor();
                    mEt.setShadowLayer(radius, dx, dy, color);
                }
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChanged_fontsize() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Values below 10 are ignored, so the text size stays within 10..100.
                // setTextSize(float) treats the value as scaled pixels.
                if (progress >= 10) {
                    mEt.setTextSize(progress);

                }
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChanged_Anglex() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress >= 2) {

                    // Integer division maps progress to an offset: 2 gives 1 - 7 = -6, 15 gives 0,
                    // and 25 gives 12 - 7 = 5. Values under 2 are ignored, so the offset stays
                    // within -6..5.
                    dx = ((progress / 2) - 7);
                    int color = mEt.getShadowColor();
                    mEt.setShadowLayer(radius, dx, dy, color);
                }
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChanged_Angley() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress >= 2) {

                    // Uses the same mapping for the vertical offset: progress 2 gives -6 and 25
                    // gives 5. Positive values move the shadow down.
                    dy = ((progress / 2) - 7);
                    int color = mEt.getShadowColor();
                    mEt.setShadowLayer(radius, dx, dy, color);
                }
            }
        };
    }

    /**
     * Opens the full colour dialog at the current text colour. OK applies the pick through
     * changeTextColor, which also stores it in color; cancel changes nothing.
     */
    void openDialog(boolean supportsAlpha) {
        PAS_AmbilWarnaDialog dialog = new PAS_AmbilWarnaDialog(this, color, supportsAlpha,
                new PAS_AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(PAS_AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(PAS_AmbilWarnaDialog dialog, int colorx) {

                        color = colorx;
                        changeTextColor(color);
                    }
                });
        dialog.show();
    }

    /**
     * Opens the colour dialog starting from the text colour field color. OK stores the pick in
     * sh_color and redraws the shadow with it; cancel changes nothing.
     */
    void openDialog_shadow(boolean supportsAlpha) {
        PAS_AmbilWarnaDialog dialog = new PAS_AmbilWarnaDialog(this, color, supportsAlpha,
                new PAS_AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(PAS_AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(PAS_AmbilWarnaDialog dialog, int colorx) {

                        sh_color = colorx;

                        changeShadowColor(sh_color);
                    }
                });
        dialog.show();
    }


    /**
     * Sets the text colour and marks a solid colour as chosen.
     */
    private void changeTextColor(int textColor) {
        flag_tcolor = true;
        color = textColor;
        mEt.setTextColor(color);
    }

    /**
     * The parameter shadows the static field of the same name, hence the class-qualified
     * assignment.
     */
    private void changeShadowColor(int sh_color) {
        flag_shadow = true;
        PAS_AddText_Activity.sh_color = sh_color;
        // Reuses the current radius and offsets, so only the colour changes.
        mEt.setShadowLayer(radius, dx, dy, sh_color);
    }

    /**
     * Seek-bar callback for the text colour. Only mid-drag changes act: they are applied live and
     * mark a solid colour as chosen.
     */
    class TextColorChangedListener implements
            PAS_SeekBarColorPicker.OnColorChangedListener {

        final PAS_AddText_Activity activity;

        TextColorChangedListener(
                PAS_AddText_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressColorChanged(int color, int progress) {
            flag_tcolor = true;
            mEt.setTextColor(color);
        }

        @Override
        public void onStartColorChanged(int color, int progress) {
        }

        @Override
        public void onStopColorChanged(int color, int progress) {
        }

    }

    /**
     * Seek-bar callback for the shadow colour. Each mid-drag change is stored in sh_color and the
     * shadow is redrawn with the current radius and offsets.
     */
    class Seekbartextshadow implements
            PAS_SeekBarColorPicker.OnColorChangedListener {

        final PAS_AddText_Activity activity;

        Seekbartextshadow(
                PAS_AddText_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressColorChanged(int color, int progress) {
            flag_shadow = true;
            sh_color = color;
            mEt.setShadowLayer(radius, dx, dy, color);
        }

        @Override
        public void onStartColorChanged(int color, int progress) {
        }

        @Override
        public void onStopColorChanged(int color, int progress) {
        }

    }

    /**
     * Scales a 70 by 70 button size laid out for 1080 by 1920 to the real display. On a 720 by
     * 1280 screen, 720*70/1080 and 1280*70/1920 both truncate to 46. A single params object with
     * CENTER_IN_PARENT is shared by both buttons.
     */
    void popuplayout() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width * 70 / 1080, height * 70 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        back_text.setLayoutParams(params);
        save_text.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause; acquiring on every resume keeps the wake lock's
        // reference count balanced.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);

    }

    private void loadInterstitial1() {
        // Loads the ad that the save button shows before returning its result.
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(this.getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd1.loadAd(adRequest);

    }

    private void loadInterstitial2() {
        // Loads the ad shown from onBackPressed.
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(this.getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd2.loadAd(adRequest);

    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add admob publisher id
                .build();
    }

    private void goToMain() {

        // Starts loading all three interstitials, each with the same unit id and its own request.
        // This runs either straight from onCreate or after the consent answer.
        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();

    }

    void setPref() {
        // Records that consent was handled, in the same file and key that isConsentDone reads.
        // apply writes to disk asynchronously.
        SharedPreferences pref1 = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref1.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences preferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        // Returns false when nothing has been stored yet.
        return preferences.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which yields false here.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then a loaded ad is shown. Its listener takes no
        // further action when the ad closes.
        super.onBackPressed();
        if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
            interstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {

                }
            });
            interstitialAd2.show();
        }
    }


}
