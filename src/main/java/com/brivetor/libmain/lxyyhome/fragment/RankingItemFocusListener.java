/*
 * Records the focused result position on the fragment. When a result row loses focus while pending
 * is set, it shows that row's v_line divider. RankingListLayoutManager sets pending on a right
 * move.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import app.ui.adapter.RankingListAdapter;
import com.brivetor.lxyy.R;

class RankingItemFocusListener implements RankingListAdapter.OnItemFocusListener {
    final RankingListFragment fragment;

    RankingItemFocusListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(View view, boolean focused, Object data, int position) {
        if(focused){
            fragment.focusPosition = position;
        }else if (fragment.pending){
            view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        }
    }
}
