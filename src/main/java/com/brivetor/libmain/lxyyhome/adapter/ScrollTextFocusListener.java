/*
 * Focus listener for a PopularViewHolder: marks its klaokMark selected while focused and passes
 * focus on to the name label when that label is a ScrollTextView.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

class ScrollTextFocusListener implements View.OnFocusChangeListener {


    ScrollTextFocusListener(PopularAdapter popularAdapter, PopularAdapter.PopularViewHolder holder) {
        this.owner = popularAdapter;
        this.holder = holder;
    }

    final PopularAdapter owner;
    final PopularAdapter.PopularViewHolder holder;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.klaokMark.setSelected(hasFocus);
        if (holder.nameView instanceof ScrollTextView)
            ((ScrollTextView) holder.nameView).setMyFocus(hasFocus);
    }
}
