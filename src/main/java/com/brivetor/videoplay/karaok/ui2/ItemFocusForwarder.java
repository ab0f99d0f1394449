/*
 * Relays a song row's focus change to the row's focus listener, then records the new state in the
 * holder and, while focused, hides the singer text and shows the pick and collect icons.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.view.View;

class ItemFocusForwarder implements View.OnFocusChangeListener{
    final SongItemView holder;

    ItemFocusForwarder(SongItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(holder.focusListener!=null)
        {
            holder.focusListener.onItemFocus(holder,view,hasFocus);
        }
        holder.hasFocus = hasFocus;
        if(hasFocus)
        {
            holder.singerView.setVisibility(View.INVISIBLE);
            holder.pickIcon.setVisibility(View.VISIBLE);
            holder.collectIcon.setVisibility(View.VISIBLE);
            // Reselects the remembered slot, so a row that regains focus restores its earlier
            // highlight; on focus loss only that slot is deselected and focusIndex is kept.
            holder.setIndexSelected(true,holder.focusIndex);
        }
        else{
            holder.singerView.setVisibility(View.VISIBLE);
            holder.pickIcon.setVisibility(View.INVISIBLE);
            holder.collectIcon.setVisibility(View.INVISIBLE);
            holder.setIndexSelected(false,holder.focusIndex);
        }
    }
}
