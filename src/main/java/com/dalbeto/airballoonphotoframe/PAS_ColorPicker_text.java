/*
 * Builds a six-column grid of colour swatches. An ArrayAdapter over COLORS makes one plain View
 * per cell, as wide as its column and 40 dp tall, and paints it with that position's colour. The
 * adapter's item at each position is the Integer colour itself.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The text background colour grid: its items are Integer colours, each cell shows its colour.
 */
public class PAS_ColorPicker_text {
    /**
     * Eighteen colours fill exactly three rows of six; the first, transparent, lets the grid's
     * background show through.
     */
    static final Integer[] COLORS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.GRAY,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE,
            0xFF3F51B5, Color.MAGENTA, 0xFFE91E63, 0xFF795548, 0xFF9C27B0, 0xFF8BC34A, 0xFFFFC107};

    public static GridView getColorPicker(final Activity activity) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(6);
        final int cell = PAS_Const.dpToPx(40);
        // Resource id 0 is passed because getView builds its own cells and never inflates a layout
        // from it.
        grid.setAdapter(new ArrayAdapter<Integer>(activity, 0, COLORS) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell already has its layout params, so only a new View needs them.
                if (view == null) {
                    view = new View(activity);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell));
                }
                // getItem returns the Integer from COLORS, unboxed here to its ARGB int.
                view.setBackgroundColor(getItem(position));
                return view;
            }
        });
        return grid;
    }
}
