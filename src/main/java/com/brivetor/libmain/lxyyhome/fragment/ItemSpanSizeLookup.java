/*
 * Returns how many grid spans a position takes, chosen by the view type the host's recycler view
 * adapter reports for it: type 1 and any unlisted type take 12, type 2 takes 6, types 3 and 5 take
 * 4, and type 4 takes 3.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PopularFragment host;

    ItemSpanSizeLookup(PopularFragment host) {
        this.host = host;
    }

    @Override
    public int getSpanSize(int position) {
        switch (host.recyclerView.getAdapter().getItemViewType(position)) {
            case 1:
                return 12;
            case 2:
                return 6;
            case 3:
                return 4;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 12;
        }
    }
}
