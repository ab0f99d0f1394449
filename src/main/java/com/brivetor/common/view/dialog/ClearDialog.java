/*
 * Shows a two-choice dialog from R.layout.dialog_clear that uses TextViews as buttons and has a
 * message line. The setters store texts in fields, and onCreate calls the same setters after
 * initView, so texts set before or after creation reach the screen. The left view reports onOK and
 * the right reports onCancel, and both then close the dialog through baseDismiss. When animation
 * is on, a focused button scales up and scales back when focus leaves.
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
import android.widget.TextView;

import com.brivetor.common.R;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.AnimationFactory;

public class ClearDialog extends Dialog {

    private String mLeftMsg;// 左边按钮名称
    private String mRightMsg;// 右边按钮名称
    private String mMsg;// 提示信息
    /**
     * The click handlers call this without checking it, so a listener must be given through the
     * constructor or setListener before the user can click.
     */
    protected OnClickListener mListener;

    private TextView left;// 左边按钮
    private TextView right;// 右边按钮
    private TextView mTextViewMsg;
    private boolean mIsAnimation = true;
    private AnimationSet mAnimationSetBig;
    private AnimationSet mAnimationSetSmall;

    public interface OnClickListener {
        void onOK();

        void onCancel();
    }

    public ClearDialog(Context context) {
        super(context);
    }

    public ClearDialog(Context context, int theme) {
        super(context, theme);
    }

    public ClearDialog(Context context, OnClickListener listener, int theme) {
        super(context, theme);
        this.mListener = listener;
    }

    public void setAnimation(boolean isAnimation) {
        mIsAnimation = isAnimation;
    }

    /**
     * Both buttons share this listener, and it reads the animation sets at focus time. They exist
     * by then because onCreate builds them before show requests focus.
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
        setContentView(R.layout.dialog_clear);

        initView();
        // The setters skip null or empty values, so a field left unset keeps the text that
        // dialog_clear defines instead of blanking the view.
        setLeftMSG(mLeftMsg);
        setRightMsg(mRightMsg);
        setTitleMsg(mMsg);
        // 设置左右按钮监听器
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOK();// 左键
                baseDismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();// 右键
                baseDismiss();
            }
        });
        left.setOnFocusChangeListener(focusListener);
        right.setOnFocusChangeListener(focusListener);
        // Focus gain gets 1.0f and the ConstantCommon scale value in one order, and focus loss
        // gets them in reverse, so a button returns to its normal size.
        mAnimationSetBig = AnimationFactory.createScale(1.0f, ConstantCommon.tranDurAnimScale_110, 1.0f, ConstantCommon.tranDurAnimScale_110);
        mAnimationSetSmall = AnimationFactory.createScale(ConstantCommon.tranDurAnimScale_110, 1.0f, ConstantCommon.tranDurAnimScale_110, 1.0f);
    }

    /**
     * Must run right after setContentView, because the setters, the listeners and show all use
     * these three views.
     */
    private void initView() {
        left = (TextView) findView(R.id.left);
        right = (TextView) findView(R.id.right);
        mTextViewMsg = (TextView) findView(R.id.text_view_msg);
    }

    /**
     * 消失
     */
    protected void baseDismiss() {
        // Subclasses can override this hook to change what follows either choice.
        dismiss();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 左边按钮
     */
    public void setLeftMSG(String payFalse) {
        // Before onCreate only the field is set, and onCreate applies it later. Afterwards an
        // empty string keeps the old label on screen.
        mLeftMsg = payFalse;
        if (!TextUtils.isEmpty(mLeftMsg) && left != null) {
            left.setText(payFalse);
            left.invalidate();
        }
    }

    /**
     * 右边按钮
     */
    public void setRightMsg(String msg) {
        mRightMsg = msg;
        if (!TextUtils.isEmpty(msg) && right != null) {
            right.setText(msg);
            left.invalidate();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }

        // The first show runs onCreate, so left is bound before it takes the first focus.
        left.requestFocus();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    public View inflate(Context context, @LayoutRes int layoutResId, ViewGroup viewGroup) {
        // A non-null viewGroup gets the layout attached and is itself returned, while null returns
        // the new view unattached.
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
        // The unchecked cast moves any type mismatch to the caller's assignment as a
        // ClassCastException.
        return (T) findViewById(resId);
    }

    public void setTitleMsg(String msg) {
        mMsg = msg;
        // A non-null left is taken to mean that initView has run, since it binds left and
        // mTextViewMsg together.
        if (!TextUtils.isEmpty(mMsg) && left != null) {
            mTextViewMsg.setText(msg);
            mTextViewMsg.invalidate();
        }
    }
}
