/*
 * Shows an app-update prompt with the size, version and shortened description from an
 * ApkVersionVo. The left button reports onOK and closes the dialog, and the right button reports
 * onCancel. The mMustUpdate flag hides the right button and sets the focus links when onCreate
 * runs. If the flag is set when cancel is clicked, the whole app exits instead of only the dialog
 * closing. The listener is optional, and each click checks it for null.
 */
package com.brivetor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ApkVersionVo;
import com.brivetor.common.R;
import com.brivetor.common.ui.application.ActivityStackManager;
import app.util.AppUtils;

public class UpdateApkDialog extends Dialog {
    private ApkVersionVo mApkVersionVo;
    private Button mIvLeft;
    private Button mIvRight;

    /**
     * OK点击之后的操作
     */
    private OnClickListener mListener;

    public void setOnListener(OnClickListener clickListener) {
        this.mListener = clickListener;
    }

    /**
     * 是否是强制更新
     */
    private boolean mMustUpdate;

    /**
     * setNextFocus reads this once in onCreate, and the cancel handler reads it again on each
     * click, so it should be set before the first show for the layout to match.
     */
    public void setMustUpdate(boolean mustUpdate) {
        this.mMustUpdate = mustUpdate;
    }

    public UpdateApkDialog(Context context, ApkVersionVo apkBean, int theme) {
        super(context, theme);
        mApkVersionVo = apkBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        TextView info = (TextView) findViewById(R.id.tv_detail);
        mIvLeft = (Button) findViewById(R.id.bt_update_true);
        mIvRight = (Button) findViewById(R.id.bt_update_false);

        // Without version data, the size, version and description views keep the layout's own
        // text.
        if (mApkVersionVo != null) {
            TextView tvSize = (TextView) findViewById(R.id.tv_apk_size);
            TextView tvVersion = (TextView) findViewById(R.id.tv_apk_versions);
            tvSize.setText("大小：" + mApkVersionVo.getApkSize());
            tvVersion.setText("版本：" + mApkVersionVo.getVersionName());
            info.setText(AppUtils.trimToFourLines(mApkVersionVo.getApkDes()));
        }
        // Runs before focus is given to the left button, so the button visibility and focus links
        // are in place when it gets focus.
        setNextFocus();
        AppUtils.requestViewFocus(mIvLeft);

        /**
         * 升级后
         */
        mIvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOK();
                }
                dismiss();
            }
        });

        /**
         * 不升级后行为
         */
        mIvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                // 如果是强制升级,取消后退出
                if (mMustUpdate) {
                    // During a forced update a cancel ends the app through ActivityStackManager
                    // instead of dismissing the dialog.
                    ActivityStackManager.getInstance().exitApp();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置下一个焦点
     */
    private void setNextFocus() {
        if (mMustUpdate) {// 如果强制更新，右边按钮隐藏，左边键下一个控件默认边左制控件
            mIvRight.setVisibility(View.GONE);
            // The right button is gone, so pointing right focus at the left button itself keeps
            // D-pad focus on the only choice.
            mIvLeft.setNextFocusRightId(R.id.bt_update_true);
        } else {
            mIvLeft.setNextFocusRightId(R.id.bt_update_false);
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setNextFocusLeftId(R.id.bt_update_true);
        }
    }

    public interface OnClickListener {
        /**
         * 确定时的机制.
         */
        void onOK();

        /**
         * 取消时的机制
         */
        void onCancel();
    }
}
