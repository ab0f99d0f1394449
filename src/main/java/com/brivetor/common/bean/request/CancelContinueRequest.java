/*
 * Holds a member id and a project code as public fields. Only memberId also has a getter and
 * setter pair.
 */
package com.brivetor.common.bean.request;

public class CancelContinueRequest {
    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 接入项目组编码
     */
    public String projectCode;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
