package com.dr.iptv.msg.req.user.store;

/**
 * Favourites list request.
 */
public class StoreResListRequest {
	private String userId;
	private String nodeCode;
	private String project;
	private int resType;
	private int klokFlag;
	private int cur;
	private int pageSize;

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setKlokFlag(int klokFlag) {
		this.klokFlag = klokFlag;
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

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
