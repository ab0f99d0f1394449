/*
 * Two-button dialog base. onCreate sets up the window and inflates the layout from getDialogView,
 * then init binds the buttons and title and applies any text or background stored earlier by the
 * setters. Each setter stores its value and also updates the view if it already exists, so it
 * works before or after the dialog is created. Either button calls its ButtonListener method and
 * then closes the dialog, and focus changes on both buttons drive a scale animation.
 */
package com.brivetor.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.lxyy.R;

/**
 * 带左右按钮的对话框基类
 */
public class BaseDialog extends Dialog implements View.OnFocusChangeListener {

    /** 左边的按钮和文字 */
    private Button mBtnLeft;
    /**
     * Held so init can apply text set before the layout is inflated; mRightMsg and mMsg work the
     * same way.
     */
    private String mLeftMsg;

    /** 右边的按钮和文字 */
    private Button mBtnRight;
    private String mRightMsg;

    /** Dialog的标题 */
    private TextView mTextViewMsg;
    private String mMsg;

    /** 背景 */
    private int mBackground;

    /** RootView */
    private View mRootView;

    /** 是否需要动画效果 默认：有 */
    private boolean mIsAnimation = true;

    /** Button的点击回调接口 */
    protected ButtonListener mListener;

    /** Dialog的显示关闭按钮回调接口 */
    public interface ButtonListener {
        void onLeftClick();
        /**
         * In this class only the right button's click calls this.
         */
        void onCancel();
    }

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param listener 按钮回调接口
     * @param style 样式
     */
    public BaseDialog(@NonNull Context context, ButtonListener listener, int style) {
        super(context, style);
        this.mListener = listener;
    }

    /** 获取Dialog的View */
    @LayoutRes
    protected int getDialogView() {
        // Subclasses override this to swap the layout. It must contain btn_left and btn_right;
        // rl_root and text_view_msg may be missing because their uses are null-checked.
        return R.layout.dialog_base;
    }

    /** 控件获焦时的动画 */
    private void onFocus(View view, boolean hasFocus) {
        // With animation off, focus changes leave the scale as it is.
        if (!mIsAnimation) return;

        if (hasFocus) {
            // Gaining focus grows the view to the tranDurAnimScale_110 factor and losing it
            // returns it to scale 1, both over tranDurAnimTime.
            view.animate()
                    .scaleX(ConstantCommon.tranDurAnimScale_110)
                    .scaleY(ConstantCommon.tranDurAnimScale_110)
                    .setDuration(ConstantCommon.tranDurAnimTime)
                    .start();
        } else {
            view.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(ConstantCommon.tranDurAnimTime)
                    .start();
        }
    }

    protected void baseDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** 初始化 */
    protected void init() {
        mBtnLeft = findViewById(R.id.btn_left);
        mRootView = findViewById(R.id.rl_root);
        mBtnRight = findViewById(R.id.btn_right);
        mTextViewMsg = findViewById(R.id.text_view_msg);

        // Empty or null stored text leaves the text from the layout.
        if (!TextUtils.isEmpty(mLeftMsg)) {
            mBtnLeft.setText(mLeftMsg);
        }

        if (!TextUtils.isEmpty(mRightMsg)) {
            mBtnRight.setText(mRightMsg);
        }

        if(mTextViewMsg != null){
            if(!TextUtils.isEmpty(mMsg)){
                mTextViewMsg.setText(mMsg);
            }
        }

        // Reapplies a background set before onCreate, when mRootView was still null; a stored 0 is
        // skipped.
        setBackground(mBackground);

        // The listener runs before the dialog closes, so mListener must be set by then through the
        // three-argument constructor or setListener.
        mBtnLeft.setOnClickListener(view -> {
            mListener.onLeftClick();
            baseDismiss();
        });

        mBtnRight.setOnClickListener(view -> {
            mListener.onCancel();
            baseDismiss();
        });

        mBtnLeft.setOnFocusChangeListener(this);
        mBtnRight.setOnFocusChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is centered and flagged fullscreen before any content is set.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));  // 设置dialog背景颜色为透明
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getDialogView is the subclass hook; init must follow because it looks up views in that
        // layout.
        setContentView(getDialogView());
        init();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onFocus(v, hasFocus);
    }

    public void setAnimation(boolean isAnim) {
        mIsAnimation = isAnim;
    }

    /**
     * 设置背景
     * @param bgRes 背景资源 id
     */
    public void setBackground(int bgRes) {
        // 0 means no background, so it is ignored and any earlier background stays.
        if (bgRes == 0) {
            return;
        }
        mBackground = bgRes;
        // Before onCreate the view does not exist yet, so the id is only stored and init applies
        // it later.
        if (mRootView != null) {
            mRootView.setBackgroundResource(bgRes);
        }
    }

    public void setLeftButton(String msg) {
        mLeftMsg = msg;
        // An empty message is still stored but leaves the button's current text.
        if (!TextUtils.isEmpty(msg) && mBtnLeft != null) {
            mBtnLeft.setText(msg);
            mBtnLeft.invalidate();
        }
    }

    public void setListener(ButtonListener listener) {
        mListener = listener;
    }

    public void setRightButton(String msg) {
        mRightMsg = msg;
        if (!TextUtils.isEmpty(msg) && mBtnRight != null) {
            mBtnRight.setText(msg);
            mBtnLeft.invalidate();
        }
    }

    public void setTitleMsg(String msg) {
        mMsg = msg;
        if (!TextUtils.isEmpty(msg) && mTextViewMsg != null) {
            mTextViewMsg.setText(msg);
            mTextViewMsg.invalidate();
        }
    }

     @Override
    public void show() {
        super.show();
        if (mBtnLeft != null){
            // Focusing the left button also starts its scale-up through onFocusChange when
            // animation is on.
            mBtnLeft.requestFocus();
        }
    }
}
