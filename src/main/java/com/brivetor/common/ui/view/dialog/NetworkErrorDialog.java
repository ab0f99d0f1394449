/*
 * BaseDialog subclass for a network failure. The three-argument constructor fills the title and
 * both buttons from string resources; the other constructors leave them for the caller to set. The
 * setTitleMsg override only forwards to the base class.
 */
package com.brivetor.common.ui.view.dialog;

import android.content.Context;

import com.brivetor.lxyy.R;

public class NetworkErrorDialog extends BaseDialog {

    @Override
    public void setTitleMsg(final String message) {
        super.setTitleMsg(message);
    }

    public NetworkErrorDialog(Context context) {
        super(context);
    }

    public NetworkErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    public NetworkErrorDialog(Context context, ButtonListener buttonListener, int theme) {
        super(context, buttonListener, theme);
        setTitleMsg(context.getResources().getString(R.string.network_error));
        setLeftButton(context.getResources().getString(R.string.continue_loader));
        setRightButton(context.getResources().getString(R.string.set_network));
    }
}
