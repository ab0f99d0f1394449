/*
 * Gives each RecyclerView item half the spacing on every side and gives the first item a top
 * offset of twice the vertical spacing.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TopHeavySpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    public TopHeavySpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = verticalSpacing/2;
        outRect.bottom = verticalSpacing/2;
        outRect.left = horizontalSpacing/2;
        outRect.right = horizontalSpacing/2;
        if(parent.getAdapter()!=null && parent.getChildAdapterPosition(view)==0) {
            // With verticalSpacing 10, the first item gets 20 above it while the other items get 5
            // above and 5 below. The space above the first item is therefore four times the
            // half-gap between items, and twice the full gap.
            outRect.top = verticalSpacing*2;
        }
    }
}
