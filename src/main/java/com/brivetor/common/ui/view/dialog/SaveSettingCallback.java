/*
 * Handles the save response. On success it notifies the saved listener, shows a toast and closes
 * the dialog; otherwise it shows a failure toast.
 */
package com.brivetor.common.ui.view.dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.net.ResponseCallback;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.view.dialogutil.BaseFragmentDialog;
import com.brivetor.process.constant.ConstantCode;

/**
 * 配置界面网络处理回调
 */
final class SaveSettingCallback extends ResponseCallback<Response> {
    final AppCompatActivity activity;
    final BaseFragmentDialog dialog;

    SaveSettingCallback(Class clazz, AppCompatActivity activity, BaseFragmentDialog dialog) {
        super(clazz);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Response response) {
        // A null response or any code other than code_success counts as failure, and the dialog
        // stays open so the user can save again.
        if (response != null && response.getCode() == ConstantCode.code_success) {
            // This is the listener passed to the latest showSettingDialog call.
            LikeSettingManager.listener.onSaveSuccess();
            ToastUtils.showToastNoOffset(activity, "保存成功！", 0);
            dialog.dismiss();
        } else {
            ToastUtils.showToastNoOffset(activity, "保存失败！请重试", 0);
        }
    }
}
