/*
 * Drives Funshion SDK payment. createOrder looks at the saved default account to decide whether
 * the SDK must be initialized and logged in first. It either pays at once or leaves payment to a
 * login callback that later calls toPay. Initialization goes through initPayHelper, whose
 * FunInitCallback calls back into loginWithFunshion or autoLogin, and these report an int result
 * where 1 means success. The static flags inited and hadLogin are shared with the callbacks and
 * let initPayHelper skip initialization.
 */
package com.brivetor.lxyy.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.SpUtil;

import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.PayOrderData;
import com.funshion.sdk.api.UserAccount;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;

public class FunshionDelegate {

    private static final String TAG = "FunshionDelegate";

    /**
     * Set by FunInitCallback from the SDK init result.
     */
    static boolean inited;
    /**
     * Together with inited, this makes initPayHelper report success without initializing again.
     */
    static boolean hadLogin;

    public static void destroy() {
    }

    interface LoginResultCallback {
        void onLoginResult(int result);
    }

    public static void initPay(Application application) {
        initPayHelper(application, false, null);
    }

    public static void createOrder(Activity activity, String orderId, String orderType, String payMoney, String commodityName, String commodityId, Integer commodityCount, String serverId, String serverName) {
        try {
            // With no default account, the SDK is initialized and logged in first, and payment
            // then runs from NoAccountPayCallback.
            if (FunSdkHelper.getInstance().funGetDefAccount() == null) {
                initPayHelper(activity, true, new NoAccountPayCallback(activity, orderId, orderType, payMoney, commodityName, commodityId, commodityCount, serverId, serverName));
            } else {
                final String funPhone = FunshionDelegate.getFunPhone();
                // getFunPhone returns null for non-phone accounts, so those pay directly without
                // any number comparison.
                if (TextUtils.isEmpty(funPhone)) {
                    FunshionDelegate.toPay(activity, orderId, orderType, payMoney, commodityName, commodityId, commodityCount, serverId, serverName);
                    return;
                }
                // A phone that differs from the one saved under fengxingPhone forces a fresh init
                // and login before paying. For example, when nothing is saved the default is an
                // empty string, which never equals a non-empty phone, so login runs.
                if (!funPhone.equalsIgnoreCase(SpUtil.getString(activity, "fengxingPhone", ""))) {
                    initPayHelper(activity, true, new PhoneChangedPayCallback(activity, orderId, orderType, payMoney, commodityName, commodityId, commodityCount, serverId, serverName));
                } else {
                    toPay(activity, orderId, orderType, payMoney, commodityName, commodityId, commodityCount, serverId, serverName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initPayHelper(Context activity, boolean needToPay, LoginResultCallback loginResultCallback) {
        // With result 1 the callback goes straight on to payment; with a null callback, nothing
        // more happens.
        if (inited && hadLogin) {
            if (null != loginResultCallback) {
                loginResultCallback.onLoginResult(1);
            }
            return;
        }
        //1.初始化sdk, 第一个参数是上下文context，
        FunSdkHelper funsdk = FunSdkHelper.getInstance();
        //设置sdk的模式 加购支付 调试模式
        funsdk.testDebug(false);
        // needToPay becomes loginAfterInit in FunInitCallback, which chooses the login screen
        // after init instead of auto-login.
        funsdk.funInit(activity, new FunInitCallback(needToPay, activity, loginResultCallback));
    }

    public static String getFunPhone() {
        UserAccount userAccount = FunSdkHelper.getInstance().funGetDefAccount();
        // Only type 1 accounts count as phone accounts, and their account name is returned as the
        // phone.
        if (null != userAccount && userAccount.getType() == 1) {
            return userAccount.getAccountName();
        } else {
            return null;
        }
    }

    /**
     * commodityCount is an int, so the Integer counts passed from createOrder and the callbacks
     * are unboxed and must be non-null.
     */
    static void toPay(Activity activity, String orderId, String orderType, String payMoney, String commodityName, String commodityId, int commodityCount, String serverId, String serverName) {
        //2. 获取账号，得到了之前登录的账号类
        UserAccount account = FunSdkHelper.getInstance().funGetDefAccount();
        if (account == null) {
            Toast.makeText(activity, "当前未登陆任何账号", Toast.LENGTH_SHORT).show();
        } else {
            // PayWithFengXing already stores appOrderCode under this key and passes it on as
            // orderId, so this write repeats the same id.
            SpHelper.putString("PrisazoOrderId", orderId);
            //3. 构建支付请求对象，
            PayOrderData payOrderData = new PayOrderData(
                    account.getAccountName(),
                    orderId,
                    orderType,
                    payMoney,
                    commodityName,
                    commodityId,
                    commodityCount,
                    serverId,
                    serverName);

            //4. 调用支付接口
            FunSdkHelper.getInstance().funPayOrder(payOrderData, new PayOrderCallback(activity), new PayResultCallback(activity));
        }
    }

    static void loginWithFunshion(Context context, LoginResultCallback loginResultCallback) {
        // A non-Activity context does nothing here, and the result callback is not invoked.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new LoginOptionsRunnable(context, loginResultCallback));
        }
    }


    /**
     * Logs in with the saved default account: a phone account (type 1) by user login, any other as visitor.
     */
    static void autoLogin(LoginResultCallback loginResultCallback) {
        // Without init or a default account, nothing runs and the callback is not invoked.
        if (inited) {
            LoginCallback loginCallback = new LoginCallback(loginResultCallback);
            UserAccount default_account = FunSdkHelper.getInstance().funGetDefAccount();
            if (default_account != null) {
                if (default_account.getType() == 1) {
                    FunSdkHelper.getInstance().funUserLogin(default_account, loginCallback, true);
                } else {
                    FunSdkHelper.getInstance().funVistorLogin(loginCallback);
                }
            }
        }
    }

}
