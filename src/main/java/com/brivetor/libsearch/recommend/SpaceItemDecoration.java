/*
 * Gives every item the same spacing on all four sides: the width_10 dimension converted to pixels
 * and truncated to an int. Resources are read from the owning fragment on each call, so that
 * fragment must be attached while layout runs.
 */
package com.brivetor.libsearch.recommend;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final SearchRecommendFragment owner;

    SpaceItemDecoration(SearchRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = (int) owner.getResources().getDimension(R.dimen.width_10);
        outRect.top = (int) owner.getResources().getDimension(R.dimen.width_10);
        outRect.bottom = (int) owner.getResources().getDimension(R.dimen.width_10);
        outRect.right = (int) owner.getResources().getDimension(R.dimen.width_10);
    }
}
