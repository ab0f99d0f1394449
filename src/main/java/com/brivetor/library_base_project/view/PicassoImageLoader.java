/*
 * Loads a network image URL into an ImageView through the shared Picasso instance returned by
 * Picasso.with(context).
 */
package com.brivetor.library_base_project.view;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片加载工具类
 */
public class PicassoImageLoader {

    /**
     * 加载网络图片（仅加载一张图片）
     */
    public static void loadPicassoImage(Context context, String imageUrl, ImageView imageView) {
        // The load runs asynchronously, and the ImageView is filled when the image arrives.
        Picasso.with(context)
                .load(imageUrl)
                .into(imageView);
    }
    public static void setImageEmpty(Context context, boolean isWifiConnect, ImageView imageView, Integer resourceId) {
    }

    public static void clearPicassoImage(Context context, String imageUrl, ImageView imageView) {

    }
}
