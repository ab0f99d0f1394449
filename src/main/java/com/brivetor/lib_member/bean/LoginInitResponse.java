package com.brivetor.lib_member.bean;

import com.dr.iptv.msg.res.base.Response;

import java.util.Map;

/**
 * Login init reply.
 */
public class LoginInitResponse extends Response {
    public UserVo userVo;
    public int orderStatus;
    public Map<String, ProStatus> statusMap;
}
