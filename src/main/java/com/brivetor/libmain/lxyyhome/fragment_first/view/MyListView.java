/*
 * List view that draws its selected row last, so that row paints over any neighbours it overlaps;
 * clipping is turned off so it can extend past its bounds.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipChildren(false);
        setClipToPadding(false);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Swaps the selected child with the last drawing slot. Example: 5 visible children from
     * position 10 with 12 selected: slot 2 returns 4, slot 4 returns 2, others unchanged. With no
     * selection the natural order is kept.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (getSelectedItemPosition() == -1) {
            return i;
        } else {
            if (getFirstVisiblePosition() + i == getSelectedItemPosition()) {
                return childCount - 1;
            } else if (i == childCount - 1) {
                return getSelectedItemPosition() - getFirstVisiblePosition();
            } else {
                return i;
            }
        }
    }
}
