/*
 * Click handler for the settings dialog's save button.
 */
package com.brivetor.common.ui.view.dialog;

import android.view.View;

import com.brivetor.common.view.dialogutil.BaseFragmentDialog;

/**
 * 配置界面保存按钮监听
 */
class SaveClickListener implements View.OnClickListener {
    final SettingViewConverter owner;
    final BaseFragmentDialog dialog;

    SaveClickListener(SettingViewConverter owner, BaseFragmentDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sends the last page picked. With no pick, selectedPage still holds the current page name
        // set by SettingViewConverter.
        LikeSettingManager.saveSetting(owner.activity, LikeSettingManager.selectedPage, dialog);
    }
}
