package com.brivetor.common.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ViewTarget;
import com.brivetor.common.util.BitmapBlurHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 加载模糊背景图（歌手页背景）
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * The last background load; kept so dispose() can cancel it and release() can drop the view.
     */
    private ViewTarget<ImageView, Bitmap> target;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载url并模糊后显示到view
     */
    public void load(Context context, String url, ImageView view) {
        target = Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(new BlurTransformation(context.getApplicationContext()))
                .into(view);
    }

    /**
     * Cancels a load still in progress. A background already shown is kept.
     */
    public void dispose() {
        if (target != null) {
            Request request = target.getRequest();
            if (request != null && !request.isComplete()) {
                Glide.with(target.getView()).clear(target);
            }
        }
    }

    /**
     * Drops the held view and the instance, so no finished activity is kept by the singleton.
     * Glide clears the request itself when that activity is destroyed.
     */
    public void release() {
        target = null;
        instance = null;
    }

    /**
     * Blurs the decoded bitmap with BitmapBlurHelper at a quarter of its size.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.brivetor.common.util.blur.ImageLoader.BlurTransformation";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
        private static final float BLUR_RADIUS = 20f;
        private static final int SCALE = 4;

        private final Context context;

        BlurTransformation(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / SCALE);
            int height = Math.max(1, toTransform.getHeight() / SCALE);
            return BitmapBlurHelper.getInstance().blurBitmap(context, toTransform, BLUR_RADIUS, width, height);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}
