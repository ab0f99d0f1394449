/*
 * Click handler for the settings dialog's cancel button.
 */
package com.brivetor.common.ui.view.dialog;

import android.view.View;

import com.brivetor.common.view.dialogutil.BaseFragmentDialog;

/**
 * 配置界面取消按钮监听
 */
class CancelClickListener implements View.OnClickListener {
    final SettingViewConverter owner;
    final BaseFragmentDialog dialog;

    CancelClickListener(SettingViewConverter owner, BaseFragmentDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog without sending anything, so the page picked in the dialog is not
        // saved.
        dialog.dismiss();
    }
}
