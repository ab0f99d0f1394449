/*
 * Full-screen, transparent two-button dialog assembled by Builder. The setters store listeners and
 * two strings that ImageLoader.loadUrl uses for the positive button's image. create() inflates the
 * layout, wires clicks and focus, loads the focused image and requests focus on the positive
 * button. The Builder keeps button references so DialogFocusListener can swap images, and each
 * create call rebinds them to the newest dialog.
 */
package com.brivetor.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

public class OperationDialog extends Dialog {

    public OperationDialog(Context context) {
        super(context);
    }

    protected OperationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OperationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;

        /**
         * Package-visible so DialogFocusListener can read the texts and the button.
         */
        DialogInterface.OnClickListener leftListener;
        DialogInterface.OnClickListener rightListener;
        String unfocusedText;
        String focusedText;

        private View negativeButton;
        ImageButton positiveButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUnfocusedText(String text) {
            this.unfocusedText = text;
            return this;
        }

        public Builder setFocusedText(String text) {
            this.focusedText = text;
            return this;
        }

        public Builder setLeftListener(DialogInterface.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder setRightListener(DialogInterface.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public OperationDialog create() {
            final OperationDialog dialog = new OperationDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout_home_operation, null);
            // Must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            negativeButton = layout.findViewById(R.id.btn_negative_custom_dialog);
            positiveButton = layout.findViewById(R.id.btn_positive_custom_dialog);
            negativeButton.setFocusable(true);
            positiveButton.setFocusable(true);
            // Fullscreen flag, transparent background, no decor padding and match-parent size
            // together make the layout cover the whole screen.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            negativeButton.setOnClickListener(v -> {
                if (leftListener != null) {
                    // The left button reports BUTTON_NEUTRAL; either button closes the dialog
                    // whether or not a listener is set.
                    leftListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
                dialog.dismiss();
            });
            positiveButton.setOnClickListener(v -> {
                if (rightListener != null) {
                    rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });
            positiveButton.setOnFocusChangeListener(new DialogFocusListener(this));
            // Starts with the focused image to match the focus requested on the next line.
            ImageLoader.loadUrl(focusedText, positiveButton, false);
            positiveButton.requestFocus();
            return dialog;
        }
    }
}
