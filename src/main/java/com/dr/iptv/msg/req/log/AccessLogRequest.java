package com.dr.iptv.msg.req.log;

/**
 * Page access log.
 */
public class AccessLogRequest {
	private String dateTime;
	private String nodeCode;
	private String project;
	private String pId;
	private String userId;
	private String userCardId;
	private String entryId;
	private String accessId;
	private String accessPath;
	private String commonValue;
	private String protalIp;
	private String stbType;
	private String stbName;
	private String stbId;
	private String stbVersion;
	private String areaCode;
	private String extra1;
	private String extra2;
	private String extra3;

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setAccessPath(String accessPath) {
		this.accessPath = accessPath;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCommonValue(String commonValue) {
		this.commonValue = commonValue;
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

	public void setProtalIp(String protalIp) {
		this.protalIp = protalIp;
	}

	public void setStbId(String stbId) {
		this.stbId = stbId;
	}

	public void setStbName(String stbName) {
		this.stbName = stbName;
	}

	public void setStbType(String stbType) {
		this.stbType = stbType;
	}

	public void setStbVersion(String stbVersion) {
		this.stbVersion = stbVersion;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}
