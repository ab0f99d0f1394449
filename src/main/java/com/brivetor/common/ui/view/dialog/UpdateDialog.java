/*
 * Update prompt built on BaseDialog's window setup. After the base onCreate it replaces the
 * content with the update layout, shows the version and description from the given ApkVersionVo,
 * and wires the update button. The back key notifies UpdateListener.onDismiss, and show adds a
 * toast when the update is forced.
 */
package com.brivetor.common.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.ToastUtils;

import com.dr.iptv.msg.vo.ApkVersionVo;
import com.brivetor.lxyy.R;

/**
 * 软件更新弹框
 */
public class UpdateDialog extends BaseDialog {

    private ApkVersionVo apkVersion;
    private boolean forceUpdate;
    private Button updateButton;

    /**
     * 确定和取消接口
     */
    public interface UpdateListener {
        void onDismiss();
        void onConfirm();
        void onCancel();
    }
    /**
     * This field is separate from BaseDialog's ButtonListener field of the same name; in this
     * class only onBackPressed uses it.
     */
    UpdateListener mListener;

    public UpdateDialog(@NonNull Context context, ApkVersionVo apkVersion, int themeResId) {
        super(context, themeResId);
        this.apkVersion = apkVersion;
    }

    // 返回键关闭时通知监听
    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onDismiss();
        }
        // The listener is told before the base handling closes the dialog.
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout that the base onCreate set from getDialogView.
        setContentView(R.layout.dialog_update);
        TextView textViewContent = findViewById(R.id.text_view_content);
        updateButton = findViewById(R.id.bt_update_true);
        // Without version data, the version and content texts keep the layout's text.
        if (apkVersion != null) {
            TextView textViewVersion = findViewById(R.id.text_view_version);
            // Example: a version name of 2.1 is shown as V2.1.
            textViewVersion.setText("V"+apkVersion.getVersionName());
            textViewContent.setText(AppUtils.trimToFourLines(apkVersion.getApkDes()));
        }
        AppUtils.enableFocus(updateButton);
        updateButton.setOnClickListener(new DismissClickListener(this));

    }

    @Override
    public void show() {
        super.show();
        // setForceUpdate must be called before show for this toast to appear.
        if(forceUpdate){
            ToastUtils.showToastWithOffset(getContext(), getContext().getResources().getString(R.string.update_must), 1);
        }
    }

    public void setUpdateListener(UpdateListener mListener) {
        this.mListener = mListener;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
