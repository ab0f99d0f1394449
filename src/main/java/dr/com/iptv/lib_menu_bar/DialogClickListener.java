/*
 * Dispatches clicks from MenuDialog's buttons to the dialog's MenuCallback, matching each button
 * by its view id.
 */
package dr.com.iptv.lib_menu_bar;

import com.brivetor.lxyy.R;

class DialogClickListener implements android.view.View.OnClickListener {
    final MenuDialog dialog;

    DialogClickListener(MenuDialog menuDialog) {

        this.dialog = menuDialog;
    }

    @Override
    public void onClick(android.view.View v) {
        // menuCallback is read at click time, so it can be set before or after the dialog is
        // shown; a null callback or any other id is ignored.
        if (dialog.menuCallback != null) {
            int id = v.getId();
            if (id == R.id.button_1) {
                dialog.menuCallback.onButton1Click();
            } else if (id == R.id.button_2) {
                dialog.menuCallback.onButton2Click();
            } else if (id == R.id.button_3) {
                dialog.menuCallback.onButton3Click();
            } else if (id == R.id.button_4) {
                dialog.menuCallback.onButton4Click();
            } else if (id == R.id.button_5) {
                dialog.menuCallback.onButton5Click();
            }
        }
    }
}
