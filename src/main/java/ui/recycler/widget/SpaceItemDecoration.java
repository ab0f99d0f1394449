/*
 * Adds space pixels of left and right inset to each item, so two neighbouring items end up 2 ×
 * space apart; top and bottom are not set here.
 */
package ui.recycler.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpaceItemDecoration(int space) {
        this.space = space;
    }
@Override
public void getItemOffsets(Rect outRect, View view,
                           RecyclerView parent, RecyclerView.State state) {
    outRect.right = outRect.left = space;
}

}
