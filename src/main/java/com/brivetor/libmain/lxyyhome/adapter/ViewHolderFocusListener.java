package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

/**
 * Mirrors item focus onto the klaok mark's selected state and the scrolling of the name text.
 */
class ViewHolderFocusListener implements View.OnFocusChangeListener {
    final ClassicAdapter outerAdapter;
    final ClassicAdapter.ViewHolder2 holder;

    ViewHolderFocusListener(ClassicAdapter outerAdapter, ClassicAdapter.ViewHolder2 holder) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        renderFocus(holder, hasFocus);
    }

    private void renderFocus(ClassicAdapter.ViewHolder2 holder, boolean hasFocus) {
        holder.klaokMark.setSelected(hasFocus);

        if (holder.nameView instanceof ScrollTextView) {
            ((ScrollTextView) holder.nameView).setMyFocus(hasFocus);
        }
    }
}
