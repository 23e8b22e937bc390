/*
 * Feeds a two-column gallery grid from a list of image file paths, one cell per path. Each cell is
 * half the screen width tall and shows its image loaded by Glide. Tapping a cell opens
 * PAS_Item_MyWork with that cell's position and path.
 */
package com.dalbeto.airballoonphotoframe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PAS_VIew_Image_Adapter extends RecyclerView.Adapter<PAS_VIew_Image_Adapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so later changes the caller makes to
     * that list are seen here; getItemCount reads its size.
     */
    ArrayList<String> arr = new ArrayList<String>();
    Context context;
    Bitmap myBitmap;

    WindowManager wm;
    Display display;
    int width;
    int height;
    DisplayMetrics metrics;

    public PAS_VIew_Image_Adapter(Context context, ArrayList<String> arr) {

        this.context = context;
        this.arr = arr;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        metrics = new DisplayMetrics();
        // Screen size is read once here; only width is used, by onCreateViewHolder.
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    @Override
    public int getItemCount() {
        return arr.size();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Loads the path as a bitmap without Glide's disk cache, so the decoded image is not
        // written to disk.
        Glide.with(context).load(arr.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img_border);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is sent as a string alongside the file path.
                Intent intent = new Intent(context, PAS_Item_MyWork.class);
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("filepath", arr.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pas_card_view_image, parent, false);
        // The cast works because inflating with the RecyclerView as parent lets its
        // GridLayoutManager create the params.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) layoutView.getLayoutParams();

        // With two columns each cell comes out about square: a 1080-pixel-wide screen gives
        // 540-pixel-tall cells.
        lp.height = width / 2;
        layoutView.setLayoutParams(lp);


        return new MyViewHolder(layoutView);

    }

    /**
     * Uses the system display density and truncates: 10 dp at density 2.75 gives 27.5, returned as
     * 27.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_border;
        FrameLayout frame1;
        LinearLayout relativelayout,layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            relativelayout = (LinearLayout) itemView.findViewById(R.id.relativelayout);
            img_border = (ImageView) itemView.findViewById(R.id.gridImage);
        }
    }
}
