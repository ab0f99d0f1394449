/*
 * Click handler for a letter view: it appends the clicked TextView's text to the dialog's search
 * text, and that text must be a plain String for the cast.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

class TextClickListener implements View.OnClickListener {
    final KeyboardFragment dialog;

    TextClickListener(KeyboardFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        dialog.appendText((String) ((TextView) view).getText());
    }
}
