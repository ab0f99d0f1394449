/*
 * Gives a GridLayoutManager the span count of each item from the adapter's getItemWidth, so how
 * many columns an item covers depends on its position.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseHomeAdapter adapter;

    GridSpanLookup(BaseHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemWidth(position);
    }
}
