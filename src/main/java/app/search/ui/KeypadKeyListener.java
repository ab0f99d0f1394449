/*
 * Key listener for the popup of one T9 key: each D-pad direction, or a confirm key, picks one of
 * five letter text views, whose text is appended to the dialog's search text before the popup
 * closes.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

class KeypadKeyListener implements View.OnKeyListener {
    final KeyboardFragment dialog;

    KeypadKeyListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        char[] charArray = ((String) this.dialog.getT9Keys().get(this.dialog.selectedKeyIndex)).toCharArray();
        String t;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // getText is cast to String, so the letter views must have been given plain String
            // text, or the cast fails.
            t = (String) this.dialog.keyText1.getText();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            t = (String) this.dialog.keyText4.getText();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            t = (String) this.dialog.keyText2.getText();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            t = (String) this.dialog.keyText3.getText();
        } else if (keyCode == 66 || keyCode == 160 || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            t = (String) this.dialog.keyText0.getText();
        } else {
            // Any other key closes the popup without adding text and is still consumed.
            this.dialog.dismiss();
            return true;
        }
        this.dialog.appendText(t);
        this.dialog.dismiss();
        return true;
    }
}
