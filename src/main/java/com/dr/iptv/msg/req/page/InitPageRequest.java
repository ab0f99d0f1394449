package com.dr.iptv.msg.req.page;

/**
 * Start page request.
 */
public class InitPageRequest {
	private String userId;
	private String accessId;
	private String nodeCode;
	private String project;
	private String province;
	private String area;
	private int orderStatus;

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
