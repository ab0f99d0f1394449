/*
 * Visit record whose extra fields are filled from static config, user config and android.os.Build
 * when the object is constructed. The values are captured at that moment, and LogReporter builds a
 * new instance for each visit. Gson serializes the fields directly, so those without getters still
 * appear in the sent JSON.
 */
package com.brivetor.common.bean;

import android.os.Build;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantValue;

public class PageAccessRecordBean extends PageRecordBean {
    String channel = ConstantCommon.channel;
    String deviceId = DeviceIdUtils.getDeviceId();
    String userName = UserConfig.getUserName();
    String release = Build.VERSION.RELEASE;
    /**
     * The model field holds Build.MANUFACTURER.
     */
    String model = Build.MANUFACTURER;
    String androidId = ConstantCommon.androidID;
    String mac = ConstantValue.mac;
    String serial = Build.SERIAL;
    /**
     * Read from UserConfig's user info at construction time.
     */
    int auth = UserConfig.getUserInfo().auth;
    String sdk = Build.VERSION.SDK;
    String cName = ConstantValue.cname;
    String cIP = ConstantValue.cip;
    String cID = ConstantValue.cid;
    /**
     * Set through setDebgu; the names are kept as they stand.
     */
    boolean isDebgu;
    long time;

    public long getTime() {
        return time;
    }

    public boolean isDebgu() {
        return isDebgu;
    }

    public void setDebgu(boolean debgu) {
        isDebgu = debgu;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
