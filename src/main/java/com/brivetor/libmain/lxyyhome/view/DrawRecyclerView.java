/*
 * Draws a RecyclerView's focused child above its siblings by reordering how the children are
 * drawn. Each constructor turns the reordering on, and getChildDrawingOrder keeps the default
 * order when nothing has focus.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DrawRecyclerView extends RecyclerView{
    public DrawRecyclerView(Context context) {
        super(context);
        enableChildDrawingOrder() ;
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        enableChildDrawingOrder() ;
    }

    public DrawRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableChildDrawingOrder() ;
    }

    /**
     * ViewGroup asks getChildDrawingOrder for an order only when this is enabled, so every
     * constructor calls it.
     */
    private void enableChildDrawingOrder(){
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    // 修改顺序逻辑
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 获取focus child
        View focuseChild = getFocusedChild();
        // 没有焦点item时不需要修改
        if(focuseChild == null){
            return i;
        }
        // 获取焦点item的位置
        int focuse = indexOfChild(focuseChild);
        if(i < focuse){
            return  i ;
        }
        // Children before the focus keep their slots, later children are drawn in reverse, and the
        // last slot goes to the focus. With 5 children and focus at 1, slots 0 to 4 give 0, 4, 3,
        // 2, 1.
        if(i < childCount - 1){
            // 有焦点的item排在最后
            int order = focuse + childCount - 1 - i ;
            return  order ;
        }else {
            return  focuse ;
        }
    }

}
