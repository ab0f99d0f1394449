package com.dr.iptv.msg.req.userpro;

/**
 * User product authorisation sync request.
 */
public class UserProductAuthSynRequest {
	private String userId;
	private String[] tpProCode;
	private int orderStatus;

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setTpProCode(String[] tpProCode) {
		this.tpProCode = tpProCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
