/*
 * Three public strings naming the logged-in user, a member and a project, with no accessors.
 */
package com.brivetor.common.bean.request;

public class HistoryMergeRequest {
    /**
     * 当前登录用户的id
     */
    public String userId;
    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 接入项目组编码
     */
    public String project;
}
