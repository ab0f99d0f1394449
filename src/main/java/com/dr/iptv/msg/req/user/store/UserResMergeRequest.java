/*
 * Play record sync parameters; limitNum defaults to 100 unless changed.
 */
package com.dr.iptv.msg.req.user.store;

/**
 * 播放记录同步请求参数
 */

public class UserResMergeRequest {
    public int limitNum = 100;
    public String memberId;
    public String userId;
    public String project;
}
