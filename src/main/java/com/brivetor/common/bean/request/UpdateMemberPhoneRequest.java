/*
 * Holds a member id and a phone number as public fields, also reachable through getters and
 * setters. No format or length check is made on the number.
 */
package com.brivetor.common.bean.request;

public class UpdateMemberPhoneRequest {
    /**
     * 会员id
     */
    public String memberId;
    /**
     * 手机号码
     */
    public String phoneNumber;

    public String getMemberId() {
        return memberId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
