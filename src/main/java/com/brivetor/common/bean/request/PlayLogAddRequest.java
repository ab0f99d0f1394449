/*
 * Extends the play-log request with area, province and proVersion fields; it adds no behaviour.
 */
package com.brivetor.common.bean.request;

/**
 * Description： 播放日志上报
 */

public class PlayLogAddRequest extends com.dr.iptv.msg.req.user.play.PlayLogAddRequest {

    public String area;

    public String province;

    public String proVersion;//卡槽号
}
