/*
 * Gives every item in a search list the same margin on all four sides, the width_10 dimension,
 * read from the owning fragment's resources each time offsets are asked for.
 */
package com.brivetor.libsearch.recommend;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class SearchItemDecoration extends RecyclerView.ItemDecoration {


    final SearchResultFragment fragment;

    SearchItemDecoration(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours get the full inset, so the gap between two adjacent items is twice the
        // dimension: if it resolves to 10px, the gap is 20px. The cast drops any fractional pixel.
        outRect.left = (int) fragment.getResources().getDimension(R.dimen.width_10);
        outRect.top = (int) fragment.getResources().getDimension(R.dimen.width_10);
        outRect.bottom = (int) fragment.getResources().getDimension(R.dimen.width_10);
        outRect.right = (int) fragment.getResources().getDimension(R.dimen.width_10);
    }
}
