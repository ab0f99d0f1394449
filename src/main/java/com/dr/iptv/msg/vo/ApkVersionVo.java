package com.dr.iptv.msg.vo;

/**
 * App version.
 */
public class ApkVersionVo {
	private String versionName;
	private String apkPath;
	private String apkDes;
	private String apkSize;
	private int versionCode;
	private boolean mustUpdate;

	public String getApkDes() {
		return apkDes;
	}

	public String getApkPath() {
		return apkPath;
	}

	public String getApkSize() {
		return apkSize;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}
}
