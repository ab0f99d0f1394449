package com.brivetor.lib_member;

import android.app.Application;

import com.brivetor.lib_member.bean.OttChannel;

/**
 * Static settings of the member and pay module. Keys and URLs stay empty until the build supplies
 * them; init stores the user id and project item of the current user.
 */
public class PayConfig {
    /**
     * Permission that senders and receivers of the app-wide pay, login, exit and back-home
     * broadcasts must hold.
     */
    public static final String BROADCAST_PERMISSION = "com.prisazo.permissions.PAY_BROADCAST";
    /**
     * Permission passed with the pay and login broadcasts; the same one as BROADCAST_PERMISSION.
     */
    public static String payAction = BROADCAST_PERMISSION;
    /**
     * When true, channel overrides the channel read from the manifest.
     */
    public static boolean enabled;
    public static OttChannel channel;
    public static long miAppId;
    public static String payAppId = "";
    public static String payAppKey = "";
    public static String projectItem = "";
    public static boolean debugMode;
    public static String loginUrl = "";
    public static String orderUrl = "";
    public static String deviceId = "";
    /**
     * Period of the login check, in milliseconds.
     */
    public static long timeoutMillis = 60 * 1000;

    private static String userId;
    private static String salesId;
    private static int payType = 1;
    private static boolean processOpen = true;

    public static void init(Application application, String memberId, String item) {
        userId = memberId;
        projectItem = item;
    }

    public static void setPayType(int type) {
        payType = type;
    }

    public static int getPayType() {
        return payType;
    }

    public static void setProcessOpen(boolean open) {
        processOpen = open;
    }

    public static boolean isProcessOpen() {
        return processOpen;
    }

    public static String getSalesId() {
        return salesId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getProjectItem() {
        return projectItem;
    }
}
