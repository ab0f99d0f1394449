/*
 * Makes the load-more footer fill a whole grid row while every other item takes one span; with a
 * span count of 3, the footer gets all 3.
 */
package com.brivetor.common.ui.adapter.base;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LoadMoreAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(LoadMoreAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if(adapter.isFooterPosition(position)){
            return layoutManager.getSpanCount();
        }

        return 1;
    }
}
