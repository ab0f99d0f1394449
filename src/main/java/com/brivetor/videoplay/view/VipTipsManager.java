/*
 * Manages VIP overlays drawn over a player container: a trial-time tip with a VIP button, a
 * full-screen pay image, and a VipDialog fragment for ordering. The tip and the pay image are
 * created lazily, added to the container once, and removed with their reference cleared, so
 * repeated show and hide calls do nothing extra. After the dialog is dismissed its reference is
 * kept, and a 30-second task on the shared Handler drops it; showVipDialog cancels that task when
 * it shows the dialog again. The context must be a FragmentActivity for the dialog to be shown.
 */
package com.brivetor.videoplay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lxyy.R;

/**
 * vip提示管理类
 */
public class VipTipsManager {

    private Context context;//vip相关功能实现依赖于activity
    private ViewGroup container;//底层添加vip相关view
    private View tipsView;//观看试看时间提示
    private ImageView gopayImage;//试看时间结束，全方位的充值提醒页面
    private VipDialog vipDialog;
    private View.OnClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * new Handler() binds to the looper of the thread that builds the manager, and clearDialogTask
     * runs on that thread.
     */
    private Handler handler = new Handler();

    public VipTipsManager(Context current, ViewGroup container) {
        // showVipDialog casts this to FragmentActivity, so any other context fails with a
        // ClassCastException there.
        this.context = current;
        this.container = container;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    /**
     * Returns true only if the visibility changed; for example a visible tip given VISIBLE returns
     * false, and given GONE returns true.
     */
    public boolean setTipsVisibility(int visibility) {
        if (tipsView == null) {
            return false;
        }
        if (tipsView.getVisibility() == visibility) {
            return false;
        }
        tipsView.setVisibility(visibility);
        return true;
    }

    //提示观看总时间
    public void showTips() {
        // A second call while the tip is shown does nothing, so the VIP button gets focus only
        // when the tip is first created.
        if (tipsView == null) {
            tipsView = LayoutInflater.from(context)
                    .inflate(R.layout.view_video_vip_tips, container, false);
            container.addView(tipsView);
            Button vipButton = tipsView.findViewById(R.id.bt_vip);
            vipButton.requestFocus();
            vipButton.setOnClickListener(v -> {
                // clickListener is read at click time, so a listener set after showTips still
                // receives the click.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    //隐藏观看总时间
    public void hideTips() {
        if (tipsView != null) {
            container.removeView(tipsView);
            tipsView = null;
        }
    }

    //显示vip支付界面
    public void showGopay() {
        // hasGopay reports true from here until hideGopay removes the image.
        if (gopayImage == null) {
            gopayImage = new ImageView(context);
            gopayImage.setScaleType(ImageView.ScaleType.FIT_XY);//图片缩放全屏显示
            gopayImage.setImageResource(R.mipmap.video_image_vip_gopay);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(gopayImage, lp);
        }
    }

    //是否显示了vip支付界面
    public boolean hasGopay() {
        return gopayImage != null;
    }

    //隐藏vip支付界面
    public void hideGopay() {
        if (gopayImage != null) {
            container.removeView(gopayImage);
            gopayImage = null;
        }
    }

    //是否显示了vip登录或者开通窗口
    public boolean isVipDialogShown() {
        return vipDialog!=null && vipDialog.isAdded();
    }

    public void dismissVipDialog() {
        // The reference is dropped only when the dialog has a view, and the pending clear task is
        // cancelled; the next showVipDialog then builds a new dialog.
        if (vipDialog != null && vipDialog.getView() != null) {
            handler.removeCallbacks(clearDialogTask);
            vipDialog = null;
        }
    }

    public void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog();
            vipDialog.setDismissListener(dialog -> {
                // Once the reference has been dropped, this dismissal is ignored and the outer
                // dismissListener is not called.
                if (vipDialog == null) {
                    return;
                }
                // 30秒后移除dialog引用
                handler.postDelayed(clearDialogTask, 30 * 1000);
                if(dismissListener != null) dismissListener.onDismiss(dialog);
            });
        }

        if(!isVipDialogShown()) {
            // The pending clear is cancelled so the reference is not dropped while the dialog is
            // on screen.
            handler.removeCallbacks(clearDialogTask);
            FragmentActivity currentActivity = (FragmentActivity)context;
            vipDialog.show(currentActivity.getSupportFragmentManager(), "VipDialog");
        }

    }

    private Runnable clearDialogTask = new Runnable() {
        @Override
        public void run() {
            Log.i("vip_debug", "run: 移除vipDialog引用");
            // After this the next showVipDialog creates a new VipDialog.
            vipDialog = null;
        }
    };


    public View getTipsView() {
        return tipsView;
    }


    public ImageView getGopayImage() {
        return gopayImage;
    }

    public VipDialog getVipDialog() {
        return vipDialog;
    }

    //----------------------------------------------------------
    public static class VipDialog extends DialogFragment {

        View rootView;
        DialogInterface.OnDismissListener dismissListener;
        Button loginButton;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(windowParams);

            getDialog().setCanceledOnTouchOutside(true);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // STYLE_NO_FRAME drops the default dialog frame, so only dialog_video_vip is drawn.
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The title feature is requested here, before the dialog gets any content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            return dialog;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (getDialog() == null || getDialog().getWindow() == null) {
                return;
            }
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Log.i("创建DialogFragment", "onCreateView: ");
            rootView = inflater.inflate(R.layout.dialog_video_vip, container);

            bindButton();
            return rootView;
        }

        public void bindButton() {
            loginButton = rootView.findViewById(R.id.bt_login_or_vip);
            loginButton.setOnClickListener(v-> {
                Log.i("VipDialog", "onClick: 去订购或登录");

                // A user who is already VIP gets a toast and the dialog closes without an order
                // being submitted.
                if (UserConfig.isVipAndMember()) {
                    Toast.makeText(getContext(), "用户已经是VIP", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }

                // The order is submitted for the current member id, and the dialog then closes on
                // this path as well.
                MemberManager.submitPayOrder(getContext(), ConstantCommon.project, 0, null,
                        UserConfig.getMemberId(), null, R.drawable.bg_02);

                dismiss();
            });
        }

        public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Log.i("vip_debug", "VipDialog.onDismiss: onDismiss()");

            // This listener is the one VipTipsManager installs, which schedules the 30-second
            // reference clear.
            if(dismissListener != null){
                dismissListener.onDismiss(dialog);
            }
        }
    }
}
