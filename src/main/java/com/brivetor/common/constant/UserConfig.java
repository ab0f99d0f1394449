/*
 * Caches the current user and member records in static fields and persists them: user info as Gson
 * JSON through SpHelper under KEY_USER, member info through MemberManager. Getters reload when the
 * cache is null or its id is empty, and fall back to an empty object, so they never return null.
 * Setters write to storage and then drop or reset the cache, so the next getter rereads. isOttApp
 * decides whether member checks apply at all.
 */
package com.brivetor.common.constant;

import android.text.TextUtils;

import app.util.ToastUtils;

import com.google.gson.Gson;
import com.brivetor.common.bean.UserInfo;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.bean.MemberInfo;
import com.brivetor.process.constant.ConstantValue;

public class UserConfig {
    private static String KEY_USER = "UserConfig";
    private static UserInfo mUserInfo;
    private static MemberInfo mMemberInfo;
    private static Gson gson;

    /**
     * The cache is cleared first so isMember reloads from MemberManager; that reload refills the
     * cache, so it is cleared again after logout.
     */
    public static void cleanMemberInfo() {
        mMemberInfo = null;
        if(isMember()) {
            MemberManager.logout();
            mMemberInfo=null;
        }
    }

    public static String getMemberId() {
        // Outside the OTT node this returns the shared ConstantValue.userId, which getUserId keeps
        // in sync.
        if(!isOttApp()) return ConstantValue.userId;
        return getMemberInfo().memberId;
    }

    public static MemberInfo getMemberInfo() {
        // An empty placeholder also counts as missing, so a member saved later is picked up on the
        // next call.
        if(mMemberInfo == null || TextUtils.isEmpty(mMemberInfo.memberId)) {
            mMemberInfo = MemberManager.getMemberInfo();
        }
        if(mMemberInfo == null) {
            // Fallback keeps every caller free of null checks; its memberId stays empty, which
            // isMember reads as not a member.
            mMemberInfo = new MemberInfo();
        }

        return mMemberInfo;
    }

    public static String getMemberToken() {
        return SpHelper.getString("user_token", "");
    }

    public static String getUserId() {
        // Side effect: each call copies the stored id into ConstantValue.userId.
        ConstantValue.userId = getUserInfo().userId;
        return ConstantValue.userId;
    }

    public static String getUserName() {
        return getUserInfo().userName;
    }

    public static UserInfo getUserInfo() {
        // Reloads from storage only when nothing is cached or the cached record has no userId.
        if(mUserInfo == null || TextUtils.isEmpty(mUserInfo.userId)) {
            String json = SpHelper.getString(KEY_USER, "");
            if(!TextUtils.isEmpty(json)) {
                if(gson == null) gson = new Gson();
                mUserInfo = gson.fromJson(json, UserInfo.class);
            }
            if(mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
        }

        return mUserInfo;
    }

    public static String getUserProvinceId() {
        return getUserInfo().userProvinceId;
    }

    public static boolean isMember() {
        if(isOttApp()) {
            return !TextUtils.isEmpty(getMemberId());
        } else {
            return true;
        }
    }

    public static boolean isOttApp() {
        return "001000".equals(ConstantValue.nodeCode);
    }

    /**
     *  用户VIP购买校验
     * @return 是否购买
     */
    public static boolean isVip() {
        // True for auth of 1 or higher, or whenever the TestCommon.IsFree flag is set.
        return getUserInfo().auth >= 1 || TestCommon.IsFree;
    }

    public static boolean isVipAndMember() {
        return isMember() && isVip();
    }

    public static void setAuth(boolean auth) {
        UserInfo userInfo = getUserInfo();
        // auth is kept as an int: true becomes 1, false becomes 0.
        userInfo.auth = auth ? 1 : 0;
        setUserInfo(userInfo);
    }

    public static void setMemberId(String memberId, String userToken) {
        if(TextUtils.isEmpty(memberId)) return;
        // Dropping the cache makes getMemberInfo fetch the stored record, so only memberId and
        // userToken are overwritten on it.
        mMemberInfo = null;
        MemberInfo memberInfo = getMemberInfo();
        memberInfo.memberId = memberId;
        memberInfo.userToken = userToken;
        MemberManager.saveMemberInfo(memberInfo);
    }

    public static void setMemberToken(String token) {
        SpHelper.putString("user_token", token);
    }

    public static void setUserId(String userId) {
        if(TextUtils.isEmpty(userId)) {
            // An empty id only shows a toast; nothing is stored.
            ToastUtils.showStyledToast(AppCommon.getInstance(), "用户id为空");
        } else {
            UserInfo userInfo = getUserInfo();
            userInfo.userId = userId;
            setUserInfo(userInfo);
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        // Records without a userId are not persisted, so calling setAuth before any user id exists
        // is not saved.
        if(userInfo == null || TextUtils.isEmpty(userInfo.userId)) return;
        // Clearing the cache forces the next getUserInfo to parse the JSON just written.
        mUserInfo = null;
        SpHelper.putString(KEY_USER, new Gson().toJson(userInfo));
    }

}
