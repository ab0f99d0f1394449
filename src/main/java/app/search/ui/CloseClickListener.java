/*
 * Click handler that takes the owning KeyboardFragment out of search mode by calling
 * setSearchMode(false).
 */
package app.search.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final KeyboardFragment dialog;

    CloseClickListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.setSearchMode(false);
    }
}
