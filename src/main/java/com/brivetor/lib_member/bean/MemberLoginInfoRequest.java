package com.brivetor.lib_member.bean;

/**
 * Member login info request.
 */
public class MemberLoginInfoRequest {
    public String memberId;
    public String project;
    public String userId;
}
