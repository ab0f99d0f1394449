/*
 * Sends a cell's focus change to the FourItemAdapter's ItemTouchListener with the cell position
 * and the adapter's row; the listener is read at event time and skipped while null.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {
    final FourItemAdapter owner;
    final int position;

    ItemFocusListener(FourItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (owner.listener != null) {
            owner.listener.onItemFocusChanged(v, hasFocus, position, owner.position);
        }
    }
}
