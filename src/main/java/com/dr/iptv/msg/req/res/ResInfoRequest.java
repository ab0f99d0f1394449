package com.dr.iptv.msg.req.res;

/**
 * Resource info request.
 */
public class ResInfoRequest {
	private String userId;
	private String resCode;
	private String albumCode;
	private String nodeCode;
	private String project;
	private int resType;

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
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
