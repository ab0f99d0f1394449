/*
 * Adds a fixed gap of 10 below every item in the recommendation strip. The value is raw pixels,
 * not a dimension resource, so it does not scale with screen density.
 */
package app.search.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    final RecommendFragment owner;

    BottomSpacingDecoration(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 10;
    }
}
