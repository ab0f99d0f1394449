package com.dr.iptv.msg.req.user.play;

/**
 * Deletes play history.
 */
public class PlayHisDelRequest {
	private String userId;
	private String nodeCode;
	private String project;
	private String[] codes;
	private int resType;
	private int range;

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
