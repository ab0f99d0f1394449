/*
 * Focus listener for ClassicAdapter holders. On every focus change it sets klaokMark's selected
 * state to the current focus and, when nameView is a ScrollTextView, passes that focus state to
 * setMyFocus.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import com.brivetor.common.ui.view.ScrollTextView;

class ViewHolderFocusListener implements View.OnFocusChangeListener {
    final ClassicAdapter outerAdapter;
    final ClassicAdapter.ClassicViewHolder holder;

    ViewHolderFocusListener(ClassicAdapter outerAdapter, ClassicAdapter.ClassicViewHolder holder) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        renderFocus(holder, hasFocus);
    }

    private void renderFocus(ClassicAdapter.ClassicViewHolder holder, boolean hasFocus) {
        holder.klaokMark.setSelected(hasFocus);

        if (holder.nameView instanceof ScrollTextView) {
            ((ScrollTextView) holder.nameView).setMyFocus(hasFocus);
        }
    }
}
