/*
 * Gives each item in UserRecommendFragment's grid spacing above and below it, and spacing plus 5
 * pixels on the left and right; a spacing of 18 gives 23 on each side.
 */
package app.fragment2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final int spacing;

    SpacingItemDecoration(UserRecommendFragment owner, int spacing) {
        super();
        this.owner = owner;
        this.spacing = spacing;
    }

    final UserRecommendFragment owner;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spacing + 5;
        outRect.right = spacing + 5;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
