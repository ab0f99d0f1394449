package com.dr.iptv.msg.req.play;

/**
 * Play address request.
 */
public class PlayResRequest {
	private String userId;
	private String nodeCode;
	private String resCode;
	private int resType;

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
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
