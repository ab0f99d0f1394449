/*
 * Makes the keyboard fragment's glass icon invisible whenever its popup window is dismissed.
 */
package app.search.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final KeyboardFragment fragment;

    PopupDismissListener(KeyboardFragment keyboardFragment) {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.glassIcon.setVisibility(4);
    }
}
