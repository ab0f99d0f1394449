/*
 * Base for member login handlers that turns a successful login-init response into stored user
 * state. saveLoginInit clears stored member info, copies profile and location from the user record
 * into the cached UserInfo and global config, maps the order status to an auth level, fills VIP
 * validity for the current project and writes UserInfo back. The result, data and pair setters and
 * clear() are empty, so a concrete subclass must supply setLoginInitListener and
 * shouldRequireLogin.
 */
package com.brivetor.common.util.callback.impl;

import android.content.Context;
import android.text.TextUtils;

import app.util.DateUtil;
import app.util.Logger;

import com.brivetor.common.bean.UserInfo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.callback.DataListener;
import com.brivetor.common.util.callback.LoginResultListener;
import com.brivetor.common.util.callback.PairListener;
import com.brivetor.common.util.callback.ResultListener;
import com.brivetor.lib_member.bean.LoginInitResponse;
import com.brivetor.lib_member.bean.ProStatus;
import com.brivetor.lib_member.bean.UserVo;
import com.brivetor.process.constant.ConstantAliVaule;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import java.util.Date;
import java.util.Map;

public abstract class BaseMemberHandler implements LoginResultListener {


    protected String tag = getClass().getSimpleName();
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract boolean shouldRequireLogin();

    /**
     * A null user record leaves userInfo untouched; otherwise the member id and token in
     * UserConfig and the city and province in ConstantCommon are overwritten too, so these globals
     * follow the latest login.
     */
    protected void applyUserVo(UserVo userInfoBean, UserInfo userInfo) {
        if (userInfoBean != null) {
            userInfo.userProvinceId = userInfoBean.getProvince();
            userInfo.userCityId = userInfoBean.getCityCode();
            userInfo.userImage = userInfo.userImage = userInfoBean.headImg;
            userInfo.userName = userInfoBean.nickName;
            userInfo.userImage = userInfoBean.headImg;
            UserConfig.setMemberId(userInfoBean.memberId, userInfoBean.getUserToken());
            ConstantCommon.cityCode = userInfoBean.getCityCode();
            ConstantCommon.province = userInfoBean.getProvince();
        }
    }

    @Override
    public void setResultListener(ResultListener listener) {
    }

    @Override
    public void setDataListener(DataListener listener) {
    }

    @Override
    public void setPairListener(PairListener listener) {
    }

    public void clear() {
    }

    public void saveLoginInit(LoginInitResponse response) {
        // A null response or any code other than success returns before anything is cleared, so
        // the previous stored state remains.
        if (response == null || response.getCode() != ConstantCode.code_success) return;
        UserConfig.cleanMemberInfo();
        UserInfo userInfo = UserConfig.getUserInfo();
        applyUserVo(response.userVo, userInfo);
        Map<String, ProStatus> proStatusHashMap = response.statusMap;
        userInfo.auth = mapOrderStatus(response.orderStatus);
        // VIP data is read only from the entry keyed by this app's project; other entries are
        // ignored, and a missing entry leaves the VIP fields as they were.
        if (proStatusHashMap != null && proStatusHashMap.containsKey(ConstantValue.project)) {
            ProStatus proStatus = proStatusHashMap.get(ConstantValue.project);
            applyProStatus(proStatus, userInfo);
        }
        UserConfig.setUserInfo(userInfo);
    }


    private void applyProStatus(ProStatus proStatus, UserInfo userInfo) {
        // A missing status, validity date or user info skips the VIP fields entirely.
        if (proStatus == null || proStatus.validDate == null || userInfo == null) return;
        Date aliDate = new Date();
        // The reference date is the server timestamp when one is set, otherwise the device clock.
        if (!TextUtils.isEmpty(ConstantAliVaule.timestamp)) {
            aliDate = DateUtil.parseDateWithPattern(ConstantAliVaule.timestamp, "yyyy-MM-dd");
        }
        Date vipDate = DateUtil.parseDateWithPattern(proStatus.validDate, "yyyy-MM-dd");
        Logger.log("M-->", aliDate + "===>" + vipDate);
        userInfo.vipValidDate = DateUtil.formatDate(vipDate);
        // vipDays is set only while the reference date is before the validity date, otherwise it
        // keeps its earlier value; the count starts from today's date, not from the reference
        // date.
        if (aliDate.before(vipDate)) {
            userInfo.vipDays = DateUtil.daysBetween(DateUtil.getToday(), DateUtil.formatDateWithPattern(vipDate, "yyyy-MM-dd"));
        }
    }

    // Maps the server's order status to the local auth value, -1 when unknown
    public int mapOrderStatus(int orderStatus) {
        int auth = -1;
        switch (orderStatus) {
            case 0:
                auth = 0;
                break;
            case 1:
            // Status 4 is grouped with 1, so mapOrderStatus(4) returns 1.
            case 4:
                auth = 1;
                break;
            case 2:
                auth = 2;
                break;
            case 3:
                auth = 3;
                break;
        }
        return auth;
    }

}
