package com.dr.iptv.msg.req.act;

/**
 * Activity prize info request.
 */
public class WinInfoGetRequest {
	private String userId;
	private String actCode;
	private String project;

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
