/*
 * Gives each RecommendFragment2 grid item a span width chosen by its adapter view type.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class RecommendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RecommendFragment2 owner;

    RecommendSpanSizeLookup(RecommendFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Types 1 to 4, 7 and any other type take 20 spans, type 5 takes 4, type 6 takes 10 and
        // type 8 takes 5, so two type 6 items use as much width as one type 1 item.
        switch (owner.recyclerView.getAdapter().getItemViewType(position)) {
            case 1:
            case 2:
            case 3:
            case 4:
                return 20;
            case 5:
                return 4;
            case 6:
                return 10;
            case 7:
                return 20;
            case 8:
                return 5;
            default:
                return 20;
        }
    }
}
