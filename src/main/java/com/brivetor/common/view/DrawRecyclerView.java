/*
 * A RecyclerView that changes the order its children are drawn in, so the focused child is painted
 * after all the others. init turns on custom drawing order, and only then does the framework ask
 * getChildDrawingOrder which child to draw at each step.
 */
package com.brivetor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DrawRecyclerView extends RecyclerView {

    public DrawRecyclerView(Context context) {
        super(context);
        init();
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without this flag the framework draws children in index order and never calls
        // getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

    }




    /**
     * 设置子view的绘制顺序，保证获得焦点的view最后得到绘制，防止放大的view被其他view覆盖
     * @param childCount
     * @param drawingPosition
     * @return
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focused = getFocusedChild();
        if (focused == null) return drawingPosition;
        int focusedIndex = indexOfChild(focused);
        // Example with childCount 5 and the focused child at index 1: drawing positions 0 to 4 map
        // to children 0, 4, 3, 2, 1. The children after the focused one are drawn in reverse
        // order, and the focused child comes last.
        if (drawingPosition < focusedIndex) {
            //排位在focused之前的View保持不变
            return drawingPosition;
        } else if (drawingPosition < childCount - 1) {
            //focused后移，保证focused在所有child中最后绘制
            int order = focusedIndex + childCount - 1 - drawingPosition;
            return order;
        } else {
            return focusedIndex;
        }
    }
}
