package com.dr.iptv.msg.vo;

/**
 * Play list (menu).
 */
public class ListVo {
	public String img;
	public int flag;
	private String code;
	private String name;
	private int resType;
	private int freeFlag;

	public String getCode() {
		return code;
	}

	public int getFreeFlag() {
		return freeFlag;
	}

	public String getName() {
		return name;
	}

	public int getResType() {
		return resType;
	}
}
