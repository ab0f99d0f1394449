/*
 * Holder that keeps the PlayListItemView built in onCreateViewHolder beside its item view, so
 * binding can reach the row's text and icon fields.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlayListViewHolder extends RecyclerView.ViewHolder {
    PlayListItemView playItem;

     PlayListViewHolder(View itemView, PlayListItemView playItem) {
        super(itemView);
        this.playItem = playItem;
    }

    public PlayListItemView getPlayItem() {
        return playItem;
    }

}
