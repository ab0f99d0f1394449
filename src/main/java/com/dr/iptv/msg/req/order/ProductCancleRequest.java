package com.dr.iptv.msg.req.order;

/**
 * Product cancel request.
 */
public class ProductCancleRequest {
	private String userId;
	private String productCode;
	private int sourceType;

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
