/*
 * Shows an item's v_line view when down is pressed and hides it on left or right, leaving the key
 * event unconsumed.
 */
package com.brivetor.libmain.act;

import android.view.KeyEvent;
import android.view.View;

import com.brivetor.common.ui.adapter.base.BaseViewHolder;
import com.brivetor.lxyy.R;

class TitleLineKeyListener implements View.OnKeyListener {
    final TitleAdapter owner;
    final BaseViewHolder holder;

    TitleLineKeyListener(TitleAdapter adapter, BaseViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Down reacts only on press, while left and right react on both press and release.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            holder.itemView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            holder.itemView.findViewById(R.id.v_line).setVisibility(View.INVISIBLE);
        }
        // Returning false lets normal focus navigation still handle the key.
        return false;
    }
}
