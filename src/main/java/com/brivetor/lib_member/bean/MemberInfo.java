package com.brivetor.lib_member.bean;

/**
 * Member id and token.
 */
public class MemberInfo {
    public String memberId;
    public String userToken;
}
