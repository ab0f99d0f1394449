/*
 * Collects static Android helpers: screen metrics, focus and window tweaks, string trimming,
 * duration splitting and clock formatting, random ids, and query strings built from global user
 * and device values. formatDuration passes splitDuration's five-slot array to formatClock, and the
 * screen-size getters all go through getDisplayMetrics. buildPlayUrl and buildQueryParams read
 * static fields such as ConstantValue.accessId at call time, so they reflect whatever other code,
 * such as SplashIntentUtil.init, last wrote there. Two methods reach hidden framework members by
 * reflection and return false when that fails.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.AppInfoUtil;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lxyy.helper.STBInfoHelper;
import com.brivetor.process.constant.ConstantValue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Random;
import java.util.UUID;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 去掉字符串中所有的指定子串
     *
     * @param key 子字符串
     * @param str 原串
     * @return 删除后的字符串
     */
    public static String removeSubstring(String key, String str) {
        // Returns str unchanged when it is null, empty or lacks key; otherwise replace drops every
        // occurrence, e.g. key "ab" in "xabyab" gives "xy".
        if (!TextUtils.isEmpty(str) && str.contains(key)) {
            return str.replace(key, "");
        }
        return str;
    }


    /**
     * @param aMilliSecond 毫秒数
     * @return 持续时间字符串
     * @description 转换持续时间的字符串格式
     */
    public static String formatDuration(long aMilliSecond) {
        // Example: 3,725,000 ms splits into 0 days, 1 h, 2 min, 5 s, 0 ms and formats as
        // "01:02:05"; 65,000 ms gives "01:05" because a zero hour is left out.
        long[] second = splitDuration(aMilliSecond);
        return formatClock(second).toString();
    }

    /**
     * 获取显示屏信息
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context yields null rather than metrics, so callers must check before
        // dereferencing.
        if (context == null) {
            return null;
        }
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the passed object in place with the default display's size and density.
        windowMgr.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 得到屏幕高
     */
    public static int getScreenHeight(Context context) {
        // Returns 0 for a null context; this check also keeps getDisplayMetrics from returning
        // null below.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);

        return displayMetrics.heightPixels;
    }

    /**
     * 得到屏幕宽
     */
    public static int getScreenWidth(Context context) {
        // Same null guard as getScreenHeight, so the metrics below are never null.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);

        return displayMetrics.widthPixels;
    }

    /**
     * @param context 上下文，用于获取包名
     * @return 包名最后一段
     * @description 获取应用包名后缀
     */
    public static String getPackageSuffix(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // The dot is escaped because split takes a regex; "a.b.c" yields "c", and a name without
        // dots comes back whole.
        String[] split = packageName.split("\\.");
        if (split == null || split.length <= 0) return null;
        return split[split.length - 1];
    }

    /**
     * 请求音频焦点
     */
    public static void requestAudioFocus(Context context) {
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A fresh listener that ignores every focus change; the request's result is not checked.
        AudioManager.OnAudioFocusChangeListener listener = new EmptyAudioFocusListener();
        // AUDIOFOCUS_GAIN asks for focus of unknown duration rather than a transient one.
        am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 禁用息屏: keeps the screen on while the activity's window is shown.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 获取当前屏幕密度
     */
    public static float getDensity(Context context) {
        // Returns 0 for a null context instead of a density.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.density;
    }

    //文字固定4行
    public static String trimToFourLines(String newsSummary) {
        if (TextUtils.isEmpty(newsSummary)) {
            return newsSummary;
        }

        // Only one leading CRLF is removed, so the result starts with text instead of a blank
        // line.
        if (newsSummary.startsWith("\r\n")) {
            newsSummary = newsSummary.replaceFirst("\r\n", "");
        }

        // Lines are split on CRLF only; a lone \n does not count. Example: "a\r\nb\r\nc\r\nd\r\ne"
        // keeps "a\r\nb\r\nc\r\nd", and text with four or fewer lines is returned as is.
        if (newsSummary.contains("\r\n")) {
            String[] split = newsSummary.split("\r\n");
            if (split != null && split.length > 4) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 4; i++) {
                    String s = split[i];
                    sb.append(s);
                    // The separator goes only between lines, so the result has no trailing CRLF.
                    if (i < 3) {
                        sb.append("\r\n");
                    }
                }
                newsSummary = sb.toString();
            }
        }

        return newsSummary;
    }

    /**
     * Reads the platform's internal Window styleable attribute ids by reflection, resolves them
     * against the activity's theme and passes the result to the hidden static
     * ActivityInfo.isTranslucentOrFloating. Any failure along the way is printed and yields false.
     */
    public static boolean isTranslucentOrFloating(BaseActivity activity) {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            Method m = null;
            Class<?> styleableRes = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRes.getField("Window");
            int[] styleableObj = (int[]) windowField.get(null);
            ta = activity.obtainStyledAttributes(styleableObj);

            m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // invoke works with a null receiver because the target method is static.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once obtained, the TypedArray is recycled on every path, success or exception.
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    /**
     * 创建UUID
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();    //获取UUID并转化为String对象
        // A UUID string is 36 characters with hyphens at indexes 8, 13, 18 and 23; these
        // substrings skip them, leaving 32 hex digits.
        uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);    //去掉"-"符号
        return uuid;
    }


    public static boolean isBlankOrUnknown(String mac) {
        // True for null, empty, or the literal texts "unknown" and "null".
        return TextUtils.isEmpty(mac) || "unknown".equals(mac) || "null".equals(mac);
    }

    /**
     * Returns a value in [0, maxValue) other than exclude, drawing again recursively on a
     * collision; nextInt throws if maxValue is not positive.
     */
    public static int randomExcluding(int exclude, int maxValue) {
        Random random = new Random();
        int result = random.nextInt(maxValue);
        if (exclude != result) {
            return result;
        } else {
            return randomExcluding(exclude, maxValue);
        }
    }

    /**
     * 把毫秒数拆分为毫秒、秒、分钟、小时、天
     */
    public static long[] splitDuration(long aMilliSecond) {
        /**
         * 存储时间对象的毫秒数，秒数，分钟数，小时数,天数
         */
        long[] duration = new long[5];
        // The int products stay in range: a day is 86,400,000 ms.
        final long MillSecondInASecond = 1000;
        final long MillSecondInAMinute = 1000 * 60;
        final long MillSecondInAnHour = 1000 * 60 * 60;
        final long MillSecondInADay = 1000 * 60 * 60 * 24;


        // Each unit is taken by integer division and subtracted before the next smaller one.
        // Example: 90,061,001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 ms.
        long day = aMilliSecond / (MillSecondInADay);

        aMilliSecond = aMilliSecond - MillSecondInADay * day;
        long hour = aMilliSecond / (MillSecondInAnHour);

        aMilliSecond = aMilliSecond - MillSecondInAnHour * hour;
        long minute = aMilliSecond / (MillSecondInAMinute);

        aMilliSecond = aMilliSecond - MillSecondInAMinute * minute;
        long second = aMilliSecond / MillSecondInASecond;

        long millisecond = aMilliSecond - MillSecondInASecond * second;

        // Slot order is smallest unit first (ms, s, min, h, day), the order formatClock reads by
        // index.
        duration[0] = millisecond;
        duration[1] = second;
        duration[2] = minute;
        duration[3] = hour;
        duration[4] = day;

        String dayText = "";
        if (day < 10) {
            dayText = "0" + day + "";
        } else {
            dayText = day + "";
        }
        String hourText = "";
        if (hour < 10) {
            hourText = "0" + hour + "";
        } else {
            hourText = hour + "";
        }
        String minuteText = "";
        if (minute < 10) {
            minuteText = "0" + minute + "";
        } else {
            minuteText = minute + "";
        }

        String secondText = "";
        if (second < 10) {
            secondText = "0" + second + "";
        } else {
            secondText = second + "";
        }

        String millisecondText = "";
        if (millisecond < 10) {
            millisecondText = "0" + millisecond + "";
        } else {
            millisecondText = millisecond + "";
        }

        if (millisecond < 100) {
            millisecondText = "0" + millisecondText + "";
        }

        return duration;
    }


    public static void requestViewFocus(View v) {
        if (v == null)
            return;
        // Making the view focusable in both modes first lets the focus requests succeed whether or
        // not the device is in touch mode.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.requestFocusFromTouch();
    }

    /**
     * 在地址后拼接公共参数
     */
    public static String buildPlayUrl(String finalUrl) {
        // Button name read from shared preferences, empty when never stored; it is sent as the
        // source parameter.
        String buttonName = SpHelper.getString("buttonName", "");
        StringBuffer sb = new StringBuffer();
        // Every pair starts with '&', so finalUrl is expected to already contain a query; values
        // are appended without URL encoding, and auth and isVip both carry the VIP flag.
        sb.append(finalUrl)
                .append("&userId=").append(UserConfig.getUserId())
                .append("&memberId=").append(UserConfig.getMemberId())
                .append("&auth=").append(UserConfig.isVip())//是否 VIP
                .append("&isVip=").append(UserConfig.isVip())
                .append("&userCardId=").append(UserConfig.getUserId())
                .append("&accessId=").append(ConstantValue.accessId)
                .append("&pid=").append(ConstantValue.provinceId)
                .append("&cityCode=").append(ConstantCommon.cityCode)
                .append("&appVersionName=").append(ConstantCommon.appVersionName)
                .append("&item=").append(ConstantCommon.projectItem) //添加项目标识
                .append("&project=").append(ConstantValue.project)
                .append("&nodeCode=").append(ConstantValue.nodeCode)
                .append("&uuid=").append(ConstantCommon.UUID)
                .append("&source=").append(buttonName) //添加按钮名称
                .append("&platform=").append("2")
                .append("&stbType=").append("ad")
                .append("&stbName=").append(Build.MODEL)
                .append("&userToken=").append(UserConfig.getMemberToken())
                .append("&stbId=").append(STBInfoHelper.getInstance().getStbNo())
                .append("&pserialNumber=").append(STBInfoHelper.getInstance().getPserialNumber());
        // Removes every space in the whole string, finalUrl included; e.g. a model name "Box 4K"
        // is sent as "Box4K".
        return sb.toString().replace(" ", "");
    }

    /**
     * 时长格式化
     *
     * @param durations 毫秒、秒、分钟、小时、天
     * @return [时:]分:秒
     */
    public static StringBuffer formatClock(long[] durations) {
        StringBuffer sbDuration = new StringBuffer();
        // Null or empty input yields null; any other array is read at indexes 0 to 4.
        if (durations == null || durations.length == 0)
            return null;
        long days = durations[4];
        long hours = durations[3];
        long minutes = durations[2];
        long secods = durations[1];
        long milliSeconds = durations[0];// 获取毫秒数

        // Days are folded into hours, so 1 day and 2 hours shows as "26:..." instead of a day
        // count.
        if (days > 0)// 添加多余的天数如果有的话
            hours += days * 24;
        // Hours appear only when positive, giving "mm:ss" for durations under an hour;
        // milliseconds are never shown.
        if (hours == 0 || hours <= 0) {

        } else {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        }

        // Negative parts, as splitDuration produces for a negative input, print as zero, so such
        // input shows "00:00".
        if (minutes >= 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }

        if (secods >= 0) {
            if (secods < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(secods);
        } else {
            sbDuration.append("00");
        }

        return sbDuration;
    }

    /**
     * 让view获取焦点
     */
    public static void enableFocus(View view) {
        if (view == null)
            return;
        // Same sequence as requestViewFocus: both focusable flags are set before the two focus
        // requests.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * Starts an activity of this app by its full class name, from the application context. A
     * class that is not in the app is only logged.
     */
    public static void startActivity(String className) {
        Context context = AppCommon.getInstance();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
        // rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 这次是不是今天第一次启动
     */
    public static boolean isFirstLaunchToday(Context context) {
        // Reads the previous launch time and overwrites it with now before comparing, so only the
        // first call on a given day returns true; a second call that day finds today's stamp. A
        // RuntimeException gives false.
        try {
            String prefKey = "LastLaunchTime";
            // Despite its name, this holds the current time, which becomes the stored launch
            // stamp.
            long lastLaunchTime = System.currentTimeMillis();
            String lastTimeStr = DateUtil.formatDateTimeMillis(lastLaunchTime);
            String firstStr = SpUtil.getString(context, prefKey, "");
            SpUtil.putString(context, prefKey, lastTimeStr);
            return !DateUtil.isDateTimeToday(firstStr);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过反射把Activity的方向设为未指定
     *
     * @return true 成功 false 失败
     */
    public static boolean setUnspecifiedOrientation(BaseActivity activity) {
        try {
            // Reads the private mActivityInfo field of Activity by reflection and edits its
            // orientation in place; any exception gives false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            if (field != null) {
                field.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断是不是可以播放列表或者专辑
    public static boolean isPlayableList(ElementVo currentEleVo) {
        if (currentEleVo == null) {
            // A null element counts as playable.
            return true;
        }
        final String eleType = currentEleVo.eleType;
        final boolean isNotFree = currentEleVo.freeFlag == 0;
        // Otherwise true only when freeFlag is 0 and eleType is exactly "plist" or "vlist".
        boolean result = isNotFree && (TextUtils.equals(eleType, "plist") || TextUtils.equals(eleType, "vlist"));
        return result;
    }

    /**
     * Builds a query fragment starting with "&source=" from global user, region and app values
     * read at call time, and logs it before returning. stbName and stbId are always sent empty and
     * isVip is always "true"; nothing is URL-encoded or stripped of spaces, unlike buildPlayUrl.
     */
    public static String buildQueryParams(String source) {
        StringBuffer sb = new StringBuffer();
        sb.append("&source=" + source)
                .append("&userId=" + ConstantValue.userId)
                .append("&memberId=" + UserConfig.getMemberId())
                .append("&userCardId=" + ConstantValue.userId)
                .append("&accessId=" + ConstantValue.accessId)
                .append("&pid=" + ConstantValue.provinceId)
                .append("&stbType=" + ConstantCommon.stbType)
                .append("&stbName=")
                .append("&stbId=")
                .append("&areaCode=" + ConstantValue.areaCode)
                .append("&nodeCode=" + ConstantValue.nodeCode)
                .append("&item=" + ConstantCommon.projectItem)
                .append("&project=" + ConstantValue.project)
                .append("&ipAddress=" + ConstantValue.cip)
                .append("&uuid=" + ConstantCommon.UUID)
                .append("&appVersionName=" + AppInfoUtil.getVersionName(AppCommon.getInstance()))
                .append("&isVip=" + "true")// 是否会员
        ;
        String str = sb.toString();
        Logger.debug("", "getParameters  str = " + str);
        return str;
    }
}
