package com.dr.iptv.msg.req.media;

/**
 * Adds a resource to the song queue.
 */
public class MediaAddResRequest {
	public String optType;
	public String project;
	private String userId;
	private String resCode;

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
