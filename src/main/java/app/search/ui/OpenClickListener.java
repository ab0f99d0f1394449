package app.search.ui;

import android.view.View;

/**
 * Click handler that puts the owning KeyboardFragment into search mode by calling
 * setSearchMode(true).
 */
class OpenClickListener implements View.OnClickListener {
    final KeyboardFragment dialog;

    OpenClickListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.setSearchMode(true);
    }
}
