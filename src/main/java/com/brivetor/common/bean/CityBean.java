package com.brivetor.common.bean;

/**
 * Holds a city's cip, cname and cid as plain public strings.
 */
public class CityBean {
    public String cip;
    public String cname;
    public String cid;
}
