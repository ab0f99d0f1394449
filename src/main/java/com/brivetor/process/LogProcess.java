/*
 * Builds access and click log messages and posts them with HttpHelper to the log URLs that
 * ConstantArg supplies. Each message joins the arguments of the call with node, project, entry and
 * access IDs from ConstantValue and with device details from android.os.Build. Neither callback
 * overrides onError, and success only writes a debug line, so the callers get no result back.
 */
package com.brivetor.process;

import android.content.Context;
import android.os.Build;

import com.dr.iptv.msg.req.log.AccessLogRequest;
import com.dr.iptv.msg.req.log.ClickLogRequest;
import com.dr.iptv.msg.res.log.LogResponse;
import com.google.gson.Gson;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.Logger;
import app.util.DateUtil;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.utils.OnClickLog;

/**
 * 记录日志
 *
 * 已废弃
 */
@Deprecated
public class LogProcess {
    private Context mContext;
    private String TAG = "LogProcess";

    public LogProcess(Context context) {
        mContext = context;
    }

    /**
     * Field initializers run before the constructor body, so these hold the constant and Build
     * values as they were when the object was created; later changes to ConstantValue do not reach
     * an existing instance.
     */
    private String mStbType = com.brivetor.common.constant.ConstantCommon.stbType;

    private String nodeCode = ConstantValue.nodeCode;
    private String areaCode = ConstantValue.areaCode;
    private String project = ConstantValue.project;
    private String stbId = Build.ID;
    private String stbName = Build.MODEL;
    private String stbVersion = Build.VERSION.RELEASE;

    /**
     * Shorthand that puts ConstantValue.cname into extra1 and empty strings into extra2 and
     * extra3.
     */
    public void accessLog(String accessPath, String commonId, String userId, String pId) {
        accessLog(accessPath, commonId, userId, pId, ConstantValue.cname, "", "");
    }

    /**
     * @param accessPath 访问路径
     */
    public void accessLog(String accessPath, String commonId, String userId, String pId,
                          String extra1, String extra2, String extra3) {

        AccessLogRequest accessLogRequest = new AccessLogRequest();

        // A failure to format the timestamp is swallowed and leaves dateTime unset; clickLog has
        // no such guard, so there the exception reaches the caller.
        try {
            accessLogRequest.setDateTime(DateUtil.formatNow(ConstantValue.date_format));
        } catch (Exception e) {
        }

        accessLogRequest.setNodeCode(nodeCode);
        accessLogRequest.setProject(project);
        accessLogRequest.setpId(pId);
        accessLogRequest.setUserId(userId);
        // The same userId fills both the user and the user card fields.
        accessLogRequest.setUserCardId(userId);
        accessLogRequest.setEntryId(ConstantValue.entryId);
        accessLogRequest.setAccessId(ConstantValue.accessId);
        accessLogRequest.setAccessPath(accessPath);
        accessLogRequest.setCommonValue(commonId);

        accessLogRequest.setProtalIp(ConstantValue.cip);
        accessLogRequest.setStbType(mStbType);
        accessLogRequest.setStbName(stbName);
        accessLogRequest.setStbId(stbId);
        accessLogRequest.setStbVersion(stbVersion);
        // The area code is read from ConstantValue.cid when the call is made, not from the
        // areaCode field.
        accessLogRequest.setAreaCode(ConstantValue.cid);
        accessLogRequest.setExtra1(extra1);
        accessLogRequest.setExtra2(extra2);
        accessLogRequest.setExtra3(extra3);
        Logger.debug(TAG, "accessLog: " + new Gson().toJson(accessLogRequest));
        HttpHelper.postData(mContext, ConstantArg.getInstant().log_access(""), "", accessLogRequest, new ResponseCallback<LogResponse>(LogResponse.class) {
            @Override
            public void onSuccess(LogResponse response) {
                Logger.debug(TAG, "accessLog onSuccess: ");
            }
        }, false);
    }

    /**
     * onClickLog must not be null, since its fields are read directly to fill the button, access
     * type, URL and extra fields.
     */
    public void clickLog(OnClickLog onClickLog, String userId) {
        ClickLogRequest msg = new ClickLogRequest();

        msg.setDateTime(DateUtil.formatNow(ConstantValue.date_format));
        msg.setNodeCode(nodeCode);
        msg.setProject(project);
        msg.setUserId(userId);
        msg.setUserCardId(userId);
        msg.setEntryId(ConstantValue.entryId);
        msg.setAccessId(ConstantValue.accessId);

        // extra2 of the click record fills both buttonId and extra2.
        msg.setButtonId(onClickLog.extra2);
        msg.setAccessType(onClickLog.eleType);
        msg.setAccessUrl(onClickLog.accessUrl);
        msg.setExtra1(onClickLog.extra1);
        msg.setExtra2(onClickLog.extra2);
        msg.setExtra3(onClickLog.extra3);
        Logger.debug(TAG, "clickLog: 1" + new Gson().toJson(msg));

        HttpHelper.postData(mContext, ConstantArg.getInstant().log_click(""), "", msg, new ResponseCallback<LogResponse>(LogResponse.class) {
            @Override
            public void onSuccess(LogResponse response) {
                Logger.debug(TAG, "clickLog   1  onSuccess: ");

            }

        }, false);
    }

}
