package com.dr.iptv.msg.vo;

/**
 * Resource of a play list.
 */
public class ListDetailVo {
	private String code;
	private String name;
	private String artistCode;
	private String artistName;
	private String image;
	private int flag;
	/** Karaoke mark; kept when the list turns into ResVo (ResponseConverter.toResListResponse). */
	private int klok;

	public String getArtistCode() {
		return artistCode;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getCode() {
		return code;
	}

	public int getFlag() {
		return flag;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}
}
