package com.brivetor.common.bean;

/**
 * Holds cip, cname and cid as public strings, with no logic.
 */
public class IPBean {
    public String cip;
    public String cname;
    public String cid;
}
