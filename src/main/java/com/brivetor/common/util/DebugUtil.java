package com.brivetor.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.provider.Settings;

import com.brivetor.common.ui.application.AppCommon;

import java.io.FileInputStream;
import java.util.List;

/**
 * 设备与进程信息: debug flag, process name, android id and the dex-ready preference key.
 */
public class DebugUtil {

    /**
     * Whether this build is debuggable (android:debuggable of the application).
     */
    public static boolean isDebug() {
        return (AppCommon.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取当前进程名: from the running processes, else from /proc/self/cmdline; "" when neither
     * gives it.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try {
            FileInputStream in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            in.close();
            int end = 0;
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备ID: the ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    /**
     * Preference key of the dex-ready flag: the version name, so each new version loads again.
     */
    public static String getDexReadyKey(Context context) {
        return AppInfoUtil.getVersionName(context);
    }
}
