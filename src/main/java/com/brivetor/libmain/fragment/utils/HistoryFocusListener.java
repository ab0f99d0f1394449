/*
 * Reacts to focus on a history item: toggles the title's focus state and the tip layout, then
 * forwards the change with the holder's current position.
 */
package com.brivetor.libmain.fragment.utils;

import android.view.View;

class HistoryFocusListener implements View.OnFocusChangeListener {
    final HistoryViewHolder holder;

    HistoryFocusListener(HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.titleView.setMyFocus(hasFocus);
        // INVISIBLE rather than GONE keeps the tip's space, so the item layout does not shift on
        // focus.
        holder.tipLayout.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

        if (holder.listener != null)
            holder.listener.onItemFocusChange(v, holder.position, hasFocus);
    }
}
