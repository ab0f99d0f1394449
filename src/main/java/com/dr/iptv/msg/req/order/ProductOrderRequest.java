package com.dr.iptv.msg.req.order;

/**
 * Product order request.
 */
public class ProductOrderRequest {
	private String userId;
	private String productCode;
	private String resCode;
	private int sourceType;

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
