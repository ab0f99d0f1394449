/*
 * Thin static wrappers over Glide that load a URL or a drawable resource into an ImageView,
 * optionally with a placeholder, and clear a view's request. Each call builds a fresh request from
 * Glide.with(context), which ties the load to that context's lifecycle.
 */
package com.brivetor.library_base_project.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class GlideImageLoader {

    // 使用Glide加载图片（仅加载一张图片）
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        Glide.with(context).load(imageUrl).into(imageView);
    }

    // 添加占位图
    public static void loadWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholder) {
        // The placeholder drawable is shown in the view while the URL is still loading.
        RequestOptions placeholderOption = new RequestOptions().placeholder(placeholder);
        Glide.with(context).load(imageUrl).apply(placeholderOption).into(imageView);
    }

    public static void loadPlaceholderOnly(Context context, String string, ImageView imageView, int placeholder) {
    }

    public static void loadImageReversed(Context context, String imageUrl, ImageView imageView){
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, @DrawableRes int res){
        // The cast to Object selects the overload of load that takes an Object, so the resource id is
        // passed boxed.
        Glide.with(context).load((Object) res).into(imageView);
    }

    public static void loadImageTarget(Context context, ImageView imageView) {
        // Cancels any pending load Glide holds for this view and frees resources already loaded
        // for it.
        Glide.with(context).clear(imageView);
    }

    public static void showImageState(Context context, boolean isWifiConnect, ImageView imageView, Integer resourceId) {
    }

}
