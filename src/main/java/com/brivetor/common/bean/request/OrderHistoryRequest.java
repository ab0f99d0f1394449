package com.brivetor.common.bean.request;

/**
 * Order history request.
 */
public class OrderHistoryRequest {
    private String memberId;
    private String project;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
