/*
 * BaseDialog variant that uses the BaseDialog style and its own layout, and sits at the bottom of
 * the screen.
 */
package com.brivetor.common.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.brivetor.lxyy.R;

/**
 * 底部显示的对话框
 */
public class BottomDialog extends BaseDialog {
    public BottomDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has set centered gravity, so this replaces it.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** 重写Dialog的布局 */
    @Override
    protected int getDialogView() {
        return R.layout.dialog_collect_new;
    }
}
