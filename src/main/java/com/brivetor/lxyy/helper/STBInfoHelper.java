/*
 * Lazily created singleton that returns a device identifier: ConstantCommon.deviceId when it is
 * set, and otherwise a joined fallback string.
 */
package com.brivetor.lxyy.helper;

import android.os.Build;
import android.text.TextUtils;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.process.constant.ConstantValue;

public class STBInfoHelper {

    private static STBInfoHelper instance;

    public static synchronized STBInfoHelper getInstance() {
        if (instance == null) {
            instance = new STBInfoHelper();
        }
        return instance;
    }

    public String getPserialNumber() {
        return getStbNo();
    }

    public String getStbNo() {

        // An empty or "unknown" deviceId falls back to androidID, serial and MAC joined by "|" and
        // cut to 128 characters. Null parts appear as the text "null" in the result.
        if (!TextUtils.isEmpty(ConstantCommon.deviceId) && !"unknown".equals(ConstantCommon.deviceId)) {
            return ConstantCommon.deviceId;
        }
        String str_serial = ConstantCommon.androidID + "|" + Build.SERIAL + "|" + ConstantValue.mac;
        if (!TextUtils.isEmpty(str_serial) && str_serial.length() > 128) {
            str_serial = str_serial.substring(0, 128);
        }

        return str_serial;

    }

}
