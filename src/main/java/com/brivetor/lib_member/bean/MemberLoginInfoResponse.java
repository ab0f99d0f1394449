package com.brivetor.lib_member.bean;

import com.dr.iptv.msg.res.base.Response;

/**
 * Member login info reply.
 */
public class MemberLoginInfoResponse extends Response {
    public int logoutFlag;
}
