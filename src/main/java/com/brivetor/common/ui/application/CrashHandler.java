/*
 * Builds a crash report when an uncaught exception reaches this handler and sends it through the
 * shared error-log sender before closing the app. One lazily created instance holds the
 * application context, which collectDeviceInfo uses to read the package version into a map that is
 * then merged into the report. The report combines Build fields, the current time, user and member
 * ids, version info, the thread name, and the exception's cause, message and full stack trace.
 * After sending, the handler waits briefly and then exits the app through the activity stack.
 */
package com.brivetor.common.ui.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.brivetor.common.constant.UserConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //用来存储应用版本信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CrashHandler instance ;

    private static final String TAG = "CrashHandler";

    /**
     * Renders the full stack trace into a string; any exception while printing yields an empty
     * string rather than a partial trace.
     */
    private String stackTraceToString(Throwable throwable) {
        Writer mWriter = new StringWriter();
        PrintWriter pWriter = null;
        try {
            pWriter = new PrintWriter(mWriter);
            throwable.printStackTrace(pWriter);
        } catch (Exception e) {
            return "";
        }finally {
            if (pWriter != null) {
                pWriter.close();
            }
        }

        return mWriter.toString();
    }

    private CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the context to the application context, so no activity is retained;
     * context arguments on later calls are ignored.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        long currentTimeMillis = System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        // Refreshes version info just before it is copied into the report below.
        collectDeviceInfo(context);
        StringBuffer sb = new StringBuffer();
        sb.append("DEVICE=" + Build.DEVICE + "\n");
        sb.append("MANUFACTURER=" + Build.MANUFACTURER + "\n");
        sb.append("CPU_ABI=" + Build.CPU_ABI + "\n");
        sb.append("MODEL=" + Build.MODEL + "\n");
        sb.append("RELEASE=" + Build.VERSION.RELEASE + "\n");
        sb.append("SDK=" + Build.VERSION.SDK + "\n");
        sb.append("SERIAL=" + Build.SERIAL + "\n");
        sb.append("time=" + time + "\n");
        sb.append("userId=" +UserConfig.getUserId() + "\n");
        sb.append("memberId=" +UserConfig.getMemberId() + "\n");
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append("threadName=" + t.getName() + "\n");
        sb.append("throwableCause=" + e.getCause() + "\n");
        sb.append("throwableMessage=" + e.getMessage() + "\n");
        sb.append("printStackTrace=" + stackTraceToString(e));
        e.printStackTrace();

        // Sends the assembled report text; the 200 ms pause that follows runs before exitApp,
        // giving this send that long before the app closes.
        AppCommon.getInstance().getBaseHelper().sendErrorLog(sb.toString());
        SystemClock.sleep(200);
        ActivityStackManager.getInstance().exitApp();
    }

    /**
     * 获得应用的版本信息
     *
     * @param context 上下文
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A missing versionName is recorded as the literal text "null" so the map never
                // holds a null value.
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName); //获得应用版本号
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.log(TAG, "collectDeviceInfo = " + e);
        }
    }
}
