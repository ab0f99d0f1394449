package com.dr.iptv.msg.req.list;

/**
 * Play list (menu) detail request.
 */
public class ListRequest {
	private String code;
	private String nodeCode;
	private String project;
	private String userId;
	private int cur;
	private int pageSize;

	public void setCode(String code) {
		this.code = code;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
