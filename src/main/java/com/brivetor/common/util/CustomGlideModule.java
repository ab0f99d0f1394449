package com.brivetor.common.util;

import android.content.Context;

import app.util.Logger;
import app.base.util.StorageUtils;

import com.bumptech.glide.annotation.GlideModule;

/**
 * 类描述：glide的图片缓存大小
 * <p>
 */
@GlideModule
public class CustomGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * 磁盘缓存大小 75MB
     */
    private final static int MAX_DISK_CACHE_SIZE = 78643200;

    /**
     * Set by a() to the figure passed to the pool below. It reads 0 until Glide has applied this
     * module.
     */
    public static int bitmapPoolSize;

    @Override public void applyOptions(Context context, com.bumptech.glide.GlideBuilder glideBuilder) {

        //4个线程的先进先出加载线程池
        glideBuilder.setSourceExecutor(com.bumptech.glide.load.engine.executor.GlideExecutor.newSourceExecutor(4, "FIFO_SOURCE_EXECUTOR_NAME",
                        com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy.DEFAULT));

        //按计算结果的40%设置缓存大小
        com.bumptech.glide.load.engine.cache.MemorySizeCalculator.Builder calculator = new com.bumptech.glide.load.engine.cache.MemorySizeCalculator.Builder(context);
        // The calculator's figure is scaled by 4/10, multiplying first so integer division keeps
        // precision. For example, 10000000 * 4 / 10 = 4000000.
        int poolSize = calculator.setLowMemoryMaxSizeMultiplier(0.1f).build().getMemoryCacheSize() * 4 / 10;
        bitmapPoolSize = poolSize;
        Logger.debug("MemorySizeCalculator", "===>" + poolSize);
        glideBuilder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(poolSize));
        //5MB
        glideBuilder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(5242880L));

        // Both branches use the same folder name and the 75 MB limit (78643200 = 75 * 1024 *
        // 1024). Only the class chosen depends on external storage.
        if(StorageUtils.hasExternalStorage()){
            glideBuilder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory(context,
                    "ExampleManagerImages", MAX_DISK_CACHE_SIZE));
        }else{
            glideBuilder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context,
                    "ExampleManagerImages", MAX_DISK_CACHE_SIZE));
        }
    }

    /**
     * 不解析清单中声明的模块
     */
    @Override public boolean isManifestParsingEnabled() {
        return false;
    }
}
