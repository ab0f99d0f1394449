package com.brivetor.lib_member.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the member that the account was logged in on another device. The positive button opens the
 * login page again, the negative one only closes the dialog.
 */
public class ForceLogoutDialog {

    public static class Builder {
        private final Context context;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setPositionButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage("您的账号已在其他设备登录")
                    .setPositiveButton("重新登录", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create();
        }
    }
}
