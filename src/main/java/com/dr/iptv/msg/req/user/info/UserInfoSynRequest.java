package com.dr.iptv.msg.req.user.info;

/**
 * User info sync request.
 */
public class UserInfoSynRequest {
	private String userId;
	private String macAddr;
	private String midwareVersion;
	private String region;
	private String stbType;
	private int resolution;
	private int platform;

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setMidwareVersion(String midwareVersion) {
		this.midwareVersion = midwareVersion;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public void setStbType(String stbType) {
		this.stbType = stbType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
