/*
 * Glide module whose applyOptions reads the device's memory info through ActivityManager into a
 * local object, and whose registerComponents registers nothing.
 */
package com.brivetor.libmain;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

@Deprecated
public class MGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null, in which case the memory query is skipped.
        if (null != am) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide pool, @NonNull Registry registry) {

    }
}
