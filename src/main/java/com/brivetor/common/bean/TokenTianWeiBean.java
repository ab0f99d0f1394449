/*
 * Public-field holder for the values of a token result, with state and a reason.
 */
package com.brivetor.common.bean;

/**
 * Description：token对象
 */

public class TokenTianWeiBean {

    public String webtoken;

    public String device_id;

    public String epg_host;

    public String user_id;

    public String tag;

    public String version;

    public int state;//0：成功 1：失败

    public String reason;

}
