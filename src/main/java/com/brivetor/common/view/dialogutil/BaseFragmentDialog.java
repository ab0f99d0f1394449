/*
 * Base for configurable fragment dialogs. A subclass returns the layout id from setUpLayoutId,
 * which is read in onCreate, and wires its views in convertView through a ViewHolder around the
 * inflated root. Callers chain setters for size, margins, dim, animation, gravity, cancelability
 * and bottom placement, then call show. initParams applies these values to the dialog window in
 * onStart, so setters called while the dialog is already started take effect only on the next
 * onStart. Dismissal is forwarded to an optional listener.
 */
package com.brivetor.common.view.dialogutil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brivetor.lxyy.R;

public abstract class BaseFragmentDialog extends DialogFragment {
    /**
     * Saved in onAttach and used by initParams to read the screen size.
     */
    private Context mContext;
    /**
     * 布局ID
     */
    @LayoutRes
    protected int mLayoutResId;
    /**
     * 背景暗度
     */
    private float mDimAmount = 0.5f;
    /**
     * 左边距
     */
    private int mMarginLeft = 0;
    /**
     * 右边距
     */
    private int mMarginRight = 0;
    /**
     * 宽度
     */
    private int mWidth;
    /**
     * 高度
     */
    private int mHeight;
    /**
     * 动画
     */
    private int mAnimStyle = 0;
    /**
     * 显示位置
     */
    private int mGravity;
    /**
     * 是否可取消
     */
    private boolean mOutCancel = true;
    /**
     * 是否显示在底部
     */
    private boolean mShowBottomEnable;
    public DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog_noTitle);
        // Subclasses that return a preset field here keep a layout id that was set before
        // onCreate.
        mLayoutResId = setUpLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutResId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;

            // Bottom placement overrides mGravity; a gravity of 0 leaves the window's default.
            if (mShowBottomEnable) {
                params.gravity = Gravity.BOTTOM;
            } else if (mGravity != 0) {
                params.gravity = mGravity;
            }

            // Width 0 means screen width minus both margins, e.g. 1920 - (100 + 100) = 1720. Width
            // -1 means full screen width. Any other value is used as pixels.
            if (mWidth == 0) {
                params.width = getScreenWidth(mContext) - (mMarginLeft + mMarginRight);
            } else if (mWidth == -1) {
                params.width = getScreenWidth(mContext);
            } else {
                params.width = mWidth;
            }

            // Height 0 means wrap content, -1 means full screen height, and any other value is
            // used as pixels.
            if (mHeight == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (mHeight == -1) {
                params.height = getScreenHeight(mContext);
            } else {
                params.height = mHeight;
            }

            // An animation style of 0 keeps the window's default animation.
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(params);
        }
        // Cancelability is applied on every start, even when the window is null.
        setCancelable(mOutCancel);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener runs after DialogFragment's own dismiss handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 初始化布局
     * 返回布局ID
     *
     * @return 布局ID
     */
    public abstract int setUpLayoutId();

    /**
     * 初始化控件及入口
     *
     * @param viewHolder view
     * @param dialog     dialog
     */
    public abstract void convertView(ViewHolder viewHolder, BaseFragmentDialog dialog);

    /**
     * 获取设备的屏幕宽度
     *
     * @param context 上下文
     * @return 结果
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so positive values round to the nearest pixel, e.g. 10dp at density 1.5 gives
        // 15.5, which becomes 15.
        return (int) (value * scale + 0.5f);
    }

    /**
     * 获取设备的屏幕高度
     *
     * @param context 上下文
     * @return 结果
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 展示
     *
     * @param manager 管理器
     * @return dialog
     */
    public BaseFragmentDialog show(FragmentManager manager) {
        // The fragment tag is the current time in milliseconds. Returns this so calls can be
        // chained.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }


    /**
     * Values are pixels, with 0 and -1 treated specially as described in initParams.
     */
    public BaseFragmentDialog setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * Margins are used only when the width is 0.
     */
    public BaseFragmentDialog setMargin(int left, int right) {
        mMarginLeft = left;
        mMarginRight = right;
        return this;
    }

    /**
     * 0 leaves the background undimmed and 1 darkens it fully.
     */
    public BaseFragmentDialog setDimAmount(@FloatRange(from = 0.0D, to = 1.0D) float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BaseFragmentDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    /**
     * Ignored when setShowBottom(true) is set.
     */
    public BaseFragmentDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BaseFragmentDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public BaseFragmentDialog setShowBottom(boolean showBottom) {
        mShowBottomEnable = showBottom;
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
