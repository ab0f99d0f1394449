package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing,int verticalSpacing){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Spacing is split in half on each side, using integer division. For example, 20 gives 10
        // on each side, and 15 gives 7, so 1 pixel is lost. The column rule below replaces the
        // horizontal halves for an item with an adapter position.
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;

        // 手动调整边缘间距，这里假设总共有3列
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() != null && position != RecyclerView.NO_POSITION) {
            int column = position % 3;
            outRect.left = column * horizontalSpacing / 3; // 第一列不需要左间距
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / 3;
        }
    }
}
