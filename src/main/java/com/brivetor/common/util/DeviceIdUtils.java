package com.brivetor.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;
import app.util.Logger;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.process.constant.ConstantValue;

public class DeviceIdUtils {
    private static String TAG = "UserIdUtil";

    /**
     * 确保userId
     *
     * @param userId
     * @return
     */
    public static String ensureUserId(String userId) {

        // A non-empty userId is returned as is. Otherwise the device ID plus the MAC without
        // colons is used, cut to 32 characters.
        Logger.info(TAG, "setUserId: 从类库获取到的用户ID（未改动） = " + userId);

        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }

        String macAddress = MacUtil.getMacAddress();
        userId = DebugUtil.getDeviceId(AppCommon.getInstance());
        if (!TextUtils.isEmpty(macAddress)) {
            userId += macAddress.replace(":", "");
        }

        // Only the length is capped; a shorter ID is returned unpadded.
        if (userId.length() > 32)
            userId = userId.substring(0, 32);
        Log.i(TAG, "setUserId: 最终用户id = " + userId);
        return userId;
    }

    public static String getUserId() {
        return UserConfig.getUserId();
    }

    public static String getDeviceId() {
        return ensureUserId(UserConfig.getUserId());
    }

    /**
     * 获取memberId或userId
     */
    public static String getMemberOrUserId() {
        String result;
        result = UserConfig.getMemberId();
        // memberId wins whenever it is non-empty; otherwise userId is returned without any check.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return UserConfig.getUserId();
    }

    /**
     * 生成设备ID
     */
    public static String getDeviceSerialId() {
        // A usable Build.SERIAL is returned alone. Otherwise androidID, SERIAL and MAC are joined
        // with "|" and cut to 128 characters.
        if (!AppUtils.isBlankOrUnknown(Build.SERIAL)) {
            return Build.SERIAL;
        } else {
            String macAddress = ConstantValue.mac;
            String uniqueID = ConstantCommon.androidID
                    + "|" + Build.SERIAL + "|" + macAddress;
            /* 防止字符串太过于长*/
            if (!TextUtils.isEmpty(uniqueID) && uniqueID.length() > 128) {
                uniqueID = uniqueID.substring(0, 128);
            }
            return uniqueID;
        }
    }

}
