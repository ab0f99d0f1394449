package com.dr.iptv.msg.req.user.info;

/**
 * User info request.
 */
public class UserInfoGetRequest {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
