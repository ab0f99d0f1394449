/*
 * Looks up the file that Glide's disk cache holds for a URL without going through Glide: it
 * rebuilds the safe key from the URL with an empty signature, opens the cache directory, reads
 * value 0 of the entry, and closes the cache in a finally block.
 */
package com.brivetor.common.util.cache;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;
import java.io.IOException;

/**
 * glide 图片缓存工具
 */
public class ImageDiskCache {


    public static File getCachedFile(Context context, String url) {
        String cacheKey = new SafeKeyGenerator().getSafeKey(new ImageCacheKey(url, EmptySignature.obtain()));
        DiskLruCache mDiskLruCache = null;
        try {
            // The cache opens with version 1, one value per entry and the default disk cache size;
            // an IOException or a missing entry both give null.
            mDiskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            DiskLruCache.Value value = mDiskLruCache.get(cacheKey);
            if (value != null) {
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (mDiskLruCache != null) {
                try {
                    mDiskLruCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
