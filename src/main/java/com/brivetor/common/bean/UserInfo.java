package com.brivetor.common.bean;

/**
 * User record kept by UserConfig.
 */
public class UserInfo {
    public String userId;
    public String userName;
    public String userImage;
    public String userProvinceId;
    public String userCityId;
    public String vipValidDate;
    public int auth;
    public long vipDays;
}
