/*
 * Splits the spacing between neighbouring RecyclerView items by giving each side of each item half
 * of it. It then widens the first item's top and the last item's bottom to the full vertical
 * spacing, so the list edges match the gaps between items.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    public EdgeSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With verticalSpacing 20, each item gets 10 above and 10 below, so two neighbours end up
        // 20 apart. Integer division drops an odd remainder, so 21 also gives 10 and 10.
        outRect.top = verticalSpacing/2;
        outRect.bottom = verticalSpacing/2;
        outRect.left = horizontalSpacing/2;
        outRect.right = horizontalSpacing/2;

        RecyclerView.Adapter adapter = parent.getAdapter();
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so
        // that view matches neither check. A list with a single item matches both checks and gets
        // the full spacing at top and bottom.
        int position = parent.getChildAdapterPosition(view);
        if(adapter!=null && position==0) {
            outRect.top = verticalSpacing;
        }
        if(adapter!=null && position==adapter.getItemCount()-1){
            outRect.bottom = verticalSpacing;
        }
    }
}
