package com.dr.iptv.msg.req.log;

/**
 * Click log.
 */
public class ClickLogRequest {
	private String dateTime;
	private String nodeCode;
	private String project;
	private String userId;
	private String userCardId;
	private String entryId;
	private String accessId;
	private String buttonId;
	private String accessType;
	private String accessUrl;
	private String extra1;
	private String extra2;
	private String extra3;

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
