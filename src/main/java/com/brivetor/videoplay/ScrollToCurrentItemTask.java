/*
 * Scrolls the play list to the playlist manager's relative index. If that row's view holder
 * exists, it makes the row focusable and keeps it as placeholderView when none is set.
 */
package com.brivetor.videoplay;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

class ScrollToCurrentItemTask implements Runnable {

    final VideoPlayFragment owner;

    ScrollToCurrentItemTask(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int index = owner.playlistManager.getRelativeIndex();
        owner.playListView.scrollToPosition(index);
        // Null when the row is not laid out yet; then nothing is focused or stored.
        RecyclerView.ViewHolder vh = owner.playListView.findViewHolderForAdapterPosition(index);
        if (vh != null) {
            AppUtils.enableFocus(vh.itemView);
            // only stored when no placeholder is set yet
            if (null == owner.placeholderView) {
                owner.placeholderView = vh.itemView;
            }
        }
    }
}
