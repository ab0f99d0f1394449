/*
 * Mirrors a LxyyChildAdapter item's focus onto its holder: the iv_klaok selected state, and
 * scrolling when the name view is a ScrollTextView.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

class HolderFocusListener implements View.OnFocusChangeListener {
    final LxyyChildAdapter owner;

    final LxyyChildAdapter.ItemViewHolder holder;

    HolderFocusListener(LxyyChildAdapter owner, LxyyChildAdapter.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The holder's iv_klaok must be non-null, because it is dereferenced on every focus
        // change.
        holder.iv_klaok.setSelected(hasFocus);
        if (holder.tv_name instanceof ScrollTextView) {
            ((ScrollTextView) holder.tv_name).setMyFocus(hasFocus);
        }
    }
}
