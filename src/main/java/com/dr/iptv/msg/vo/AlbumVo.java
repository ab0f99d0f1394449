package com.dr.iptv.msg.vo;

/**
 * Album.
 */
public class AlbumVo {
	private String code;
	private String name;
	private String img;
	private int freeFlag;

	public String getCode() {
		return code;
	}

	public int getFreeFlag() {
		return freeFlag;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
