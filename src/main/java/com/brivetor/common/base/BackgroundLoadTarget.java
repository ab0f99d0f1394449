package com.brivetor.common.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Used only from onStart after a non-null mBackgroundManager check. A later stop leaves the
 * manager released but not null.
 */
class BackgroundLoadTarget extends SimpleTarget<Drawable> {
    final BaseActivity activity;

    BackgroundLoadTarget(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // This replaces the drawable on the existing manager and redraws it.
        activity.mBackgroundManager.setDrawable(resource);
        activity.mBackgroundManager.refreshDrawable();
    }
}
