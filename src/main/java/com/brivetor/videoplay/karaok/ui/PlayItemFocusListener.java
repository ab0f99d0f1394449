/*
 * Reacts to a play-list row gaining or losing focus: it notifies the row's focus listener, records
 * the state in hasFocus, swaps the singer text for the three action icons, and highlights or
 * clears the part at focusedIndex.
 */
package com.brivetor.videoplay.karaok.ui;

import android.view.View;

class PlayItemFocusListener implements View.OnFocusChangeListener {
    final PlayListItemView playItem;
    PlayItemFocusListener(PlayListItemView playItem) {
        this.playItem = playItem;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener runs first because it may set focusedIndex, which selectItem below then
        // uses.
        if (playItem.focusListener != null) {
            PlayListItemView item = playItem;
            PlayListItemView.OnItemFocusListener focusListener = item.focusListener;
            focusListener.onFocusChanged(item, v, hasFocus);
        }
        PlayListItemView item = playItem;
        item.hasFocus = hasFocus;
        if (hasFocus) {
            item.singerText.setVisibility(View.INVISIBLE);
            item.topIcon.setVisibility(View.VISIBLE);
            item.collectIcon.setVisibility(View.VISIBLE);
            item.deleteIcon.setVisibility(View.VISIBLE);
            item.selectItem(true, item.focusedIndex);
        } else {
            // On losing focus the highlighted part is cleared but focusedIndex itself is kept.
            item.singerText.setVisibility(View.VISIBLE);
            item.topIcon.setVisibility(View.INVISIBLE);
            item.collectIcon.setVisibility(View.INVISIBLE);
            item.deleteIcon.setVisibility(View.INVISIBLE);
            item.selectItem(false, item.focusedIndex);

        }
    }
}
