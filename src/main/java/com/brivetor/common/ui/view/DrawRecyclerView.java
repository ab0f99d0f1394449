/*
 * Makes the focused child draw last, so it paints on top of its siblings. It does this by setting
 * a custom drawing order whenever a child has focus. With no focused child, children draw in their
 * normal index order.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DrawRecyclerView  extends RecyclerView {


    public DrawRecyclerView(Context context) {
        super(context);
        initChildDrawingOrder();
    }

    private void initChildDrawingOrder() {
        // Without this flag the framework never calls getChildDrawingOrder, so the override below
        // would have no effect.
        setChildrenDrawingOrderEnabled(true);
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initChildDrawingOrder();
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildDrawingOrder();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focusView = getFocusedChild();
        if(focusView == null) {
            return i;
        } else {
            // Take 5 children with focus at index 1. Draw steps 0 to 4 map to children 0, 4, 3, 2,
            // 1. Children before the focus keep their order, later ones draw in reverse, and the
            // focused child always takes the final step.
            int pos = indexOfChild(focusView);
            if(i < pos) {
                return  i;
            } else if(i < childCount -1) {
                int order = pos + childCount - 1 - i;
                return order;
            } else {
                return  pos;
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }
}
