package com.brivetor.common.bean.request;

/**
 * Deletes play history.
 */
public class HistoryPlayDelRequest {
    private String userId;
    private String project;
    private int resType;
    private int range;

    public void setProject(String project) {
        this.project = project;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
