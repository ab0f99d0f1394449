/*
 * Focus listener for play-list rows that, when a row gains focus, copies the previously focused
 * row's focusedIndex into it (0 when none) and records it as the adapter's focusedItem, so moving
 * up or down keeps the same column.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.View;

class PlayListFocusBinder implements PlayListItemView.OnItemFocusListener {
    final PlayListAdapter adapter;
    PlayListFocusBinder(PlayListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChanged(PlayListItemView itemView, View view, boolean hasFocus) {
        if (view != null  && itemView != null) {
            if (hasFocus) {
                PlayListItemView preFocusView = adapter.focusedItem;
                int index = (preFocusView == null) ? 0 : preFocusView.focusedIndex;
                itemView.focusedIndex = index;
                adapter.focusedItem = itemView;
            }
        }
    }
}
