package com.dr.iptv.msg.req.user.init;

/**
 * Login init request.
 */
public class LoginInitRequest {
	private String userId;
	private String stbType;
	private String province;
	private String region;
	private String[] productCode;
	private String[] project;
	private int platform;
	private int resolution;

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setProductCode(String[] productCode) {
		this.productCode = productCode;
	}

	public void setProject(String[] project) {
		this.project = project;
	}

	public void setProvince(String province) {
		this.province = province;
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
