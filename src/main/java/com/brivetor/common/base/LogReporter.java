/*
 * Builds analytics records and posts each one, wrapped in a UniteLogRequest, to the same
 * log_unite_log endpoint. Each kind of record is marked by a logType string from the small getters
 * at the end of the class. Play logs are built from the shared Analytics record. Click and visit
 * logs are built from page record beans and are also passed to OttPayManager. The userType field
 * is set by recordPageVisit and copied into later click and visit records, so the order of calls
 * decides which user type a click carries.
 */
package com.brivetor.common.base;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import androidx.annotation.ArrayRes;

import app.net.HttpHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;

import com.prisazo.statistics.OttPayManager;
import com.google.gson.Gson;
import com.brivetor.common.bean.PageAccessRecordBean;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.request.UniteLogRequest;
import com.brivetor.common.constant.ConstantHost;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.DebugUtil;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.library_player.log.Analytics;

import java.util.Calendar;

public class LogReporter {
    private Gson gson;

    /**
     * Returns false whatever the state of the reporter.
     */
    public boolean isReportEnabled() {
        return false;
    }

    /**
     * Tag for this class's log lines, also read by ClickLogCallback.
     */
    String TAG = LogReporter.class.getSimpleName();
    Context context;

    public LogReporter(Context context) {
        this.context = context;
    }

    /** 用户类型 0 游客 1 普通用户  2 vip  */
    private int userType;

    /**
     * Stamps the shared Analytics log info with the time and user ids, serializes it as a
     * unite-type log and posts it without a callback. The reset runs after serialization, so the
     * sent message keeps these values while the next record starts from a cleared state.
     */
    public void uploadPlayLog() {
        Analytics.getInstance().getLogInfo().time = DateUtil.formatDateWith(Calendar.getInstance().getTime(), DateUtil.DATE_FORMAT.get());
        Analytics.getInstance().getLogInfo().userId = UserConfig.getUserId();
        Analytics.getInstance().getLogInfo().memberId = UserConfig.getMemberId();
        // Flow is set to "-1" only when the platform cannot report per-uid traffic; otherwise it
        // keeps whatever value the log info already held.
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            Analytics.getInstance().getLogInfo().flow = "-1";

        }


        UniteLogRequest uniteLogRequest = new UniteLogRequest();
        uniteLogRequest.setLogType(getUniteType());
        String msg = new Gson().toJson(Analytics.getInstance().getLogInfo());
        uniteLogRequest.setMsg(msg);
        Logger.log(TAG, "recordPlayLog: " + msg);
        HttpHelper.postJson(ConstantHost.getInstant().log_unite_log(""), uniteLogRequest, null);

        Analytics.getInstance().reset();
    }


    /**
     * Reads a string array from the top activity's resources; returns null when position is at or
     * past the end, e.g. position 3 on a three-item array.
     */
    public static String getStringArrayItem(@ArrayRes int resId, int position) {

        String[] ipv6Type = ActivityStackManager.getInstance().getTopActivity().getResources().getStringArray(resId);
        if (ipv6Type.length > position) {
            return ipv6Type[position];
        } else {
            return null;
        }
    }

    /**
     * 记录按钮的点击
     *
     * @param buttonName 点击事件名字
     * @param page       页面位置编码
     */
    public void recordButtonClick(BaseActivity activity, String pageUUID, String buttonName, String type,
                                  String value, String pageId, String page, String pageName) {
        // Reuses the activity's existing record for pageId, so any fields not set below keep their
        // earlier values.
        PageOnclickRecordBean pageRecordBean = activity.getPageOnclickRecordBean(pageId);
        // Clearing buttonByName makes sendClickLog refill it from buttonName.
        pageRecordBean.setButtonByName("");
        pageRecordBean.setButtonName(buttonName);
        pageRecordBean.setType(type);
        pageRecordBean.setValue(value);
        pageRecordBean.setPage(page);
        pageRecordBean.setPageName(pageName);
        sendClickLog(pageRecordBean);

    }

    /**
     * Ignores a null bean; otherwise it fills in defaults, serializes the bean as a click-type
     * log, reports it and posts it with ClickLogCallback.
     */
    public void sendClickLog(PageOnclickRecordBean bean) {
        if (bean == null) {
            return;
        }
        String buttonName = bean.getButtonName();
        // The button name is saved to SpHelper under "buttonName" before anything is sent.
        SpHelper.putString("buttonName", buttonName);
        if (TextUtils.isEmpty(bean.getButtonByName())) {
            bean.setButtonByName(buttonName);
        }
        UniteLogRequest uniteLogRequest = new UniteLogRequest();
        // Copies the userType last set by recordPageVisit, or 0 if no member visit has been
        // recorded on this reporter.
        bean.setUserType(userType);
        uniteLogRequest.setLogType(getClickType());
        // One Gson instance is created lazily and kept for all later clicks; the other methods
        // create a new one on each call.
        if (gson == null) {
            gson = new Gson();
        }
        String msg = gson.toJson(bean);
        // The serialized JSON is passed through AppUtils.removeSubstring with a single backslash
        // as the target before it is sent and logged.
        String formatMsg = AppUtils.removeSubstring("\\", msg);
        uniteLogRequest.setMsg(formatMsg);
        Logger.log(TAG, "clickLog: " + formatMsg);
        // Because buttonByName was already filled from buttonName, the fallback branch runs only
        // when buttonName is also empty. For example, position -1 and value "abc" give the name
        // "_-1_abc".
        if (!TextUtils.isEmpty(bean.getButtonByName()))
            OttPayManager.getInstance().report("0", bean.getButtonByName(), null);
        else
            OttPayManager.getInstance().report("0", "_" + bean.getPosition() + "_" + bean.getValue(), null);
        HttpHelper.postJson(ConstantHost.getInstant().log_unite_log(""), uniteLogRequest, new ClickLogCallback(this, Object.class));
    }

    public void recordPageVisit(String page, String pageId, String uniqUUID) {
        // Only members change userType: a VIP becomes 2 and any other member 1. Nothing here sets
        // it back to 0, so the last member value stays for this reporter.
        if (UserConfig.isMember()){
            userType = UserConfig.isVip() ? 2 : 1 ;
        }

        PageAccessRecordBean recordBean = new PageAccessRecordBean();

        recordBean.setPage(page);
        // The page name field carries the uniqUUID argument.
        recordBean.setPageName(uniqUUID);
        recordBean.setUserType(userType);
        recordBean.setDebgu(DebugUtil.isDebug());
        recordBean.setMemberID(UserConfig.getMemberId());
        // The visit time is epoch milliseconds, taken when the record is built.
        recordBean.setTime(System.currentTimeMillis());
        UniteLogRequest uniteLogRequest = new UniteLogRequest();
        uniteLogRequest.setLogType(getVisitType());
        String msg = new Gson().toJson(recordBean);
        String formatMsg = AppUtils.removeSubstring("\\", msg);
        uniteLogRequest.setMsg(formatMsg);
        Logger.log(TAG, "recordLog: " + formatMsg);
        // The visit is reported with code "2", passing the logType and the formatted message as
        // they were set on the request.
        OttPayManager.getInstance().report("2", uniteLogRequest.getLogType(), uniteLogRequest.getMsg());
        HttpHelper.postJson(ConstantHost.getInstant().log_unite_log(""), uniteLogRequest, null);
    }

    /**
     * 错误上报
     * cause 错误说明
     */
    public void sendErrorLog(String cause) {
        // The cause string is sent as the message as is, with no JSON wrapping and no backslash
        // removal.
        UniteLogRequest uniteLogRequest = new UniteLogRequest();
        uniteLogRequest.setLogType(getErrorType());
        uniteLogRequest.setMsg(cause);
        HttpHelper.postJson(ConstantHost.getInstant().log_unite_log(""), uniteLogRequest, new ErrorLogCallback(this, Object.class));
    }


    /**
     * These getters supply the logType values that mark each kind of record: visit, click, order,
     * error and unite.
     */
    public String getVisitType() {
        return "visit";
    }

    public String getClickType() {
        return "click";
    }

    public String getOrderType() {
        return "order";
    }

    public String getErrorType() {
        return "error";
    }

    public String getUniteType() {
        return "unite";
    }
}
