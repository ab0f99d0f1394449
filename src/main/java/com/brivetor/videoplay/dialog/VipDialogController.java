/*
 * Manages the player's VIP prompts: an inline tips view and a full-size image added to a container
 * supplied by the caller, and a full-screen VipDialog fragment. The inline views are created
 * lazily and added once. The remove methods take them out and null them so they can be created
 * again. showVipDialog builds the dialog once, updates its message, and shows it if it is not
 * already added. On dismissal it schedules hideTask to drop the dialog after 30 seconds and
 * forwards the event to the listener from setOnDismissListener2; showing the dialog again cancels
 * that task.
 */
package com.brivetor.videoplay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.lxyy.R;

public class VipDialogController {
    private Context context;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built the
     * controller.
     */
    private Handler handler = new Handler();
    private DialogInterface.OnDismissListener dismissListener;
    private ViewGroup container;
    private ImageView imageView;
    private View vipView;
    /**
     * Package-visible so ClearVipDialogTask can null it.
     */
    VipDialog vipDialog;
    private View.OnClickListener clickListener;
    /**
     * Removed when the dialog is shown and in dismissVipDialog, so only a release scheduled after
     * the latest dismissal and not cancelled since can run.
     */
    private Runnable hideTask = new ClearVipDialogTask(VipDialogController.this);

    public VipDialogController(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Returns true only when the tips view exists and its visibility actually changed; for
     * example, setting VISIBLE on a view that is already visible returns false.
     */
    public boolean setVipVisibility(int visibility) {
        if (vipView != null && vipView.getVisibility() != visibility) {
            vipView.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * True only while a dialog exists and is attached to its fragment manager.
     */
    public boolean isDialogShowing() {
        return vipDialog != null && vipDialog.isAdded();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getVipView() {
        return vipView;
    }

    public VipDialog getVipDialog() {
        return vipDialog;
    }

    public boolean hasImageView() {
        return imageView != null;
    }


    public void removeImageView() {
        if (imageView != null) {
            // Removed from the container and nulled, so the next showImageView or
            // showImageResource creates and adds a new view.
            container.removeView(imageView);
            imageView = null;
        }
    }

    public void removeVipView() {
        if (vipView != null) {
            // Nulling the field lets the next showVipView inflate and add a new tips view.
            container.removeView(vipView);
            vipView = null;
        }
    }

    public void setOnButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }


    public void dismissVipDialog() {
        // Drops the reference without calling dismiss. It acts only once the dialog has a view,
        // and it cancels any pending release first.
        if (vipDialog != null && vipDialog.getView() != null) {
            handler.removeCallbacks(hideTask);
            vipDialog = null;
        }
    }

    public void showVipView() {
        if (vipView == null) {
            // Inflated with attachToRoot false so the container supplies the layout params, then
            // added explicitly once.
            vipView = LayoutInflater.from(context).inflate(R.layout.view_video_vip_tips, container, false);
            container.addView(vipView);
            Button button = vipView.findViewById(R.id.bt_vip);
            // The button takes focus only when the view is first added.
            button.requestFocus();
            // The listener field is read at click time, so setOnButtonClickListener may be called
            // after the view exists; if it is null, the click does nothing.
            button.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Only the first call chooses the image from hasFocus. Later calls while the view exists do
     * nothing, so showImageView(true) followed by showImageView(false) keeps the focused image.
     */
    public void showImageView(boolean hasFocus) {
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(hasFocus ? R.mipmap.img_vip_gopay_focused : R.mipmap.img_vip_gopay_normal);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, params);
        }
    }

    /**
     * Unlike showImageView, this also replaces the image on a view that already exists.
     */
    public void showImageResource(int resId) {
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(resId);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, params);
        } else {
            imageView.setImageResource(resId);
        }
    }

    public void showVipDialog(String message) {
        if (vipDialog == null) {
            vipDialog = new VipDialog();
            vipDialog.setOnDismissListener(dialog -> {
                // If dismissVipDialog already dropped the reference, neither the release task nor
                // the external listener runs.
                if (vipDialog == null) {
                    return;
                }
                // 重新设置清空vip弹窗的任务
                handler.postDelayed(hideTask, 30000);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            });
        }
        // The message is updated even while the dialog is showing; the button reads it at click
        // time, so the order page gets the latest value.
        vipDialog.setMessage(message);
        if (!isDialogShowing()) {
            // 销毁掉之前的定时任务
            handler.removeCallbacks(hideTask);
            // context must be a FragmentActivity, because it is cast to get the support fragment
            // manager.
            vipDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "VipDialog");
        }
    }

    /**
     * Full-screen frameless dialog with a single button that either tells a VIP member so or opens
     * the order page, then closes.
     */
    public static class VipDialog extends DialogFragment {
        View rootView;
        Button button;
        private String message;
        DialogInterface.OnDismissListener dismissListener;

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog);
        }

        /**
         * Must run after rootView is inflated; onCreateView calls it.
         */
        public void init() {
            button = rootView.findViewById(R.id.bt_login_or_vip);
            button.setOnClickListener(v -> {
                Log.i("VipDialog", "onClick: 去订购或登录");
                // A VIP member only gets a toast before the dialog closes; anyone else is sent to
                // the order page with the current message first.
                if (UserConfig.isVipAndMember()) {
                    Toast.makeText(getContext(), "用户已经是VIP", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    //创建跳转工具类
                    PageJumper pageJumper = new PageJumper(getContext());
                    pageJumper.openOrder(1,message);

                    dismiss();

                }
            });
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //获取当前Activity所在的窗体
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            //设置dialog的位置居中
            window.setGravity(Gravity.CENTER);
            //去掉dialog的默认marge
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            getDialog().setCanceledOnTouchOutside(true);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Log.i("创建DialogFragment", "onCreateView: ");
            // Inflated with the container as root and then bound by init before the view is
            // returned.
            rootView = inflater.inflate(R.layout.dialog_video_vip, container);
            init();
            return rootView;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Log.i("devlog", "VipDialog.onDismiss: onDismiss()");
            // Unlike VideoExitDialog, this forwards without an isAdded check, so the controller's
            // listener hears each dismissal.
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }


        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (getDialog() != null && getDialog().getWindow() != null) {
                // Removes the title, sets the window full screen and gives it a transparent
                // background (ARGB 0).
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        /**
         * The controller installs this listener in showVipDialog; it is kept across re-shows
         * because the dialog instance is reused.
         */
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
        }
    }


}
