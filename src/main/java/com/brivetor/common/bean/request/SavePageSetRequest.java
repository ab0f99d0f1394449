/*
 * Parameters for saving a page setting: project, page id, a comma-joined sect list, stream number
 * and user id, each private with a plain getter and setter. Sects travel as one string, so
 * sections 1, 2 and 3 are passed as "1,2,3".
 */
package com.brivetor.common.bean.request;

public class SavePageSetRequest {
    /**
     * 项目组编码
     */
    private String project;
    /**
     * 应用id
     */
    private String pageId;
    /**
     * 分区id（以逗号分隔传1，2，3）
     */
    private String sects;
    /**
     * 流水号
     */
    private String streamNo;
    /**
     * 用户id
     */
    private String userId;


    public String getPageId() {
        return pageId;
    }

    public String getProject() {
        return project;
    }

    public String getSects() {
        return sects;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setSects(String sects) {
        this.sects = sects;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Text comes from streamNo, project and userId. Set to s, p and u, it prints
     * BaseRequest{streamNo='s', project='p', userId='u'}, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "BaseRequest{" +
                "streamNo='" + streamNo + '\'' +
                ", project='" + project + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
