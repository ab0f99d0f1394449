/*
 * Reports focus gain on a new-song cell to the adapter's listener with the song's index, name and
 * resolved cover URL; losing focus reports nothing.
 */
package com.brivetor.libmain.classicalsong.adapter;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

class NewSongFocusListener implements View.OnFocusChangeListener {
    final NewSongAdapter   adapter;
    final NewSongAdapter.NewSongViewHolder holder;

    NewSongFocusListener(NewSongAdapter adapter, NewSongAdapter.NewSongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // Uses the holder's current position, not the bind-time one; a negative value means
            // the holder has no position, so nothing is reported.
            int             index = holder.getAdapterPosition();
            if (index < 0) {
                return;
            }

            ResVo song  = adapter.items.get(index);
            String name  = song.getName();
            String imageUrl = adapter.getImageUrl(adapter.items.get(index));
            adapter.listener.onFocusChanged(v, index, name, imageUrl);

        }
    }
}
