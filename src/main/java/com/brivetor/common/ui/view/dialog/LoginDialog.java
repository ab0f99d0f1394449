/*
 * Dialog that asks the user to log in. It shows a prompt image (a history variant when loginType
 * is 1) and a button that opens a web login page whose query string is built from user and project
 * settings. Constructors that pass a theme build grow and shrink animations and attach an
 * AnimationEndListener. dismiss and cancel play the exit animation, after which that listener
 * closes the dialog and reports onLoginResult(true). The login button closes it at once, so no
 * callback fires on that path.
 */
package com.brivetor.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.act.WebviewActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import app.util.AppUtils;

public class LoginDialog extends Dialog {

    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    View contentView;
    private int loginType;
    private Context context;
    /**
     * Null unless the callback constructor was used; DismissRunnable checks it before calling.
     */
    LoginCallback callback;

    public interface LoginCallback {
        void onLoginResult(boolean showLogin);
    }

    /**
     * Goes through the themed constructor, so animations exist.
     */
    public LoginDialog(Context context) {
        this(context, R.style.common_dialog);
        this.context = context;
    }

    /**
     * Falls back to an immediate close when no animation was built, as with the three-argument
     * constructor.
     */
    private void dismissAnimated() {
        if (contentView != null && exitAnimation != null) {
            contentView.startAnimation(exitAnimation);
        } else {
            super.dismiss();
        }
    }

    private void attachExitListener() {
        if (exitAnimation != null) {
            exitAnimation.setAnimationListener(new AnimationEndListener(this));
        }
    }

    private void startEnterAnimation() {
        if (contentView != null && enterAnimation != null) {
            contentView.startAnimation(enterAnimation);
        }
    }


    @Override
    public void dismiss() {
        dismissAnimated();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_login_view);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        ImageView loginView = findViewById(R.id.ll_login);
        // onCreate reads loginType once, on first show, so setLoginType must be called before
        // that.
        if (loginType == 1) {
            loginView.setImageResource(R.mipmap.img_login_history);
        }
        ImageButton loginButton = findViewById(R.id.btn_login);
        // Opens the page on the top activity, then closes without animation, which skips the exit
        // listener and the login callback.
        loginButton.setOnClickListener(v -> {
            new PageJumper(getContext());
            openPayPage(ActivityStackManager.getInstance().getTopActivity());
            dismissWithoutAnimation();
        });
        AppUtils.enableFocus(loginButton);
        setCanceledOnTouchOutside(true);
        // Cancel, including a touch outside, goes through the exit animation.
        setOnCancelListener(dialog -> dismissAnimated());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startEnterAnimation();
    }

    // 立即取消
    public void dismissNow() {
        super.dismiss();
    }

    /**
     * Base dismiss with no animation; used by DismissRunnable and the login button.
     */
    protected void dismissWithoutAnimation() {
        super.dismiss();
    }

    /**
     * Animations are built before onCreate, and the exit listener is attached here once.
     */
    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.enterAnimation = AnimationFactory.createGrowFade(getContext());
        this.exitAnimation = AnimationFactory.createShrinkFade(getContext());
        attachExitListener();
    }

    /**
     * Builds no animations, so dismiss closes immediately and no callback is made.
     */
    protected LoginDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 跳转到webview
     */
    public static void openPayPage(Context context) {
        // With userId 42, project p, item i and no salesId, this yields
        // loginUrl?userId=42&project=p&item=i&returnUrl=activity:android; values are appended
        // without encoding.
        StringBuilder url = new StringBuilder(PayConfig.loginUrl + "?userId=");
        url.append(UserConfig.getUserId());
        url.append("&project=");
        url.append(ConstantValue.project);
        url.append("&item=");
        url.append(ConstantCommon.projectItem);
        // salesId is appended only when it is non-empty.
        if (!TextUtils.isEmpty(PayConfig.getSalesId())) {
            url.append("&salesId=" + PayConfig.getSalesId());
        }
        url.append("&returnUrl=activity:android");
        WebviewActivity.open(context, url.toString(),1,false,false, R.drawable.shape_bg_1);
    }

    public LoginDialog(Context context, LoginCallback callback) {
        this(context, R.style.common_dialog);
        this.context = context;
        this.callback = callback;
    }

    public void setLoginType(int type) {
        loginType = type;
    }
}
