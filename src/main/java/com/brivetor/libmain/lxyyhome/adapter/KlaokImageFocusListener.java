/*
 * Mirrors focus of a ChildAdapter row item onto the holder's klaokImage, which is marked selected
 * while the view has focus and cleared when focus leaves.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

class KlaokImageFocusListener implements View.OnFocusChangeListener {
    final ChildAdapter adapter;
    final ChildAdapter.ChildViewHolder holder;

    KlaokImageFocusListener(ChildAdapter adapter, ChildAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        holder.klaokImage.setSelected(hasFocus);
    }
}
