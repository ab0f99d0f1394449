package com.dr.iptv.msg.vo;

/**
 * User.
 */
public class UserVo {
}
