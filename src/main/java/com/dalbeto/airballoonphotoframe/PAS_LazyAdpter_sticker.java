/*
 * Backs the texture grid with the list it is handed, by position: getItem returns that position's
 * address string and the id is the position itself. Each cell is an ImageView, 60 dp tall and
 * filling its column, cropped to fill. Loading is left to the ImageLoader singleton, which must be
 * initialised before the first getView.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The texture grid of the text editor: each item is an "assets://candy/..." address, shown by
 * Universal Image Loader.
 */
public class PAS_LazyAdpter_sticker extends BaseAdapter {
    private final Activity activity;
    /**
     * Held by reference, so changes to the caller's list show up only after the grid is told its
     * data changed.
     */
    private final ArrayList<String> images;

    public PAS_LazyAdpter_sticker(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView only ever comes from an earlier call here, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PAS_Const.dpToPx(60)));
        }
        // A recycled ImageView is given this position's address, so it shows this image and not
        // the one it last held.
        ImageLoader.getInstance().displayImage(images.get(position), imageView);
        return imageView;
    }
}
