/*
 * Handles the exit dialog's buttons for HomeExitManager. The left button only dismisses. Cancel
 * sets the manager's cancelled flag before dismissing, so the dismiss handler returns early, and
 * then sends the exit broadcast.
 */
package com.brivetor.libmain.delegate;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.dialog.BaseDialog;

class HomeExitListener implements BaseDialog.ButtonListener {
    final HomeExitManager owner;

    HomeExitListener(HomeExitManager owner) {
        this.owner = owner;
    }

    /**
     * 非默认的点击事件处理
     */
    @Override
    public void onLeftClick() {
        owner.exitDialog.dismiss();
    }

    /**
     * 默认的关闭事件
     */
    @Override
    public void onCancel() {
        //skip the dismiss handling after cancel
        owner.cancelled = true;
        owner.exitDialog.dismiss();
        ActivityStackManager.getInstance().sendExitBroadcast();
    }
}
