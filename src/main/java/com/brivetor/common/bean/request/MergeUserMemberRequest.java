/*
 * Same three public strings: current user id, former member id and project.
 */
package com.brivetor.common.bean.request;

public class MergeUserMemberRequest {
    /**
     * 当前登录的用户id
     */
    public String userId;
    /**
     * 原会员id
     */
    public String memberId;
    /**
     * 接入项目
     */
    public String project;
}
