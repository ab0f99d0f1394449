package com.dr.iptv.msg.req.user.play;

/**
 * Play log.
 */
public class PlayLogAddRequest {
	public String area;
	public String province;
	public String proVersion;
	public String sourceValue;
	public int sourceType;
	private String userId;
	private String nodeCode;
	private String project;
	private String entryId;
	private String resCode;
	private String source;
	private String item;
	private int resType;
	private int allTime;
	private int stopTime;

	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public void setItem(String item) {
		this.item = item;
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

	public void setSource(String source) {
		this.source = source;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
