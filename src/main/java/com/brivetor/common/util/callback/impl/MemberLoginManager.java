/*
 * Member handler that sends the login-init request, stores the outcome and reports it to one
 * listener. Setting the listener immediately posts a request built from UserConfig and global
 * constants; LoginInitCallback routes the reply to handleLoginInit, which saves state before
 * notifying. It also handles logout, sending a permission-restricted broadcast first, and posts a
 * user/member merge request whose reply goes to the caller's callback.
 */
package com.brivetor.common.util.callback.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivetor.common.bean.IPBean;
import com.brivetor.common.bean.LoginInitRequest;
import com.brivetor.common.bean.request.MergeUserMemberRequest;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.ConstantHost;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.callback.LoginInitListener;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.LoginInitResponse;
import com.brivetor.lib_member.datasource.MemberDataSource;
import com.brivetor.lxyy.helper.STBInfoHelper;
import com.brivetor.process.constant.ConstantValue;

import app.net.HttpHelper;
import app.net.ResponseCallback;

public class MemberLoginManager extends BaseMemberHandler {

    protected LoginInitListener loginCallback;

    @Override
    public void setLoginInitListener(LoginInitListener listener) {
        this.loginCallback = listener;
        // Every call to this setter triggers one new network request.
        requestLoginInit(UserConfig.getMemberId());
    }


    /**
     * Uses the cached cid when set; otherwise reads the saved IPBean JSON, caches its full cid and
     * returns the last four characters, or "0000" when nothing is saved.
     */
    public String getCid() {
        if (TextUtils.isEmpty(ConstantValue.cid)) {
            String json = SpHelper.getString("IPBean", (String) null);
            if (TextUtils.isEmpty(json)) return "0000";
            IPBean ipBean = new Gson().fromJson(json, IPBean.class);
            if (ipBean != null) {
                ConstantValue.cid = ipBean.cid;
                return lastFour(ipBean.cid);
            }
        }
        return lastFour(ConstantValue.cid);
    }

    /**
     * Keeps the last four characters of longer values, e.g. "12345678" becomes "5678"; shorter or
     * empty values come back unchanged.
     */
    private String lastFour(String cid) {
        if (!TextUtils.isEmpty(cid) && cid.length() > 4) {
            String back = cid.substring(cid.length() - 4);
            return back;
        }
        return cid;
    }

    public void requestLoginInit(String memberId) {
        LoginInitRequest request = new LoginInitRequest();
        request.setUserId(UserConfig.getUserId());
        request.memberId = memberId;
        request.setUserToken(UserConfig.getMemberInfo().userToken);
        // The city code field carries the shortened cid from getCid, not the city code stored by
        // applyUserVo.
        request.setCityCode(getCid());
        request.item = ConstantCommon.projectItem;
        request.setPlatform(ConstantValue.platform);
        request.setResolution(ConstantValue.resolution);
        request.setPserialNumber(STBInfoHelper.getInstance().getPserialNumber());
        request.setStbType("ad");
        // The middleware version field is filled with the device model.
        request.setMidwareVersion(Build.MODEL);
        request.setProvince(ConstantValue.provinceId);
        request.setProductCode(ConstantValue.productCode);
        request.setRegion(ConstantValue.region);
        request.proVersion =ConstantCommon.appVersionName;
        request.setProject(new String[]{ConstantValue.project});
        request.chanel =ConstantCommon.channel;
        request.setMacAddr(ConstantValue.mac);
        request.setIp(ConstantValue.cip);
        request.stbNo = DeviceIdUtils.getDeviceId();
        // The callback holds this manager, so the reply arrives in handleLoginInit.
        LoginInitCallback callback = new LoginInitCallback(this, LoginInitResponse.class);
        String url = ConstantHost.getInstant().userLoginInit("");
        HttpHelper.postJson(url, request, callback);
    }


    public void logout(Context context) {
        // The broadcast goes out before the logout request, whatever its outcome, and only
        // receivers holding the PayConfig.payAction permission get it.
        sendLogoutBroadcast(context);
        // MergeCallbackAdapter has empty handlers, so the logout result is not reported anywhere.
        new MemberDataSource().logout(context, new MergeCallbackAdapter(this));
    }

    private void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent("Action_LocalBroadcast_Logout");
        intent.putExtra("data", true);
        context.sendBroadcast(intent, PayConfig.payAction);
    }


    public void handleLoginInit(LoginInitResponse obj, String response) {
        // Saving first lets the listener read the updated UserConfig; a null or failed response
        // saves nothing but is still passed on.
        saveLoginInit(obj);
        if (loginCallback != null)
            loginCallback.onLoginInit(obj, response);
    }

    @Override
    protected boolean shouldRequireLogin() {
        return false;
    }

    /**
     * Result handling is left entirely to the caller's callback.
     */
    public void mergeUserMember(ResponseCallback callback) {
        MergeUserMemberRequest request = new MergeUserMemberRequest();
        request.memberId = UserConfig.getMemberId();
        request.userId = UserConfig.getUserId();
        request.project = ConstantValue.project;
        String url = ConstantHost.getInstant().userStoreResMerge("");
        HttpHelper.postJson(url, request, callback);

    }
}
