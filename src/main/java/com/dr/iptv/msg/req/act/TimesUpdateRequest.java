package com.dr.iptv.msg.req.act;

/**
 * Activity times update request.
 */
public class TimesUpdateRequest {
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
