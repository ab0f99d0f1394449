package app.view.listener;

import android.view.View;

/**
 * Item focus, click and long-click events, plus a signal at list end.
 */
public interface ItemEventListener {
    void onItemFocusChanged(View v,boolean hasFocus,int row,int viewHolderOrLayoutId);
    void onItemClick3(View v, int position);
    void onItemLongClick(View v, int position);
    void onListEnd();
    /** Follows onItemFocusChanged when an item gains focus; does nothing unless overridden. */
    default void onItemSelected(View v, int position) {
    }
}
