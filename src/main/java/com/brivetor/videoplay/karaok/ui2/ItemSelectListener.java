/*
 * Tracks the focused song row for SongListAdapter: when a row gains focus it first inherits the
 * focusIndex of the previously focused row, or 0 if there was none, and then becomes
 * adapter.currentItem, so that value carries from row to row. Focus loss and null views change
 * nothing.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.view.View;

class ItemSelectListener implements SongItemView.ItemFocusListener {
    final SongListAdapter adapter;


    ItemSelectListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemFocus(SongItemView controller, View itemView, boolean hasFocus) {
        if (itemView != null) {
            if (controller != null) {
                if (hasFocus) {
                    controller.focusIndex = adapter.currentItem == null ? 0 : adapter.currentItem.focusIndex;
                    adapter.currentItem = controller;
                }
            }
        }
    }
}
