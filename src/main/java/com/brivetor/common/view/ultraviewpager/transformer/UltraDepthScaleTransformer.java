/*
 * Gives ViewPager pages a depth effect: as a page moves off center it shrinks toward half size,
 * turns about its vertical axis by up to 30 degrees and is nudged back toward the middle.
 */
package com.brivetor.common.view.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 30.0f;
    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Example: position -0.5 gives scale 0.75, rotation 15 degrees and a shift of 0.095 times
        // the width; pages past position 1 are not changed.
        float scale = MIN_SCALE + ((1.0f - MIN_SCALE) * (1.0f - Math.abs(position)));
        float rotation = MAX_ROTATION * Math.abs(position);
        if (position <= 0.0f) {
            view.setTranslationX((-position) * view.getWidth() * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(rotation);
        }else if (position <= 1.0f) // (0,1]
        {
            view.setTranslationX((-position) * view.getWidth()*0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth()*0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(-rotation);
        }
    }
}
