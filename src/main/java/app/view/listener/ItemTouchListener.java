/*
 * Reports item touches by row and column, and focus changes keyed by row and a list view's hash
 * code.
 */
package app.view.listener;

import android.view.View;

public interface ItemTouchListener {
    void onItemTouched(View originalView, int row, int column);
    void onItemFocusChanged(View v, boolean hasFocus, int row, int listViewHashCode);

}
