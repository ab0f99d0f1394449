package com.dr.iptv.msg.vo;

/**
 * Play address of a resource.
 */
public class PlayResVo {
	private String code;
	private String playurl;
	private String lrc;
	private int allTime;
	private int time;

	public int getAllTime() {
		return allTime;
	}

	public String getCode() {
		return code;
	}

	public String getLrc() {
		return lrc;
	}

	public String getPlayurl() {
		return playurl;
	}

	public int getTime() {
		return time;
	}

	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
}
