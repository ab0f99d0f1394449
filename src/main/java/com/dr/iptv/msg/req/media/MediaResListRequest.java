package com.dr.iptv.msg.req.media;

/**
 * Song queue list request.
 */
public class MediaResListRequest {
	private String userId;
	private String nodeCode;
	private String project;
	private int mediaType;
	private int cur;
	private int pageSize;

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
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
