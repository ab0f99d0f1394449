package com.dr.iptv.msg.req.auth;

/**
 * Value-added service authorisation request.
 */
public class VasAuthRequest {
	private String userId;
	private String productCode;
	private String resCode;

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
