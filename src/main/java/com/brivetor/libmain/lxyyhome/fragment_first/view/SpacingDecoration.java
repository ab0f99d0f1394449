/*
 * Gives each RecyclerView item half the spacing on every side and widens only the first item's top
 * to the full vertical spacing. Unlike EdgeSpacingDecoration, the last item keeps a half-size
 * bottom.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = verticalSpacing/2;
        outRect.bottom = verticalSpacing/2;
        outRect.left = horizontalSpacing/2;
        outRect.right = horizontalSpacing/2;

        // With verticalSpacing 16, the first item gets 16 above it and every other item gets 8. A
        // view being removed has position -1, so it keeps 8.
        if(parent.getAdapter()!=null && parent.getChildAdapterPosition(view)==0) {
            outRect.top = verticalSpacing;
        }
    }
}
