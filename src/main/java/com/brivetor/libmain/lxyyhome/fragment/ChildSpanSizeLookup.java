/*
 * Tells ChildFragment's 12-span grid how many columns each item takes, based on the adapter view
 * type at that position.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class ChildSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChildFragment fragment;

    ChildSpanSizeLookup(ChildFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 按条目类型返回所占列数
     */
    @Override
    public int getSpanSize(int position) {
        // Reads fragment.recyclerView on every call, so it works only after the adapter is set;
        // for example, type 2 takes 6 spans (two per row), type 4 takes 3 (four per row), and
        // unknown types fill the row.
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
            case 6:
                return 12;
            case 7:
                return 6;
            default:
                return 12;
        }
    }
}
