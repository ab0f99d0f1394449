/*
 * Play record sync response reporting stored and played counts.
 */
package com.dr.iptv.msg.res.user.store;

import com.dr.iptv.msg.res.base.Response;

/**
 * 播放记录同步相应数据
 */

public class UserResMergeResponse extends Response{
    public int storeNum;
    public int playNum;
}
