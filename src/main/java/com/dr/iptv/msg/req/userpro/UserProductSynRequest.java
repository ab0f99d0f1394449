package com.dr.iptv.msg.req.userpro;

/**
 * User product sync request.
 */
public class UserProductSynRequest {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
