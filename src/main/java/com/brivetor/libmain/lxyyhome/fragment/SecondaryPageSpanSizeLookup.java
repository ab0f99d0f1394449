/*
 * Tells TrendFragmentV2's 12-span grid how many columns each item takes, based on the adapter view
 * type at that position.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class SecondaryPageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TrendFragmentV2 fragment;

    SecondaryPageSpanSizeLookup(TrendFragmentV2 fragment){
        this.fragment = fragment;
    }

    /**
     * 按条目类型返回所占列数
     * @param position
     * @return
     */
    @Override
    public int getSpanSize(int position) {
        // Types 1 and 7 fill the row, type 2 takes 6 spans, types 3, 5 and 8 take 4, and type 4
        // takes 3; type 6 has no case, so it falls to the default of 12 like any other type.
        switch (fragment.recyclerView.getAdapter().getItemViewType(position)) {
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
            case 7:
                return 12;
            case 8:
                return 4;
            default:
                return 12;
        }
    }
}
