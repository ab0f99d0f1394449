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
public class CustomGlideModule extends com.bumptech.glide.b.a_2 {

    /**
     * 磁盘缓存大小 75MB
     */
    private final static int MAX_DISK_CACHE_SIZE = 78643200;

    /**
     * Set by a() to the figure passed to the pool below. It reads 0 until Glide has applied this
     * module.
     */
    public static int bitmapPoolSize;

    @Override public void a(Context context, com.bumptech.glide.g_2 glideBuilder) {

        //4个线程的先进先出加载线程池
        glideBuilder.d(com.bumptech.glide.load.b.c.b_2.b(4, "FIFO_SOURCE_EXECUTOR_NAME",
                        com.bumptech.glide.load.b.c.b_2.b_3.d));

        //按计算结果的40%设置缓存大小
        com.bumptech.glide.load.b.b.q.a_2 calculator = new com.bumptech.glide.load.b.b.q.a_2(context);
        // The calculator's figure is scaled by 4/10, multiplying first so integer division keeps
        // precision. For example, 10000000 * 4 / 10 = 4000000.
        int poolSize = calculator.d(0.1f).a().c() * 4 / 10;
        bitmapPoolSize = poolSize;
        Logger.debug("MemorySizeCalculator", "===>" + poolSize);
        glideBuilder.a(new com.bumptech.glide.load.b.b.n(poolSize));
        //5MB
        glideBuilder.a(new com.bumptech.glide.load.b.a.k(5242880L));

        // Both branches use the same folder name and the 75 MB limit (78643200 = 75 * 1024 *
        // 1024). Only the class chosen depends on external storage.
        if(StorageUtils.hasExternalStorage()){
            glideBuilder.a(new com.bumptech.glide.load.b.b.k(context,
                    "ExampleManagerImages", MAX_DISK_CACHE_SIZE));
        }else{
            glideBuilder.a(new com.bumptech.glide.load.b.b.m(context,
                    "ExampleManagerImages", MAX_DISK_CACHE_SIZE));
        }
    }

    /**
     * 不解析清单中声明的模块
     */
    @Override public boolean a() {
        return false;
    }
}
