/*
 * Supplies list rows that each show one string from topics drawn in its own font. getView inflates
 * a row holding one TextView and keeps it in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookup. It then sets the typeface loaded from the asset path at the same index in
 * PAS_AddText_Activity.fontFromAsset.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PAS_LazyAdapter_Text_Adapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> topics;
    private ArrayList<String> img;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options;
    ViewHolder viewHolder;
    String listString = "";
    String listString1 = "";
    Typeface tf;
    ImageLoader imageLoader;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it appear
     * after updateResults; also initializes the shared ImageLoader with its default configuration.
     */
    public PAS_LazyAdapter_Text_Adapter(Activity a, ArrayList<String> d) {
        activity = a;
        topics = d;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
// Get singleton instance of ImageLoader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
    }

    public void updateResults() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the topic string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder = null;
        // With no view to recycle, a row is inflated and its holder attached as the tag; otherwise
        // the holder stored earlier is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.pas_program_list_simplefont, parent,
                    false);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.text_grid);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Font i goes with topic i, so fontFromAsset needs at least as many entries as topics; the
        // Typeface is loaded from assets on every bind, including recycled rows.
        tf = Typeface.createFromAsset(activity.getAssets(), PAS_AddText_Activity.fontFromAsset[position]);

        viewHolder.label.setTypeface(tf);
        viewHolder.label.setText(topics.get(position));


        return convertView;
    }

    class ViewHolder {
        public TextView label;
        public ImageView image;
    }
}
