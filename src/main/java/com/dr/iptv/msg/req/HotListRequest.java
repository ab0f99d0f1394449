package com.dr.iptv.msg.req;

/**
 * Hot search list request.
 */
public class HotListRequest {
	public String[] musicType;
	private String body;
	private int pageSize;
	private String version;

	public void setBody(String body) {
		this.body = body;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
