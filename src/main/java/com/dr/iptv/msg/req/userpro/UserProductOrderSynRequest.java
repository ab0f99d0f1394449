package com.dr.iptv.msg.req.userpro;

/**
 * User product order sync request.
 */
public class UserProductOrderSynRequest {
	private String userId;
	private String orderProCode;
	private String ttpProCode;
	private String project;
	private String entryId;
	private String retDesc;
	private int result;
	private int payType;
	private int optType;

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public void setOrderProCode(String orderProCode) {
		this.orderProCode = orderProCode;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}

	public void setTtpProCode(String ttpProCode) {
		this.ttpProCode = ttpProCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
