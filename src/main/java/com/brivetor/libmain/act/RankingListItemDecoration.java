/*
 * Item decoration for the ranking grid. After the base class fills the rect, all four sides are
 * set to zero, so the decoration adds no spacing around any item.
 */
package com.brivetor.libmain.act;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RankingListItemDecoration extends RecyclerView.ItemDecoration {
    final RankingListActivity activity;

    RankingListItemDecoration(RankingListActivity rankingListActivity) {
        this.activity = rankingListActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.bottom = 0;
        rect.top = 0;
        rect.left = 0;
        rect.right = 0;
    }
}
