package com.brivetor.lib_member.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a non-member to buy membership. The positive button goes on to the order, the negative one
 * only closes the dialog.
 */
public class BuyVipDialog {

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
                    .setMessage("开通会员后即可观看完整内容")
                    .setPositiveButton("开通会员", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create();
        }
    }
}
