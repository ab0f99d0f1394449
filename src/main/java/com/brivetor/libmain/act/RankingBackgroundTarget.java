/*
 * Glide target for the ranking screen's background. It receives the bitmap sized to the width and
 * height given to the constructor, and when the bitmap is ready it hands it to the activity's
 * background manager.
 */
package com.brivetor.libmain.act;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class RankingBackgroundTarget extends SimpleTarget<Bitmap> {
    final RankingListActivity activity;

    RankingBackgroundTarget(RankingListActivity rankingListActivity, int width, int height) {
        super(width, height);
        this.activity = rankingListActivity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.activity.mBackgroundManager.setBitmap(bitmap);
    }
}
