/*
 * Handles events from the full keyboard's item grid for a KeyboardFragment. A click appends that
 * item's text, read from the fragment's fullAdapter, to the fragment's input. Every focus change
 * is written into the fragment's isKeyboardVisible flag, and focused items at position 30 or
 * beyond get the full-keyboard button as their down target.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.ItemDataSource;

import com.brivetor.lxyy.R;

class FullKeyboardItemListener implements ItemDataSource.ItemEventListener {
    final KeyboardFragment fragment;

    FullKeyboardItemListener(KeyboardFragment keyboardFragment) {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
        if (hasFocus) {
            // Only items from position 30 on are redirected, so pressing down on them moves focus
            // to bt_full_keyboard instead of following the grid's default order.
            if (position >= 30) {
                view.setNextFocusDownId(R.id.bt_full_keyboard);
            }
        }
        this.fragment.isKeyboardVisible = hasFocus;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        String numText = this.fragment.fullAdapter.getDataList().get(position);
        this.fragment.appendText(numText);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder, int position) {
    }
}
