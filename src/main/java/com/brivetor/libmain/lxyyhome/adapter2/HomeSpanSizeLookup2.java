/*
 * Supplies GridLayoutManager with each position's span width, read from element 1 of
 * HomeAdapter2's fixed position table.
 */
package com.brivetor.libmain.lxyyhome.adapter2;

import androidx.recyclerview.widget.GridLayoutManager;

class HomeSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {

    final HomeAdapter2 adapter;

    HomeSpanSizeLookup2(HomeAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int[] cfg = HomeAdapter2.getTypeConfig(position);
        return cfg[1];
    }
}
