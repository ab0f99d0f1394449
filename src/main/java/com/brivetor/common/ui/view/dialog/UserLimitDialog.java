package com.brivetor.common.ui.view.dialog;

import android.content.Context;

import com.brivetor.lxyy.R;

/**
 * Two-button notice that the current user has reached a usage limit. The listener hears true
 * when the user confirms with the left button and false when the right button or Back closes the
 * dialog.
 */
public class UserLimitDialog extends BaseDialog {

    public interface OnResultListener {
        void onResult(boolean isSuccess);
    }

    public UserLimitDialog(Context context, ButtonListener listener) {
        super(context, listener, R.style.dialog_custom);
        setTitleMsg("当前账号使用受限");
        setLeftButton("确定");
        setRightButton("取消");
    }

    public static UserLimitDialog show(Context context, final OnResultListener listener) {
        UserLimitDialog dialog = new UserLimitDialog(context, new ButtonListener() {
            @Override
            public void onLeftClick() {
                listener.onResult(true);
            }

            @Override
            public void onCancel() {
                listener.onResult(false);
            }
        });
        // Back closes the dialog like the right button does.
        dialog.setOnCancelListener(d -> listener.onResult(false));
        dialog.show();
        return dialog;
    }
}
