/*
 * Gives every item in the recommendation strip equal side margins, so two neighbouring items end
 * up separated by twice the width_7 dimension.
 */
package app.search.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    final RecommendFragment owner;

    HorizontalSpacingDecoration(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    /**
     * 左右各留width_7的间距
     *
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dimension is read through the owning fragment's resources on each layout pass, so
        // the fragment must be attached while the strip lays out. getDimension returns pixels, and
        // the cast drops any fraction.
        outRect.left = (int) owner.getResources().getDimension(R.dimen.width_7);
        outRect.right = (int) owner.getResources().getDimension(R.dimen.width_7);
    }
}
