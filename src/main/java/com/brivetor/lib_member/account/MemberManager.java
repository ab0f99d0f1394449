/*
 * The central entry point for membership: saved login info, login and order web pages, the VIP and
 * forced-logout dialogs, and a periodic login check. Login info is stored as Gson JSON under
 * MEMBER_CONFIG in SpHelper and reread on every query, so isLoggedIn reflects the latest save or
 * logout. The static entry points build a URL from device and project parameters and open it in
 * WebviewActivity or NoProcessWebviewActivity, depending on PayConfig.isProcessOpen(). The
 * singleton holds only the login-check state, and setContext must come before startLoginCheck.
 */
package com.brivetor.lib_member.account;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.act.NoProcessWebviewActivity;
import com.brivetor.lib_member.act.WebviewActivity;
import com.brivetor.lib_member.bean.MemberInfo;
import com.brivetor.common.util.AppInfoUtil;
import com.brivetor.lib_member.datasource.MemberDataSource;
import com.brivetor.lib_member.view.BuyVipDialog;
import com.brivetor.lib_member.view.ForceLogoutDialog;
import com.brivetor.process.constant.ConstantValue;

import app.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberManager {
    public static final String PAY_ACTION = "payAction";
    public static final String LOGIN_ACTION = "loginAction";
    /**
     * A boolean extra on LOGIN_ACTION broadcasts that marks a logout forced by the server check.
     */
    public static final String FORCE_LOGOUT_DATA = "forceLogoutData";
    /**
     * The SpHelper key under which the JSON form of MemberInfo is stored.
     */
    public static final String MEMBER_CONFIG = "MemberConfig";
    private static MemberManager instance;
    private TimerTask checkTask;
    private Timer timer;
    /**
     * memberRequest, memberInfo and context are package-private so that LoginCheckTask and
     * LoginCheckCallback can reach them.
     */
    MemberDataSource memberRequest;
    /**
     * True from a successful startLoginCheck until stopLoginCheck; while it is true, no second
     * schedule is made.
     */
    private boolean checking;
    MemberInfo memberInfo;
    Context context;
    private MemberManager() {
        timer = new Timer();
        memberRequest = new MemberDataSource();
    }

    /**
     * Created on the first call, which also creates a Timer and a MemberDataSource.
     */
    public static MemberManager getInstance() {
        if (instance == null) {
            instance = new MemberManager();
        }
        return instance;

    }
    public static MemberInfo getMemberInfo() {
        //获取本地保存登录信息
        String config = SpHelper.getString(MEMBER_CONFIG, "");
        Gson gson = new Gson();
        // Gson returns null for an empty or missing config; that null is replaced by an empty
        // MemberInfo, so this method never returns null.
        MemberInfo memberInfo = gson.fromJson(config, MemberInfo.class);
        if (memberInfo == null) {
            memberInfo = new MemberInfo();
        }
        return memberInfo;
    }

    private void createCheckTask() {
        checkTask = new LoginCheckTask(this);
    }

    public MemberDataSource getMemberRequest() {
        return memberRequest;
    }

    public static void showBuyVipDialog(Context context, String projectId, final DismissCallback callback) {
        // Cancel only dismisses; confirm opens the order page with projectId as the order code and
        // resource type 1.
        Dialog dialog = new BuyVipDialog.Builder(context).setNegativeButton(new DismissClickListener()).setPositionButton(new BuyVipConfirmListener(context, projectId)).create();
        dialog.show();
        // The callback fires on any dismissal, whether it comes from either button or from leaving
        // the dialog.
        dialog.setOnDismissListener(new CallbackDismissListener(callback));
    }

    public static boolean isLoggedIn() {
        MemberInfo info = getMemberInfo();
        // A saved record whose member id is empty counts as logged out.
        return info != null && !TextUtils.isEmpty(info.memberId);
    }

    /**
     * Removes the saved login and stops the periodic check on the singleton.
     */
    public static void logout() {
        SpHelper.remove(MEMBER_CONFIG);
        getInstance().stopLoginCheck();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static void showForceLogoutDialog(Context context, final DismissCallback callback) {
        // Both buttons dismiss the dialog; confirm also opens the login page.
        Dialog dialog = new ForceLogoutDialog.Builder(context).
                setNegativeButton(new NoOpClickListener())
                .setPositionButton(new LogoutConfirmListener(context))
                .create();
        dialog.show();
        dialog.setOnDismissListener(new LogoutDismissListener(callback));
    }

    public static void saveMemberInfo(MemberInfo info) {
        Gson gson = new Gson();
        String config = gson.toJson(info);
        SpHelper.putString(MEMBER_CONFIG, config);
    }

    public static void checkAndOpen(Context context, String productCode, int resType) {
        // Logged-in users go straight to the order page. Other users get the login page with
        // loginType -1, and the product code passed as the entry code.
        if (isLoggedIn()) {
            // 跳转下单
            submitPayOrder(context, resType, productCode);
        } else {
            //跳转登录
            openPayWebPage(context, true, -1, productCode, resType);
        }
    }

    /**
     * The overloads fill in defaults step by step: loginType -1, no entry code, resource type 0,
     * and finally no product code.
     */
    public static void openPayWebPage(Context context, boolean directOrder) {
        MemberManager.openPayWebPage(context, directOrder, -1);
    }

    public static void openPayWebPage(Context context, boolean directOrder, int loginType) {
        MemberManager.openPayWebPage(context, directOrder, loginType, null, 0);
    }

    public static void openPayWebPage(Context context, boolean directOrder, int loginType, String entryCode, int resType) {
        openPayWebPage(context, directOrder, loginType, entryCode, resType, null);
    }

    public static void openPayWebPage(Context context, boolean directOrder, int loginType, String entryCode, int resType, String productCode) {
        // When directOrder is set and a login is saved, the login page is skipped and the order
        // page opens for entryCode.
        if (directOrder && isLoggedIn()) {
            //如果已经登录
            submitPayOrder(context, resType, entryCode);
            return;
        }
        // Only the device brand and model are URI-encoded; all other values are appended as they
        // are.
        StringBuilder urlBuilder = new StringBuilder(PayConfig.loginUrl+"?userId=");
        urlBuilder.append(PayConfig.getUserId())
                .append("&project=").append(ConstantValue.project)
                .append("&item=").append(PayConfig.getProjectItem())
                .append("&stbType=").append(Uri.encode(Build.MANUFACTURER))
                .append("&accessId=").append(ConstantValue.accessId)
                .append("&uuid=").append(PayConfig.deviceId)
                .append("&device=").append(Uri.encode(Build.MODEL));
        String salesId = PayConfig.getSalesId();
                // salesId is added only when PayConfig has a non-empty one.
                if (!TextUtils.isEmpty(salesId)){
                    urlBuilder.append("&salesId=").append(salesId);
                }
                urlBuilder.append("&returnUrl=activity:android");
            if (PayConfig.isProcessOpen()){
                // Login pages are opened with type 1, where openOrderWebPage uses 2; the remaining
                // arguments pass the login context through to the page.
                WebviewActivity.open(context, urlBuilder.toString(), 1, false, directOrder, loginType, entryCode, resType, productCode);
            }else {
                NoProcessWebviewActivity.open(context, urlBuilder.toString(), 1, false, directOrder, loginType, entryCode, resType, productCode);
            }

    }

    /**
     * Opens the order page with resource type 0 and an empty resource code.
     */
    public static void openPayPage(Context context) {
        //缴费中心;
        submitPayOrder(context, 0, "");
    }

    public static void submitPayOrder(Context context, int resType, String resCode) {
        // Fills in the project from ConstantValue and the member id from the saved login.
        submitPayOrder(context, ConstantValue.project, resType, resCode, getMemberInfo().memberId);
    }

    public static void submitPayOrder(Context context, int resType, String resCode, String extraParam) {
        submitPayOrder(context, ConstantValue.project, resType, resCode, getMemberInfo().memberId, extraParam);
    }

    public static void submitPayOrder(Context context, String project, int resType, String resCode, String memberId) {
        submitPayOrder(context, project, resType, resCode, memberId, null);
    }

    public static void submitPayOrder(Context context, String project, int resType, String resCode, String memberId, String extraParam) {
        submitPayOrder(context, project, resType, resCode, memberId, extraParam, -1);
    }

    /**
     * Builds the order parameters project, entryType and resCode, and adds memberId when it is
     * non-empty. extraParam may be a JSON object whose keys are merged in and override same-named
     * keys; for example, {"productCode":"p1"} adds productCode=p1. Text that does not parse as
     * JSON is sent whole as productCode. A requestCode of -1 is the default that the shorter
     * overloads pass.
     */
    public static void submitPayOrder(Context context, String project, int resType, String resCode, String memberId, String extraParam, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("project", project);
        params.put("entryType", resType);
        params.put("resCode", resCode);
        if (!TextUtils.isEmpty(memberId)) {
            params.put("memberId",memberId);
        }
        if (!TextUtils.isEmpty(extraParam)) {
            try {
                JSONObject jsonObject = new JSONObject(extraParam.trim());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                Logger.warn("==>", "error for json format" + e.getMessage());
                params.put("productCode", extraParam);
            }
        }
        openOrderWebPage(context, params, requestCode);
    }

    /**
     * Adds token, pay type, access id, app version, brand, device id and item to the caller's map,
     * which is therefore modified. It then appends every entry as &key=value with no encoding, in
     * HashMap iteration order. A null map only logs an error.
     */
    public static void openOrderWebPage(Context context, Map<String, Object> extraParams, int requestCode) {
        if (extraParams == null) {
            Logger.error("==>", "订单数据空");
            return;
        }
        int payType = PayConfig.getPayType();
        extraParams.put("userToken", getMemberInfo().userToken);
        extraParams.put("payType", payType);
        extraParams.put("accessId", ConstantValue.accessId);
        extraParams.put("proVersion", AppInfoUtil.getVersionName(context));
        extraParams.put("stbNo", Build.MANUFACTURER);
        extraParams.put("uuid", PayConfig.deviceId);
        extraParams.put("item", PayConfig.getProjectItem());
        StringBuilder urlBuilder = new StringBuilder(PayConfig.orderUrl+"?userId=");
        // userId always comes first, followed by px=2, and then the map entries.
        urlBuilder.append(PayConfig.getUserId()).append("&px=2");
        for (String key : extraParams.keySet()) {
            urlBuilder.append("&" + key + "=" + extraParams.get(key));
        }
        String salesId = PayConfig.getSalesId();
        if (!TextUtils.isEmpty(salesId)){
            urlBuilder.append("&salesId=").append(salesId);
        }
        urlBuilder.append("&returnUrl=activity:android");
        String str = urlBuilder.toString();
        if (PayConfig.isProcessOpen()){
            // The order page opens as type 2 with the caller's requestCode.
            WebviewActivity.open(context, str, 2, true, false, requestCode);
        }else {
            NoProcessWebviewActivity.open(context, str, 2, true, false, requestCode);
        }
    }

    /**
     * An empty member id skips the check entirely. Otherwise LoginCheckTask first runs after 5000
     * ms, then every PayConfig.timeoutMillis. A call made while a check is already running is
     * ignored, so switching to a new member id needs stopLoginCheck first.
     */
    public void startLoginCheck(String memberId) {
        if (TextUtils.isEmpty(memberId)){
            Logger.error("==>","非会员直接跳过定时检测");
            return;
        }
        if (!checking) {
            //开启定时器
            memberInfo = new MemberInfo();
            memberInfo.memberId = memberId;
            // A TimerTask can be scheduled only once; stopLoginCheck nulls the task, so a fresh
            // one is built for each start.
            if (checkTask == null) {
                createCheckTask();
            }
            // A cancelled Timer cannot schedule again, so any old timer is cancelled and replaced
            // with a new one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            checking = true;
            timer.schedule(checkTask, 5000, PayConfig.timeoutMillis);
        }
    }
    /**
     * Cancels the timer and the task and clears the member info, so the next startLoginCheck
     * builds them anew; logout calls this.
     */
    public void stopLoginCheck() {
        if (timer != null) {
            timer.cancel();
        }
        if (checkTask!=null){
            checkTask.cancel();
        }
        timer = null;
        checkTask = null;
        memberInfo = null;
        checking =false;
    }

    /**
     * Notified when a dialog from showBuyVipDialog or showForceLogoutDialog is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
