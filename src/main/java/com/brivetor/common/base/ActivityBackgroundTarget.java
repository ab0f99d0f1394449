/*
 * Glide target for the first background load. Once the image is ready, it gets the
 * BackgroundManager for the activity, stores it in the activity's mBackgroundManager field and
 * sets the drawable on it.
 */
package com.brivetor.common.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import tv.prisazo.cn.libfocuslayout.leanback.BackgroundManager;

class ActivityBackgroundTarget extends SimpleTarget<Drawable> {
    final BaseActivity activity;

    ActivityBackgroundTarget(BaseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        activity.mBackgroundManager = BackgroundManager.getInstance(activity);
        activity.mBackgroundManager.setDrawable(resource);
        // Attaching to the window and auto-release on stop are set only while the manager is
        // unattached, so later loads only replace the drawable.
        if (!activity.mBackgroundManager.isAttached()) {
            activity.mBackgroundManager.attach(activity.getWindow());
            activity.mBackgroundManager.setAutoReleaseOnStop(true);
        }
    }
}
