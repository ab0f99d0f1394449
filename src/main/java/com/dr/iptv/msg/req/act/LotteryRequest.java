package com.dr.iptv.msg.req.act;

/**
 * Lottery draw request.
 */
public class LotteryRequest {
	private String userId;
	private String actCode;
	private String project;
	private int orderStatus;

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
