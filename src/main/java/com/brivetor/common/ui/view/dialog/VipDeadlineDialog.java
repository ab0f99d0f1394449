/*
 * Membership expiry prompt that plays a grow-fade animation on start and a shrink-fade animation
 * before closing. dismiss and the cancel listener start the hide animation; AnimationEndListener2
 * and DismissRunnable2 then close the dialog through dismissDirectly and report true to
 * ResultListener. The login button opens the order page and closes at once, with no animation and
 * no result callback. openVipPage separately builds the membership web page address and opens it.
 */
package com.brivetor.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.act.WebviewActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

/**
 * @Description:  会员到期提示会员开通或续费弹框
 */
public class VipDeadlineDialog extends Dialog {

    /**
     * Must be set before the dialog is first created, because onCreate copies it into the text
     * only once.
     */
    private int remainDays;

    private Context context;

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    /**
     * Root content view that both animations run on; it is package-private so
     * AnimationEndListener2 can post the final close to it.
     */
    View contentView;

    // 提示回调结果监听
    ResultListener listener;

    private void dismissWithAnimation() {
        // Falls back to an immediate close when the view does not exist yet or no animation was
        // built, as with the protected three-argument constructor.
        if (contentView == null || hideAnimation == null) {
            super.dismiss();
        } else {
            // The dialog stays showing until the hide animation ends and its listener closes it.
            contentView.startAnimation(hideAnimation);
        }
    }

    private void bindHideListener() {
        if (hideAnimation != null) {
            hideAnimation.setAnimationListener(new AnimationEndListener2(this));
        }
    }

    private void startShowAnimation() {
        if (contentView != null && showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    @Override
    // 重写主要为了dialog消失时的动画
    public void dismiss() {
        // Every dismiss call, including calls from outside, goes through the animation instead of
        // closing at once.
        dismissWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_vip_deadline_alert);
        // The window's content frame is used, so the animation covers the whole inflated layout.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        ImageView imLOgin = findViewById(R.id.ll_login);
        TextView tvDays = findViewById(R.id.tv_remain_days);
        ImageButton btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> {
            new PageJumper(getContext()).openOrder(5, "button");
            // Closes without animation and without calling ResultListener.
            dismissDirectly();
        });

        tvDays.setText(String.valueOf(remainDays));
        AppUtils.enableFocus(btnLogin);
        // Touching outside or pressing back cancels the dialog, and the cancel listener plays the
        // hide animation.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(dialog -> {
            dismissWithAnimation();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the grow animation plays every time the dialog is shown.
        startShowAnimation();

    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void dismissImmediately() {
        // Like dismissDirectly, this skips the animation and the result callback.
        super.dismiss();
    }

    public VipDeadlineDialog(@NonNull Context context) {
        this(context, R.style.common_dialog);
        this.context = context;
    }

    public VipDeadlineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The animations are built once here and the hide listener is bound, so every constructor
        // that goes through this one closes with the animation.
        showAnimation = AnimationFactory.createGrowFade(getContext());
        hideAnimation = AnimationFactory.createShrinkFade(getContext());
        bindHideListener();
    }

    public VipDeadlineDialog(@NonNull Context context, ResultListener listener) {
        this(context, R.style.common_dialog);
        this.context = context;
        this.listener = listener;
    }

    public interface ResultListener {
        void onResult(boolean realClick);
    }

    // 跳转网页开通会员
    public static void openVipPage(Context context) {
        // Address format: loginUrl?userId=…&project=…&item=…, then &salesId=… only when a sales id
        // exists, and always &returnUrl=activity:android.
        StringBuilder iGotoMe = new StringBuilder(PayConfig.loginUrl + "?userId=");
        iGotoMe.append(UserConfig.getUserId());
        iGotoMe.append("&project=" + ConstantValue.project);
        iGotoMe.append("&item=" + ConstantCommon.projectItem);
        if (!TextUtils.isEmpty(PayConfig.getSalesId())) {
            iGotoMe.append("&salesId=" + PayConfig.getSalesId());
        }
        iGotoMe.append("&returnUrl=activity:android");
        WebviewActivity.open(context, iGotoMe.toString(), 1, false, false, R.drawable.shape_bg_1);
    }

    protected VipDeadlineDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void dismissDirectly() {
        super.dismiss();
    }
}
