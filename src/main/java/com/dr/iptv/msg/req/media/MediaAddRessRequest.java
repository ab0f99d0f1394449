package com.dr.iptv.msg.req.media;

/**
 * Adds a list of resources to the song queue.
 */
public class MediaAddRessRequest {
	private String userId;
	private String code;
	private String nodeCode;
	private String project;
	private int sourceType;

	public void setCode(String code) {
		this.code = code;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
