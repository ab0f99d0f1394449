/*
 * Turns a horizontal ViewPager swipe into vertical motion by cancelling each page's horizontal
 * slide and offsetting it vertically by position times height, keeping the last offset for
 * getPosition.
 */
package com.brivetor.common.view.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraVerticalTransformer implements ViewPager.PageTransformer {

    private float yPosition;

    public float getPosition() {
        return yPosition;
    }

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }
}
