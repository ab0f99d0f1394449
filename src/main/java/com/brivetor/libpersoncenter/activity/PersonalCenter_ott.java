/*
 * Personal center screen. It finds its views, builds the WeChat and logout popups and the
 * guess-like recommendation fragment, then shows either logged-in or logged-out UI based on
 * UserConfig. Login, logout and auth changes arrive as EventBus events between onCreate and
 * onDestroy. Each resume may re-apply the login state, reload the sales price and show a VIP
 * expiry reminder at most once a day. Call order in onCreate matters: views must be found before
 * the popups and listeners use them, and recommendFragment must exist before refreshLoginState can
 * call refreshData on it.
 */
package com.brivetor.libpersoncenter.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import com.brivetor.common.util.MacUtil;
import app.clickrecord.Page08Ids;
import app.clickrecord.PersonalCenterEntry;
import app.recommend.GuessLikeFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.SpUtil;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.UserInfo;
import com.brivetor.common.bean.listener.LoginPayStatues;
import com.brivetor.common.bean.response.ProductSalesInfoGetResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.callback.impl.MemberLoginManager;
import com.brivetor.prisazo.lib_aboutus.activity.AboutPrisazoActivity;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.act.WebviewActivity;
import com.brivetor.libmain.delegate.VipDeadlineManager;
import com.brivetor.libmain.lxyyhome.view.SmoothVerticalScrollView;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.libmain.views.RoundImageView;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;

public class PersonalCenter_ott extends BaseActivity implements View.OnClickListener {


    /**
     * Public, and used as the anchor view that both popups are shown over.
     */
    public SmoothVerticalScrollView scrollView;
    private RelativeLayout headLayout;
    private ImageView likeButton;
    private ConstraintLayout vipLayout;

    private ImageView backgroundImage;
    private RoundImageView avatarImage;
    private TextView unloginText;
    private TextView deadlineText;
    private TextView userNameText;
    private TextView memberIdText;
    private TextView ipText;
    private ImageView loginButton;
    private LinearLayout unloginLayout;
    private LinearLayout loginLayout;
    private ImageView feedbackButton;
    private TextView searchButton;
    private TextView salePriceText;
    private PopupWindow weixinPopup;
    private View weixinPopupView;
    private ImageView weixinImage;
    private ImageView weixinButton;
    private TextView vipText;
    private ImageView aboutButton;
    private ImageView helpButton;
    private ImageView appInfoButton;
    private ImageView vipStatusImage;
    private ImageView exitOkButton;
    private ImageView exitCancelButton;
    private View exitPopupView;
    /**
     * Package-private, unlike the other views. The confirm and cancel lambdas read it when
     * clicked, which is after initExitPopup has assigned it.
     */
    PopupWindow exitPopup;
    private GuessLikeFragment recommendFragment;
    /**
     * Ensures initial focus is placed only on the first onResume, not after returning from other
     * screens.
     */
    private boolean firstResume = true;

    private ApiService salesService = new IptvRequestRepository();
    /**
     * Holds the pending sales-price request. It is disposed before each new request and in
     * onDestroy, so at most one request is live.
     */
    private Disposable salesSubscription;

    /**
     * Chooses the VIP button's image, label and click behaviour. Traced cases: in the OTT app a
     * VIP sees "续费会员" and the click opens the order page; outside the OTT app a VIP sees "已是会员"
     * and the click does nothing; any non-VIP sees "开通会员" and can open the order page. Each call
     * replaces the previous click listener.
     */
    private void updateVipButton() {
        boolean isvip = UserConfig.isVipAndMember();
        int imgId = isvip ? R.drawable.select_btn_continue_vip : R.drawable.select_btn_bevip;
        String tips = isvip ? "续费会员" : "开通会员";
        if (UserConfig.isOttApp() || !UserConfig.isVipAndMember())
            vipText.setText(tips);
        else vipText.setText("已是会员");
        vipStatusImage.setImageResource(imgId);
        vipStatusImage.setOnClickListener(v -> {
            if (UserConfig.isOttApp() || !UserConfig.isVipAndMember()) {
                recordPageClickWithName(PersonalCenterEntry.open2BuyWeb.value, PersonalCenterEntry.open2BuyWeb.byName);
                baseCommon.openOrder(5, "button");
            }
        });
    }

    /**
     * Shows the VIP expiry reminder at most once per calendar day. A stored timestamp from today
     * makes the method return early. Otherwise a VIP member with 7 or fewer vipDays left sees the
     * dialog after 500 ms; for example, 3 days left gives a count of 3. The timestamp is saved
     * whether or not the dialog was shown. Any exception is printed and ignored.
     */
    private void checkVipDeadline() {
        try {
            long time = SpUtil.getLong(context, "KEY_VIP_DEADLINE_TIME", 0L);
            if (time != 0 && DateUtil.isToday(time))
                return;

            if (UserConfig.isVipAndMember() && UserConfig.getUserInfo().vipDays <= 7) {
                // Posting through likeButton runs the dialog on the UI thread after a delay. The
                // lambda reads vipDays again when it runs, not when it was posted.
                likeButton.postDelayed(() -> {
                    VipDeadlineManager.getInstance().setCount((int) UserConfig.getUserInfo().vipDays);
                    VipDeadlineManager.getInstance().show(this);
                }, 500);
            }
            SpUtil.putLong(context, "KEY_VIP_DEADLINE_TIME", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the logout confirmation centred over the scroll view, then passes the confirm button
     * to AppUtils.enableFocus.
     */
    private void showExitPopup() {
        exitPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
        AppUtils.enableFocus(exitOkButton);
    }

    private void showWeixinPopup() {
        weixinPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the full-screen logout confirmation. Confirm calls MemberLoginManager.logout and
     * closes the popup; cancel only closes it. loginAuth handles the logout result event. The
     * popup is created with focusable true, and its transparent background is set together with
     * outside-touchable.
     */
    private void initExitPopup() {
        exitPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_exit_center, null);
        exitOkButton = exitPopupView.findViewById(R.id.ll_ok);
        exitOkButton.setOnClickListener(v -> {
            new MemberLoginManager().logout(this);
            exitPopup.dismiss();
        });
        exitCancelButton = exitPopupView.findViewById(R.id.ll_cancel);
        exitCancelButton.setOnClickListener(v -> exitPopup.dismiss());
        exitPopup = new PopupWindow(exitPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setOutsideTouchable(true);
        exitPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Builds the full-screen WeChat popup with the same window settings as the exit popup. It has
     * no buttons of its own, so onKeyDown's back handling and outside touches are the ways to
     * close it.
     */
    private void initWeixinPopup() {
        weixinPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_weixin_view, null);
        weixinImage = weixinPopupView.findViewById(R.id.ll_weixi);


        weixinPopup = new PopupWindow(weixinPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        weixinPopup.setTouchable(true);
        weixinPopup.setOutsideTouchable(true);
        weixinPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Resets the views to the logged-out look, reloads the recommendations, shows a "logged out"
     * toast for 2000 ms and then finishes the activity.
     */
    private void onLogoutSuccess() {
        unloginText.setVisibility(View.VISIBLE);
        vipStatusImage.setVisibility(View.GONE);
        unloginLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        avatarImage.setImageResource(R.mipmap.img_unlogin_bg);
        loginButton.setImageResource(R.drawable.select_btn_login);
        headLayout.setFocusable(true);
        likeButton.setNextFocusLeftId(R.id.layout_head);
        recommendFragment.refreshData();
        ToastUtils.showToastWithOffset(this, "退出成功", 2000);
        finish();
    }

    /**
     * Builds the login/pay page URL in the form
     * loginUrl?userId=…&project=…&item=…[&salesId=…]&returnUrl=activity:android and opens it in
     * WebviewActivity. When no salesId is set, that parameter is left out entirely. Callers are
     * the head layout's OK key and the login button for users who are not members.
     */
    final void openPayWeb() {

        StringBuilder sb = new StringBuilder(PayConfig.loginUrl + "?userId=");
        sb.append(UserConfig.getUserId());
        sb.append("&project=");
        sb.append(ConstantValue.project);
        sb.append("&item=");
        sb.append(ConstantCommon.projectItem);

        if (!TextUtils.isEmpty(PayConfig.getSalesId()))
            sb.append("&salesId=" + PayConfig.getSalesId());
        sb.append("&returnUrl=activity:android");

        WebviewActivity.open(context, sb.toString(), 1, false, false, R.drawable.shape_bg_1);
    }

    /**
     * Applies the current login state first, then makes the head layout open the pay/login page on
     * the remote's OK key.
     */
    private void initListeners() {
        refreshLoginState();

        headLayout.setOnKeyListener((v, keyCode, event) -> {
            Logger.i(TAG, "layout_head.setOnKeyListener, keyCode0 = " + event.getKeyCode() + ", keyCode1 = " + keyCode);
            // Key codes 23 and 66 are DPAD_CENTER and ENTER, and action 0 is ACTION_DOWN. Only the
            // key-down is consumed; the matching key-up and all other keys return false and keep
            // their default handling.
            if (keyCode == 23 || keyCode == 66) {
                if (event.getAction() == 0) {
                    openPayWeb();
                    return true;
                }
            }
            return false;
        });

    }

    private void refreshLoggedInUi() {
        // isActivityResume comes from BaseActivity; while it is false this method changes nothing.
        if (!isActivityResume) return;

        final UserInfo info = UserConfig.getUserInfo();
        // Non-members fall through with no change; showLoggedOutUi handles them.
        if (UserConfig.isMember()) {
            unloginText.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            vipStatusImage.setVisibility(View.VISIBLE);
            userNameText.setText(info.userName);
            // The expiry date line is shown only to members who are also VIP.
            if (UserConfig.isVipAndMember()) {
                deadlineText.setVisibility(View.VISIBLE);
                deadlineText.setText(String.format("到期时间: %s", info.vipValidDate));
            } else {
                deadlineText.setVisibility(View.GONE);
            }
            memberIdText.setText(String.format("当前账号：%s", UserConfig.getMemberId()));
            // The server-reported IP and its name are preferred. When cip is empty, the device's
            // own IP from MacUtil is shown instead.
            if (!TextUtils.isEmpty(ConstantValue.cip))
                ipText.setText("当前IP：" + ConstantValue.cip + " (" + ConstantValue.cname + ")");
            else
                ipText.setText("当前IP：" + MacUtil.getIpAddress(context));

            ImageLoader.loadUrl(info.userImage, avatarImage, false);

            loginButton.setImageResource(R.drawable.select_btn_loginout);
            // While logged in, the head layout is not focusable, so the OK-key login path in
            // initListeners cannot be reached.
            headLayout.setFocusable(false);
            if (UserConfig.isVip() && !UserConfig.isOttApp()) {
                likeButton.setNextFocusLeftId(R.id.his_list);
            } else
                likeButton.setNextFocusLeftId(vipStatusImage.getVisibility() == View.VISIBLE ? R.id.iv_vip_status : R.id.his_list);
            updateVipButton();
            recommendFragment.refreshData();
        }
    }

    /**
     * Applies the login state to the views, then applies rules that hold in both states. Outside
     * the OTT app, the about, WeChat, feedback and login buttons are hidden. A VIP outside the OTT
     * app gets an unfocusable VIP button, which matches updateVipButton's click doing nothing in
     * that case.
     */
    private void refreshLoginState() {
        if (UserConfig.isMember()) {
            refreshLoggedInUi();
        } else {
            showLoggedOutUi();
        }
        if (!UserConfig.isOttApp()) {
            aboutButton.setVisibility(View.GONE);
            weixinButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        }
        if (UserConfig.isVip() && !UserConfig.isOttApp())
            vipStatusImage.setFocusable(false);
        else vipStatusImage.setFocusable(true);
    }

    /**
     * Unlike onLogoutSuccess, this leaves vipStatusImage's visibility as it is, so the left-focus
     * target from likeButton depends on whether that button is currently shown.
     */
    private void showLoggedOutUi() {
        unloginText.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        avatarImage.setImageResource(R.mipmap.img_unlogin_bg);
        loginButton.setImageResource(R.drawable.select_btn_login);
        headLayout.setFocusable(true);
        likeButton.setNextFocusLeftId(vipStatusImage.getVisibility() == View.VISIBLE ? R.id.iv_vip_status : R.id.his_list);
    }

    @Override
    protected void init() {
        // super.init runs before the view lookups, which assume BaseActivity has already prepared
        // its state such as context.
        super.init();
        vipLayout = findView(R.id.iv_vip_layout);
        vipStatusImage = findView(R.id.iv_vip_status);
        scrollView = findView(R.id.layout_scroll);
        scrollView.setCenter(true);
        headLayout = findView(R.id.layout_head);
        likeButton = findView(R.id.ll_like);
        searchButton = findView(R.id.iv_search);
        backgroundImage = findView(R.id.ll_backg);
        avatarImage = findView(R.id.ll_login);
        unloginText = findView(R.id.ll_text);
        deadlineText = findView(R.id.tv_deadline);
        userNameText = findView(R.id.ll_text0);
        memberIdText = findView(R.id.ll_text1);
        ipText = findView(R.id.ll_text2);
        unloginLayout = findView(R.id.ll_a);
        loginLayout = findView(R.id.ll_b);
        salePriceText = findViewById(R.id.tv_sale);
        vipText = findViewById(R.id.tv_vip);
        aboutButton = findView(R.id.ll_tiv0);
        weixinButton = findView(R.id.ll_tiv1);
        helpButton = findView(R.id.ll_tiv2);
        feedbackButton = findView(R.id.ll_tiv3);
        appInfoButton = findView(R.id.ll_tiv4);
        loginButton = findView(R.id.ll_tiv5);

        aboutButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        appInfoButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The background image is loaded with corners rounded to the height_5 dimension.
        float radius = context.getResources().getDimension(R.dimen.height_5);
        RequestOptions options = ImageLoader.defaultOptions(true).transform(new GlideRoundTransform(radius));
        ImageLoader.loadResourceIntoView(backgroundImage, R.mipmap.img_accout_normal, options);

        // Focus on the VIP button scales its surrounding vipLayout rather than the button itself:
        // up to 1.045 over 200 ms, and back over 100 ms.
        vipStatusImage.setOnFocusChangeListener((view, b) -> {
            if (b) {
                vipLayout.animate().scaleX(1.045f).scaleY(1.045f).setDuration(200).start();
            } else {
                vipLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        });
        likeButton.setOnFocusChangeListener((view, b) -> {
            if (b) {
                likeButton.animate().scaleX(1.045f).scaleY(1.045f).setDuration(200).start();
            } else {
                likeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        });

    }


    /**
     * Runs on the main thread, so it can touch views directly. Actions it does not list are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAuth(LoginPayStatues statues) {
        // After a login, the login state and the logged-in views are refreshed. The logged-in
        // refresh still does nothing unless the activity is resumed and the user is a member.
        if ("loginAction".equals(statues.action)) {
            refreshLoginState();
            refreshLoggedInUi();
        } else if ("Action_LocalBroadcast_Logout".equals(statues.action)) {
            if (statues.statues) {
                onLogoutSuccess();
            } else {
                ToastUtils.showToastWithOffset(this, "退出失败", 2000);
            }
        } else if ("Action_LocalBroadcast_Auth".equals(statues.action)) {
            refreshLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate if statements rather than an else chain, but each view id
        // matches at most one of them. Each branch records the click before navigating, except for
        // a non-member pressing login, whose click is recorded after the page opens.
        if (v.getId() == R.id.ll_like) {
            recordPageClick(Page08Ids.getShortId(1));
            baseCommon.openCollectOrPlaybill(false);
        }
        if (v.getId() == R.id.ll_tiv0) {
            recordPageClick(PersonalCenterEntry.AboutPrisazoActivity.value);
            startActivity(new Intent(this, AboutPrisazoActivity.class));
        }
        if (v.getId() == R.id.ll_tiv1) {
            recordPageClick(PersonalCenterEntry.showWeiXinWindow.value);
            showWeixinPopup();
        }
        if (v.getId() == R.id.ll_tiv2) {
            recordPageClick(PersonalCenterEntry.HelpCenterActivity.value);
            startActivity(new Intent(this, HelpCenterActivity.class));
        }
        if (v.getId() == R.id.ll_tiv3) {
            recordPageClick(PersonalCenterEntry.FeedBackActivity.value);
            startActivity(new Intent(this, FeedBackActivity.class));
        }
        if (v.getId() == R.id.ll_tiv4) {
            recordPageClick(PersonalCenterEntry.AppInfoActivity.value);
            startActivity(new Intent(this, AppInfoActivity.class));
        }
        // The same button logs in users who are not members via the pay/login web page, and asks
        // members to confirm logout.
        if (v.getId() == R.id.ll_tiv5) {
            if (!UserConfig.isMember()) {
                openPayWeb();
                recordPageClickWithName(PersonalCenterEntry.invokeLoginWindow.value, PersonalCenterEntry.invokeLoginWindow.byName);
            } else {
                recordPageClickWithName(PersonalCenterEntry.showExitLoginWindow.value, PersonalCenterEntry.showExitLoginWindow.byName);
                showExitPopup();
            }
        }
        if (v.getId() == R.id.iv_search) {
            recordPageClick("search");
            baseCommon.openSearch(1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init looks up views, and both popups and the fragment must
        // exist before initListeners refreshes the login state. Registering with EventBus last
        // means events are only handled once setup is complete.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_ott);
        init();
        initWeixinPopup();
        initExitPopup();
        initRecommendFragment();
        initListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and disposing the price request keep callbacks from touching this
        // activity's views after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (salesSubscription != null)
            salesSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever popup is showing and consumes the key. Only when neither
        // popup is showing does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (weixinPopup != null && weixinPopup.isShowing()) {
                weixinPopup.dismiss();
                return true;
            }
            if (exitPopup != null && exitPopup.isShowing()) {
                exitPopup.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        // Returns 0 rather than a drawable resource for BaseActivity to use as the background.
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the once-per-day limit is enforced inside checkVipDeadline.
        checkVipDeadline();

        // The login state and price are refreshed only when the fragment is missing or its
        // pendingFocus is 0. Otherwise this step is skipped.
        if (recommendFragment == null || recommendFragment.pendingFocus == 0) {
            refreshLoginState();
            loadSalesPrice();
        }

        // Initial focus goes to the search button for members and to the head layout, which opens
        // login, for everyone else.
        if (firstResume) {
            firstResume = false;
            if (UserConfig.isMember()) {
                AppUtils.enableFocus(searchButton);
            } else {
                AppUtils.enableFocus(headLayout);
            }
        }
    }

    @Override
    protected void onStop() {
        // Clears Glide's in-memory image cache and requests garbage collection each time the
        // screen is no longer visible.
        super.onStop();
        Glide.get(AppCommon.getInstance()).clearMemory();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts a new GuessLikeFragment into the personal_fragment container under the tag
     * "RecommondFragment". The field is assigned at once, while commit only schedules the
     * transaction.
     */
    public void initRecommendFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        recommendFragment = GuessLikeFragment.newInstance();
        fragmentTransaction.replace(R.id.personal_fragment, recommendFragment, "RecommondFragment");
        fragmentTransaction.commit();
    }

    /**
     * Loads the lowest sales price and shows it as a per-day text. Any earlier request is disposed
     * first so that an older response cannot overwrite a newer one.
     */
    public void loadSalesPrice() {
        if (salesSubscription != null)
            salesSubscription.dispose();
        // switchIfEmpty turns a response stream that completes with no item into a
        // NoSuchElementException, so an empty result reaches the error handler and is logged like
        // any other failure.
        salesSubscription = salesService.getProductSalesInfo()
                .switchIfEmpty(new Flowable<ProductSalesInfoGetResponse>() {
                    @Override
                    protected void subscribeActual(Subscriber<? super ProductSalesInfoGetResponse> subscriber) {
                        EmptySubscription.error(new NoSuchElementException(), subscriber);
                    }

                })
                .subscribe(r -> {
                    // The text changes only when a low price is present; for example, "0.5"
                    // becomes "每天只需0.5元". A null response, an empty price or an error leaves the
                    // previous text in place.
                    if (r != null && !TextUtils.isEmpty(r.getLowPrice())) {
                        Logger.d("==>", new Gson().toJson(r));
                        String str = "每天只需" + r.getLowPrice() + "元";
                        salePriceText.setText(str);
                    }
                }, t -> Logger.e("REQUEST ERROR-->", t.getMessage()));
    }

    //点击事件
    public void recordPageClick(String buttonName) {
        // Fills the page's click record with the button name and type "page", then sends it
        // through baseRecorder.
        PageOnclickRecordBean clickRecordBean = getPageOnclickRecordBean();
        clickRecordBean.setButtonName(buttonName);
        clickRecordBean.setType("page");
        baseRecorder.sendClickLog(clickRecordBean);
    }

    /**
     * Same as recordPageClick, but also stores the button's second name from byName.
     */
    public void recordPageClickWithName(String buttonName, String buttonByName) {
        PageOnclickRecordBean clickRecordBean = getPageOnclickRecordBean();
        clickRecordBean.setButtonName(buttonName);
        clickRecordBean.setButtonByName(buttonByName);
        clickRecordBean.setType("page");
        baseRecorder.sendClickLog(clickRecordBean);
    }
}
