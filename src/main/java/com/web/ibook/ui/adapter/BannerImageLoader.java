/*
 * Supplies the image views for a banner widget and loads each banner picture into them with Glide.
 * createImageView builds a full-width rounded view 200dp tall, and displayImage later receives
 * that view with a path and hands both to loadImage. The path must be a String URL or file path,
 * because loadImage casts it before passing it to Glide.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.web.ibook.R;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.widget.RoundAngleImageView;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast holds for views built by createImageView, since RoundAngleImageView is used
        // there as an ImageView; a view of another type would throw ClassCastException here.
        loadImage(context, path, ((ImageView)imageView));
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Priority.IMMEDIATE asks Glide to start this request ahead of lower-priority loads, so
        // banner pictures appear before other images on the same screen.
        Glide.with(context).load((String) path).apply(new RequestOptions().priority(Priority.IMMEDIATE)).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // Full width, 200dp tall; for example, on a 3x density screen dpToPx(200) gives 600
        // pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,DensityUtil.dpToPx(200));
        RoundAngleImageView imageView = new RoundAngleImageView(context,DensityUtil.dpToPx(8));
        imageView.setLayoutParams(layoutParams);
        // The primary color fills the view until Glide delivers the bitmap, and stays if the load
        // fails.
        imageView.setBackgroundResource(R.color.colorPrimary);
        return  imageView;
    }
}
