package com.brivetor.libmain.act;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.d.a.p;
import com.bumptech.glide.d.b.f_2;

/**
 * Passes a width and height to the superclass; each delivered bitmap is handed to the activity's
 * mBackgroundManager.
 */
class RankingBackgroundTarget extends p<Bitmap> {
    final RankingListActivity activity;

    RankingBackgroundTarget(RankingListActivity rankingListActivity, int i, int i2) {
        super(i, i2);
        this.activity = rankingListActivity;
    }

    @Override
    public void a(@NonNull Bitmap bitmap, f_2<? super Bitmap> transition) {
        this.activity.mBackgroundManager.a(bitmap);
    }
}
