/*
 * Ready-to-use dialog built by chaining newInstance, setLayoutId, setConvertListener and the base
 * setters, then show. setLayoutId must be called before onCreate, because the base class reads
 * setUpLayoutId there and this class returns the preset field. Views are wired by the convert
 * listener, and a key listener handles the back key.
 */
package com.brivetor.common.view.dialogutil;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.LayoutRes;

public class CommonFragmentDialog extends BaseFragmentDialog implements DialogInterface.OnKeyListener {
    private ViewConvertListener convertListener;
    private OnBackClickListener mOnBackClickListener;

    @Override
    public int setUpLayoutId() {
        return mLayoutResId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseFragmentDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        // Registered each time the view is created, replacing any earlier key listener on the
        // dialog.
        getDialog().setOnKeyListener(this);
    }


    public static CommonFragmentDialog newInstance() {
        return new CommonFragmentDialog();
    }

    public CommonFragmentDialog setLayoutId(@LayoutRes int layoutId) {
        this.mLayoutResId = layoutId;
        return this;
    }

    public CommonFragmentDialog setConvertListener(ViewConvertListener listener) {
        convertListener = listener;
        return this;
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled, so its ACTION_UP does not act again. The
        // dialog is dismissed before the callback runs, and returning true consumes the key. Other
        // keys return false and are handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onBackClick();
            }
            return true;
        }
        return false;
    }

    public interface OnBackClickListener {
        /**
         * 返回键按下后回调
         */
        void onBackClick();
    }

    public CommonFragmentDialog setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.mOnBackClickListener = onBackClickListener;
        return this;
    }

}
