/*
 * Static helpers that build Glide requests for ImageViews from URLs or drawable resource IDs. Most
 * URL methods first pass the string through resolveImageUrl, which prefixes Okhttps_host.Host_img
 * to anything without an http or https scheme. They then apply RequestOptions from optionsForView,
 * which sets automatic disk caching, skips the memory cache when clear is true, and overrides the
 * size using the view's laid-out width and height times ConstantCommon.scale_v. defaultOptions
 * gives the same caching settings without a size. pause and clearGlideMemory act on Glide's shared
 * state rather than on a single view.
 */
package com.brivetor.common.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.process.constant.Okhttps_host;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    /**
     * 根据URL加载GIF图片
     * 如果URL不以.gif结尾，则不会加载
     *
     * @param url   图片URL
     * @param view  目标ImageView
     * @param cache RequestOptions配置，如果为null则使用默认配置
     * @return true表示已按GIF加载，false表示URL不是GIF格式
     */
    public static boolean loadGif(String url, ImageView view, RequestOptions cache) {
        // The test is a case-sensitive suffix match, so "a.GIF", or a URL with a query string
        // after ".gif", returns false and loads nothing. The URL is used as given, without
        // resolveImageUrl.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            if (cache == null) {
                // Reassigning the parameter affects only this call. The default passes true, so
                // the GIF skips the memory cache.
                cache = defaultOptions(true);
            }
            Glide.with(view.getContext())
                    .asGif()
                    .load(url)
                    .apply(cache)
                    .into(view);
            return true;
        }
        return false;
    }

    /**
     * 加载资源图片（带RequestOptions）
     *
     * @param resId   资源ID
     * @param view    目标ImageView
     * @param options RequestOptions配置，如果为null则使用默认配置
     */
    public static void loadResourceWithRequestOptions(int resId, ImageView view, RequestOptions options) {
        if (options == null) {
            options = defaultOptions(true);
        }
        // Boxing with Integer.valueOf selects Glide's resource-ID overload of load.
        Glide.with(view.getContext())
                .load(Integer.valueOf(resId))
                .apply(options)
                .into(view);
    }

    /**
     * 立即加载图片
     *
     * @param url   图片URL
     * @param view  目标ImageView
     */
    public static void loadImmediate(String url, ImageView view, boolean clear) {
        // A null view or an empty url is a silent no-op. Unlike loadUrl, the url is not passed
        // through resolveImageUrl, so a relative path is loaded exactly as given.
        if (view != null && !TextUtils.isEmpty(url)) {
            RequestOptions options = optionsForView(clear, view)
                    .priority(Priority.IMMEDIATE);
            Glide.with(view.getContext())
                    .load(url)
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * 加载图片（带200毫秒淡入动画）
     *
     * @param url   图片URL
     * @param view  目标ImageView
     */
    public static void loadThumbnailWithFade(String url, ImageView view, boolean clear) {
        if (view != null && !TextUtils.isEmpty(url)) {
            String formattedUrl = resolveImageUrl(url);
            RequestOptions options = optionsForView(clear, view);
            Glide.with(view.getContext())
                    .load(formattedUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(view);
        }
    }

    /**
     * 以GIF方式加载资源图片（带RequestOptions）
     *
     * @param resId   资源ID
     * @param view    目标ImageView
     * @param options RequestOptions配置，如果为null则使用默认配置
     */
    public static void loadResourceWithOptions(int resId, ImageView view, RequestOptions options) {
        if (options == null) {
            options = defaultOptions(true);
        }
        Glide.with(view.getContext())
                .asGif()
                .load(Integer.valueOf(resId))
                .apply(options)
                .into(view);
    }

    /**
     * 加载图片（带资源图片选项）
     *
     * @param url           图片URL
     * @param view          目标ImageView
     * @param placeholderId 资源图片ID
     */
    public static void loadWithPlaceholder(String url, ImageView view, int placeholderId, boolean clear) {
        if (view != null && !TextUtils.isEmpty(url)) {
            String formattedUrl = resolveImageUrl(url);
            // The same resource is shown while the image loads and again if the load fails.
            RequestOptions options = optionsForView(clear, view)
                    .placeholder(placeholderId)
                    .error(placeholderId);
            Glide.with(view.getContext())
                    .load(formattedUrl)
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * 加载图片（根据View尺寸优化）
     *
     * @param url     图片URL
     * @param view    目标ImageView
     * @param options RequestOptions配置
     */
    public static void loadWithSize(String url, ImageView view, RequestOptions options) {
        if (view != null && !TextUtils.isEmpty(url)) {
            int width = view.getWidth();
            int height = view.getHeight();

            // Three cases. With null options, optionsForView(true, view) already applies the
            // scale_v size. With caller options and width > 0, the override is added to the
            // caller's options. With width 0 (the view is not yet laid out), the caller's options
            // are used unchanged and Glide sizes from the target.
            if (options == null) {
                options = optionsForView(true, view);
            } else if (width > 0) {
                // 按scale_v缩放尺寸
                int targetWidth = (int) (width * com.brivetor.common.constant.ConstantCommon.scale_v);
                int targetHeight = (int) (height * com.brivetor.common.constant.ConstantCommon.scale_v);
                options = options.override(targetWidth, targetHeight);
            }

            String formattedUrl = resolveImageUrl(url);
            Glide.with(view.getContext())
                    .load(formattedUrl)
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * 加载普通图片
     * 自动处理相对路径的URL（添加图片服务器前缀）
     *
     * @param url   图片URL
     * @param view  目标ImageView
     */
    public static void loadUrl(String url, ImageView view, boolean clear) {
        if (view != null && !TextUtils.isEmpty(url)) {
            String formattedUrl = resolveImageUrl(url);
            RequestOptions options = optionsForView(clear, view);
            Glide.with(view.getContext())
                    .load(formattedUrl)
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * 加载普通图片（带淡入动画）
     *
     * @param url  图片URL
     * @param view 目标ImageView
     */
    public static void loadUrlWithFade(String url, ImageView view) {
        String formattedUrl = resolveImageUrl(url);
        // clear is fixed at false, so this path may serve the image from the memory cache.
        RequestOptions options = optionsForView(false, view);
        Glide.with(view.getContext())
                .load(formattedUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(view);
    }

    /**
     * 加载资源图片（带淡入动画）
     *
     * @param imageView 目标ImageView
     * @param resId     资源ID
     */
    public static void loadResourceWithFade(ImageView imageView, int resId) {
        // A resId of 0 or below is ignored, as is a null view.
        if (imageView != null && resId > 0) {
            RequestOptions options = optionsForView(true, imageView);
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId))
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(imageView);
        }
    }

    /**
     * 加载资源图片
     *
     * @param imageView 目标ImageView
     * @param resId     资源ID
     * @param options   RequestOptions配置，如果为null则使用默认配置
     */
    public static void loadResourceIntoView(ImageView imageView, int resId, RequestOptions options) {
        if (imageView != null && resId > 0) {
            if (options == null) {
                options = optionsForView(true, imageView);
            }
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 处理图片URL，添加图片服务器前缀
     *
     * @param url 原始URL
     * @return 处理后的URL
     */
    public static String resolveImageUrl(String url) {
        // A null or empty url yields Okhttps_host.Host_img by itself rather than null.
        if (TextUtils.isEmpty(url)) {
            return Okhttps_host.Host_img;
        }
        if (!url.contains("http://") && !url.contains("https://")) {
            url = Okhttps_host.Host_img + url;
        }
        return url;
    }

    /**
     * 创建默认的RequestOptions
     *
     * @return RequestOptions
     */
    public static RequestOptions defaultOptions(boolean clear) {
        // No size override is set here, unlike optionsForView, so Glide takes the size from the
        // target.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(clear);
    }

    /**
     * 根据View创建RequestOptions，自动处理尺寸
     *
     * @param view  目标ImageView
     * @return RequestOptions
     */
    public static RequestOptions optionsForView(boolean clear, ImageView view) {
        int width = view.getWidth();
        int height = view.getHeight();

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(clear);

        // getWidth returns 0 before layout, so no override is set and Glide measures the view
        // itself.
        if (width > 0) {
            // 按scale_v缩放尺寸
            int targetWidth = (int) (width * com.brivetor.common.constant.ConstantCommon.scale_v);
            int targetHeight = (int) (height * com.brivetor.common.constant.ConstantCommon.scale_v);
            options = options.override(targetWidth, targetHeight);
        }

        return options;
    }

    /**
     * 暂停该Context下的图片请求
     */
    public static void pause(Context context) {
        // Nothing in this class resumes the paused requests; callers must resume them through
        // Glide for the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 仅在主线程上执行
     */
    public static void clearGlideMemory() {
        try {
            // Glide requires clearMemory to run on the main thread; called from any other thread,
            // this method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppCommon.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed clear never reaches the caller.
            e.printStackTrace();
        }
    }
}
