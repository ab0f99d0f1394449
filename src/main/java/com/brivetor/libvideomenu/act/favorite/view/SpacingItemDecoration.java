/*
 * Gives every item `left` on both horizontal sides and `bottom` below, so with left 10 px two
 * neighbouring cards sit 20 px apart.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottom;

    private int left;

    public SpacingItemDecoration(int left, int bottom) {
        this.left = left;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both sides get the same value and no top offset is set.
        outRect.right=outRect.left = left;
        outRect.bottom = bottom;//item的间隔
    }
}
