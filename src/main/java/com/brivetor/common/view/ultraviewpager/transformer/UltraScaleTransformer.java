/*
 * Snaps ViewPager pages to fixed states rather than interpolating, and logs each position it
 * receives. Only a page at exactly position 0 is full size and brought to front; any page left of
 * it sits at 0.8 scale shifted 70 px left, and pages in (0,1] sit at 0.8 scale shifted 70 px
 * right.
 */
package com.brivetor.common.view.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.Logger;

public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        float scaleFactor = Math.abs(position);
        Logger.log("==>","transformPage" + position);
        if(position < 0)
        {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationX(-70);
        } else if(position == 0)
        {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.bringToFront();
            view.setTranslationX(0);
        } else if(position <= 1)
        {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationX(70);
        }
    }
}
