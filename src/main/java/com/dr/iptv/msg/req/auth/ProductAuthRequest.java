package com.dr.iptv.msg.req.auth;

/**
 * Product authorisation request.
 */
public class ProductAuthRequest {
	private String userId;
	private String productCode;

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
