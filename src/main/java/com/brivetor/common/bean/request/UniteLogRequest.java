package com.brivetor.common.bean.request;

/**
 * Log sent to the statistics channel.
 */
public class UniteLogRequest {
    private String logType;
    private String msg;

    public String getLogType() {
        return logType;
    }

    public String getMsg() {
        return msg;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
