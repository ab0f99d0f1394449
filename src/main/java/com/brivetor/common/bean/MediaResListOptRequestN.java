/*
 * Request holder for a media resource list operation, with private fields behind plain getters and
 * setters. The two int fields, mediaType and playStatus, read 0 when they have not been set. The
 * String fields, optType, project, resCode, streamNo and userId, stay null until they are set.
 * Every field has a getter and setter of the same suffix, so BeanPropertiesUtil can copy between
 * instances of this class. Null strings are skipped in that copy, while ints are always copied
 * because they are never null.
 */
package com.brivetor.common.bean;

public class MediaResListOptRequestN {
    private int mediaType;
    private String optType;
    private int playStatus;
    private String project;
    private String resCode;
    private String streamNo;
    private String userId;

    public int getMediaType() {
        return mediaType;
    }

    public String getOptType() {
        return optType;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getProject() {
        return project;
    }

    public String getResCode() {
        return resCode;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters assign directly, with no range or null checks.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
