/*
 * Item listener for the T9 keypad grid: each focus change records on the dialog whether a key
 * holds focus, and a click passes the key's position to showPopupWindow. Long clicks and selection
 * do nothing.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;

class KeypadItemListener implements ItemDataSource.ItemEventListener {
    final KeyboardFragment dialog;

    KeypadItemListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemFocusChange(View view, boolean hasFocus, int position) {
        this.dialog.isKeyboardVisible = hasFocus;
        // Only keys at position 6 or higher send down-focus to the bt_t9_keyboard view; lower keys
        // keep the default.
        if (hasFocus && position >= 6) {
            view.setNextFocusDownId(R.id.bt_t9_keyboard);
        }
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
        // The clicked key opens the popup of its letters.
        this.dialog.showPopupWindow(position);
    }

    @Override // ItemDataSource.ItemEventListener
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
        // Returns false so the long press is not reported as consumed.
        return false;
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemSelected(View view, RecyclerView.ViewHolder itemHolder, int position) {
    }
}
