/*
 * Forwards a play-list row click to the row's action listener with the row's focusedIndex, so the
 * highlighted part decides the action; with no listener set the click does nothing.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.View;

class PlayItemClickListener implements View.OnClickListener {
    final PlayListItemView playItem;

    PlayItemClickListener(PlayListItemView playItem) {
        this.playItem = playItem;
    }

    @Override
    public void onClick(View v) {
        if (playItem.actionListener != null) {
            PlayListItemView item = playItem;
            PlayListItemView.OnItemActionListener actionListener = item.actionListener;
            actionListener.onItemAction(item, v, item.focusedIndex);
        }
    }

}
