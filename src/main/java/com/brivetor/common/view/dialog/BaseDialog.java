/*
 * Shows a two-button confirm dialog with a message, built from R.layout.dialog_base. The setters
 * store texts in fields, onCreate copies them into the views, and later setter calls update the
 * views directly. The left button reports onOK and the right one reports onCancel, and both then
 * close the dialog through baseDismiss. When animation is on, a button scales up when it gains
 * focus and back down when it loses it.
 */
package com.brivetor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.TextView;

import com.brivetor.common.R;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.AnimationFactory;

public class BaseDialog extends Dialog {

    private String mLeftMsg;// 左边按钮名称
    private String mRightMsg;// 右边按钮名称

    private String mMsg;// 提示信息

    /**
     * Both click handlers call this directly, so it must be set by the three-argument constructor
     * or by setListener before the user can click.
     */
    protected OnClickListener mListener;

    private Button mBtnLeft;// 左边按钮
    private Button mBtnRight;// 右边按钮
    private TextView mTextViewMsg;
    /**
     * When false, the focus listener returns at once and the buttons keep their size as focus
     * moves.
     */
    private boolean mIsAnimation = true;

    private AnimationSet mAnimationSetBig;
    private AnimationSet mAnimationSetSmall;

    public interface OnClickListener {
        void onOK();

        void onCancel();
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(Context context, OnClickListener listener, int theme) {
        super(context, theme);
        this.mListener = listener;
    }

    public void setAnimation(boolean isAnimation) {
        mIsAnimation = isAnimation;
    }

    /**
     * Both buttons share this listener, and it reads the animation sets only when focus changes.
     * They are built at the end of onCreate, which the first show runs before it requests focus.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!mIsAnimation) {
                return;
            }
            if (hasFocus) {
                v.startAnimation(mAnimationSetBig);
            } else {
                v.startAnimation(mAnimationSetSmall);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mTextViewMsg = (TextView) findViewById(R.id.text_view_msg);
        // Applies texts stored before creation, and a null field leaves the button blank.
        mBtnLeft.setText(mLeftMsg);
        mBtnRight.setText(mRightMsg);
        mTextViewMsg.setText(mMsg);
        // 设置左右按钮监听器
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOK();// 左键
                baseDismiss();
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();// 右键
                baseDismiss();
            }
        });
         mBtnLeft.setOnFocusChangeListener(focusListener);
         mBtnRight.setOnFocusChangeListener(focusListener);
        // Focus gain gets 1.0f and the ConstantCommon scale value in one order, and focus loss on
        // the next line gets them in reverse, so a button ends at its normal size.
        mAnimationSetBig = AnimationFactory.createScale(1.0f, ConstantCommon.tranDurAnimScale_110, 1.0f, ConstantCommon.tranDurAnimScale_110);
        mAnimationSetSmall = AnimationFactory.createScale(ConstantCommon.tranDurAnimScale_110, 1.0f, ConstantCommon.tranDurAnimScale_110, 1.0f);
    }

    /**
     * 消失
     */
    protected void baseDismiss() {
        // Both click handlers go through this hook, so a subclass can change what happens after a
        // choice.
        dismiss();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 左边按钮
     */
    public void setLeftButton(String payFalse) {
        // The field is written first so that onCreate can apply it later. The view changes only
        // once it exists and the text is non-empty, so an empty string after creation leaves the
        // old label on screen.
        mLeftMsg = payFalse;
        if (!TextUtils.isEmpty(mLeftMsg) && mBtnLeft != null) {
            mBtnLeft.setText(payFalse);
            mBtnLeft.invalidate();
        }
    }

    /**
     * 右边按钮
     */
    public void setRightButton(String msg) {
        mRightMsg = msg;
        if (!TextUtils.isEmpty(msg) && mBtnRight != null) {
            mBtnRight.setText(msg);
            mBtnLeft.invalidate();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }

        // super.show runs onCreate on the first call, so the left button is bound before it takes
        // the first focus.
        mBtnLeft.requestFocus();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    public View inflate(Context context, @LayoutRes int layoutResId, ViewGroup viewGroup) {
        // With a non-null viewGroup the layout is attached to it and viewGroup is returned; with
        // null the new view is returned unattached.
        return LayoutInflater.from(context).inflate(layoutResId, viewGroup);
    }

    public View inflate(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        return inflate(getContext(), layoutResId, viewGroup);
    }

    public View inflate(@LayoutRes int layoutResId) {
        return inflate(layoutResId, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int resId) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) findViewById(resId);
    }

    public void setTitleMsg(String msg) {
        mMsg = msg;
        // A non-null mBtnLeft is taken to mean that onCreate has bound the views, since both are
        // looked up together there.
        if (!TextUtils.isEmpty(mMsg) && mBtnLeft != null) {
            mTextViewMsg.setText(msg);
            mTextViewMsg.invalidate();
        }
    }

}
