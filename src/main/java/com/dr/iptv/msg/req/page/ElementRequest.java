package com.dr.iptv.msg.req.page;

/**
 * Page element list request.
 */
public class ElementRequest {
	private String code;
	private String partType;
	private int cur;
	private int pageSize;

	public void setCode(String code) {
		this.code = code;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}
}
