package com.dr.iptv.msg.req.user.store;

/**
 * Adds a resource to the favourites.
 */
public class StoreAddRequest {
	private String userId;
	private String resCode;
	private String nodeCode;
	private String project;
	private String item;
	private int resType;

	public String getResCode() {
		return resCode;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
