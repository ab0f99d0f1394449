/*
 * Sends a click on a FourItemAdapter cell to the adapter's ItemTouchListener with the cell
 * position and the adapter's row, and does nothing while no listener is set.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FourItemAdapter owner;
    final int position;

    ItemClickListener(FourItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemTouched(v, position, owner.position);
        }
    }
}
