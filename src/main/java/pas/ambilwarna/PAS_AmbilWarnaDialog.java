/*
 * Keeps the chosen colour in two parts. rgb holds the low 24 bits, taken from the colour bar as it
 * moves, and the opacity bar's progress supplies the top 8. getColor joins them, and each change
 * repaints the preview with that result, so the preview matches what OK passes on. Everything is
 * built once in the constructor, and show can then be called.
 */
package pas.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dalbeto.airballoonphotoframe.PAS_SeekBarColorPicker;

/**
 * A colour-picker dialog: it starts at the given colour, shows the picked colour above the app's
 * colour bar, and, when it supports alpha, an opacity bar. OK hands the colour to the listener,
 * cancel hands nothing.
 */
public class PAS_AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(PAS_AmbilWarnaDialog dialog);

        void onOk(PAS_AmbilWarnaDialog dialog, int color);
    }

    final AlertDialog dialog;
    final PAS_SeekBarColorPicker colorBar;
    final SeekBar alphaBar;
    final View preview;
    /**
     * Colour without alpha; the alpha of every value stored here is masked off.
     */
    int rgb;

    public PAS_AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener) {
        // For example, 0x80FF0000 gives rgb 0xFF0000, with the 0x80 going to the alpha bar if
        // alpha is supported.
        rgb = color & 0xFFFFFF;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), 0);

        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        colorBar = new PAS_SeekBarColorPicker(context);
        layout.addView(colorBar, LinearLayout.LayoutParams.MATCH_PARENT, (int) (30 * density));
        alphaBar = new SeekBar(context);
        alphaBar.setMax(255);
        // Without alpha support the bar is never added but stays at 255, so the result is opaque:
        // 0x80FF0000 comes back as 0xFFFF0000.
        alphaBar.setProgress(supportsAlpha ? Color.alpha(color) : 255);
        if (supportsAlpha) {
            layout.addView(alphaBar);
        }
        // The starting progress was set before any listener was attached, so the first preview is
        // painted by hand.
        updatePreview();

        colorBar.setOnSeekBarColorChangedListener(new PAS_SeekBarColorPicker.OnColorChangedListener() {
            @Override
            public void onStartColorChanged(int color, int progress) {
            }

            @Override
            public void onProgressColorChanged(int color, int progress) {
                // Takes the bar's current colour and keeps only its RGB, so only the alpha bar
                // sets opacity.
                rgb = colorBar.getCurrentColor() & 0xFFFFFF;
                updatePreview();
            }

            @Override
            public void onStopColorChanged(int color, int progress) {
            }
        });
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The listener is reached from OK, from the cancel button, and from a cancel such as back.
        // All three call it unchecked, so it must not be null.
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(PAS_AmbilWarnaDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(PAS_AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(PAS_AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    int getColor() {
        // Progress 0–255 becomes the top byte. Progress 128 with rgb 0x00FF00 gives 0x8000FF00, a
        // negative int that is still the intended ARGB value.
        return alphaBar.getProgress() << 24 | rgb;
    }

    void updatePreview() {
        preview.setBackgroundColor(getColor());
    }

    public void show() {
        dialog.show();
    }
}
