package com.brivetor.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Manager whose factory methods return ImageRequestBuilder. Each cast below holds only while super
 * creates its builders through a(Class), which is overridden here.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> c() {
        return (ImageRequestBuilder<Drawable>) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<GifDrawable> e() {
        return (ImageRequestBuilder<GifDrawable>) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> f() {
        return (ImageRequestBuilder<File>) super.f();
    }

    /**
     * A null options fails the instanceof test, so it takes the wrapping branch and null reaches
     * ImageRequestOptions.a.
     */
    @Override
    protected void c(@NonNull RequestOptions options) {
        // 其他类型的配置先包装成ImageRequestOptions
        if (options instanceof ImageRequestOptions) {
            super.c(options);
        } else {
            super.c(new ImageRequestOptions().a(options));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager b(@NonNull RequestOptions options) {
        // Returns this manager, not super's result, so setup calls keep the ImageRequestManager
        // type.
        super.b(options);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> d(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.d(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> b() {
        return (ImageRequestBuilder<Bitmap>) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> d() {
        return (ImageRequestBuilder<File>) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> b(@Nullable Object model) {
        // Despite the Object model, this returns a File-typed builder, not a Drawable one.
        return (ImageRequestBuilder<File>) super.b(model);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Constructs ImageRequestBuilder directly instead of calling super. This is what makes the
        // casts in the other factory methods valid.
        return new ImageRequestBuilder<ResourceType>(d, this, resourceClass, e);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager a(@NonNull RequestOptions options) {
        super.a(options);
        return this;
    }

    @NonNull
    @Override
    public ImageRequestManager a(RequestListener<Object> requestListener) {
        // Returns this manager for chaining; the listener type is fixed to Object.
        super.a(requestListener);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.a(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.a(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.a(file);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.a(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable URL url) {
        return (ImageRequestBuilder<Drawable>) super.a(url);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> a(@Nullable Object model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }
}
