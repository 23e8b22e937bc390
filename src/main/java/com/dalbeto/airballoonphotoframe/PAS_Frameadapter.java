/*
 * RecyclerView adapter that shows frame thumbnails from the framethumb assets folder as square
 * grid cells. Each bind decodes one thumbnail from assets. A tap returns its index to the hosting
 * activity as the "pathposition" extra with RESULT_OK, closes the activity, and saves the index in
 * PAS_Const.frameselect for the next time the picker opens.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class PAS_Frameadapter extends RecyclerView.Adapter<PAS_Frameadapter.MyViewHolder> {
    Activity activity;
    String[] framethumb;
    LinearLayoutManager horizontalLayoutManagaer;
    String path;
    int screenDensity;
    ImageView imageView;
    int mode=0;
    WindowManager wm ;
    Display display;
    DisplayMetrics metrics;
    DisplayMetrics d;
    int width , height ;
    RecyclerView recyclerView;
    PAS_Frameadapter.Framesetinterface framesetinterface;
    /**
     * The horizontal layout manager and RecyclerView arguments are not stored. The screen size is
     * read once here and used for every cell.
     */
    PAS_Frameadapter(Activity activity, String[] framethumb, String path , ImageView imageView, LinearLayoutManager horizontalLayoutManagaer, RecyclerView recyclerView) {
        this.activity = activity;
        this.framethumb = framethumb;
        this.path = path;
        this.imageView=imageView;
        wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels ;
        height = metrics.heightPixels ;
    }

    @Override
    public PAS_Frameadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pas_frameadapter_item, parent, false);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Each cell is a square half the screen width, so two fit in one row of a two-column grid:
        // on a 1080-pixel-wide screen every cell is 540x540.
        layoutParams.height = width/2;
        layoutParams.width = width/2;
        view.setLayoutParams(layoutParams);
        return new PAS_Frameadapter.MyViewHolder(view);

    }
    @Override
    public void onBindViewHolder(final PAS_Frameadapter.MyViewHolder holder, final int position) {
        // Clears any background left on a recycled view before the new thumbnail is set.
        holder.imageView.setBackgroundResource(0);
        InputStream ims = null;
        try {
            // If the asset cannot be opened, the error is printed and ims stays null, so the close
            // step below is skipped.
            ims = activity.getAssets().open("framethumb/"+framethumb[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.imageView.setImageBitmap(BitmapFactory.decodeStream(ims));
        try {
            if (ims != null) {
                ims.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Returns the tapped index to the caller with RESULT_OK and closes the picker.
                intent.putExtra("pathposition",position);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
                // finish() does not return early, so this assignment still runs, and the picker
                // scrolls to this position the next time it opens.
                PAS_Const.frameselect=position;
            }
        });
    }
    @Override
    public int getItemCount() {
        // The count comes straight from the array given to the constructor, so a null array here
        // throws.
        return framethumb.length;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout rel;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imgeViewGrid);
            rel = view.findViewById(R.id.parentLyt);
        }
    }
    public interface Framesetinterface {
        void setframe(int position);
    }
}
