package com.dr.iptv.msg.req.media;

/**
 * Operation on an entry of the song queue.
 */
public class MediaResListOptRequest {
	public int playStatus;
	public String project;
	private String userId;
	private String resCode;
	private String optType;
	private int mediaType;

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
