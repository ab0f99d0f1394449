package com.dr.iptv.msg.req.apk;

/**
 * App version check request.
 */
public class ApkVersionRequest {
	private String store;
	private String nodeCode;
	private String projectName;
	private String item;
	private int versionCode;

	public void setItem(String item) {
		this.item = item;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
