/*
 * Mirrors a row's focus state onto its mark view's selected state and, when the name view is a
 * ScrollTextView, onto its own focus flag.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

class ElementFocusListener implements View.OnFocusChangeListener {
    final PopularAdapter2 adapter;
    final PopularAdapter2.ItemViewHolder holder;

    ElementFocusListener(PopularAdapter2 adapter, PopularAdapter2.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        holder.klokMark.setSelected(hasFocus);
        // Name views of any other type get no focus signal; only the mark changes.
        if (holder.nameView instanceof ScrollTextView) {
            ((ScrollTextView) holder.nameView).setMyFocus(hasFocus);
        }
    }
}
