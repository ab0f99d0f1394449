/*
 * Parameters for fetching a page setting: a stream number, a project, a minimum return count and a
 * user id, each with a plain getter and setter. leastNum stays 0 and the strings stay null until
 * set.
 */
package com.brivetor.common.bean.request;

public class GetPageSetRequest {
    /**
     * 流水号
     */
    private String streamNo;
    /**
     * 接入项目组
     */
    private String project;
    /**
     * 返回最小数量
     */
    private int leastNum;
    /**
     * 用户id
     */
    private String userId;

    public String getStreamNo() {
        return streamNo;
    }

    public String getProject() {
        return project;
    }

    public int getLeastNum() {
        return leastNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setLeastNum(int leastNum) {
        this.leastNum = leastNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds the text from streamNo, project and userId. With those set to s1, p1 and u1 it prints
     * BaseRequest{streamNo='s1', project='p1', userId='u1'}, and a null field prints as null.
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
