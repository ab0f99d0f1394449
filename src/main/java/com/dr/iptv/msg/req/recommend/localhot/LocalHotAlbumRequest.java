package com.dr.iptv.msg.req.recommend.localhot;

/**
 * Local hot album request.
 */
public class LocalHotAlbumRequest {
	private String userId;
	private String project;
	private String ip;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
