package com.brivetor.lib_member.bean;

/**
 * Member user.
 */
public class UserVo {
    public String memberId;
    public String nickName;
    public String headImg;
    private String userToken;
    private String province;
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getUserToken() {
        return userToken;
    }
}
