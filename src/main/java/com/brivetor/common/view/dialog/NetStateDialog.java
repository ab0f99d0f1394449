/*
 * Network-error form of BaseDialog whose three-argument constructor fills in the message and the
 * two button labels from string resources.
 */
package com.brivetor.common.view.dialog;

import android.content.Context;

import com.brivetor.common.R;

public class NetStateDialog extends BaseDialog {

    public NetStateDialog(Context context) {
        super(context);
    }

    public NetStateDialog(Context context, int theme) {
        super(context, theme);
    }

    public NetStateDialog(Context context, OnClickListener listener, int theme) {
        super(context, listener, theme);
        // The views do not exist yet, so these calls only store the texts for BaseDialog.onCreate
        // to apply.
        setTitleMsg(context.getResources().getString(R.string.network_error));
        setLeftButton(context.getResources().getString(R.string.continue_loader));
        setRightButton(context.getResources().getString(R.string.set_network));
    }

    @Override
    public void setTitleMsg(String msg) {
        super.setTitleMsg(msg);
    }

}
