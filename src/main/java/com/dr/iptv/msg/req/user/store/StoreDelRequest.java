package com.dr.iptv.msg.req.user.store;

/**
 * Removes resources from the favourites.
 */
public class StoreDelRequest {
	private String userId;
	private String[] codes;
	private String nodeCode;
	private String project;
	private int resType;
	private int range;

	public String[] getCodes() {
		return codes;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
