package com.brivetor.common.util;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;

/**
 * Values the app keeps between runs, as the older screens read them: a stored string by its key
 * (SpHelper's store), or a login value by its slot (0 the user id, 1 the member token).
 */
public class SharedPrefs {
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_PAGE = "page";

    private static final SharedPrefs instance = new SharedPrefs();

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        return instance;
    }

    /**
     * The string stored under key, or "" when there is none.
     */
    public String getValue(String key) {
        return SpHelper.getString(key, "");
    }

    public String getValue(Integer slot) {
        return getValueAt(slot);
    }

    /**
     * The login value in this slot: 0 the user id, 1 the member token; "" for any other slot.
     */
    public String getValueAt(int slot) {
        if (slot == 0) {
            return UserConfig.getUserId();
        } else if (slot == 1) {
            return UserConfig.getMemberToken();
        }
        return "";
    }
}
