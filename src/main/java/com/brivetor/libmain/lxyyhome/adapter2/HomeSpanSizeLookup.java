/*
 * Gives each HomeAdapter position its grid width from element 1 of HomeAdapter.getSpanConfig; for
 * example, position 7 gets 4.
 */
package com.brivetor.libmain.lxyyhome.adapter2;

import androidx.recyclerview.widget.GridLayoutManager;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeAdapter homeAdapter;

    HomeSpanSizeLookup(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        return HomeAdapter.getSpanConfig(position)[1];
    }
}
