/*
 * Key listener that turns a right D-pad press into a FocusRequestEvent posted on the default
 * EventBus, but only while the keyboard dialog is in search mode.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.FocusRequestEvent;

class FocusRightKeyListener implements View.OnKeyListener {
    final KeyboardFragment dialog;

    FocusRightKeyListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.dialog.isSearchMode) {
            EventBus.getDefault().post(new FocusRequestEvent());
            // Returning true consumes the press so the view does not also move focus right; key
            // releases and other keys fall through with false.
            return true;
        }
        return false;
    }
}
