/*
 * Gives every item an equal margin on all four sides, taken from the owning activity's width_10
 * dimension and truncated to whole pixels by the int cast. The dimension is looked up once per
 * side on every offset query.
 */
package com.brivetor.libmain.act;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final WholeWonderfulActivity activity;

    SpacingItemDecoration(WholeWonderfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = (int) activity.getResources().getDimension(R.dimen.width_10);
        outRect.top = (int) activity.getResources().getDimension(R.dimen.width_10);
        outRect.bottom = (int) activity.getResources().getDimension(R.dimen.width_10);
        outRect.right = (int) activity.getResources().getDimension(R.dimen.width_10);
    }
}
