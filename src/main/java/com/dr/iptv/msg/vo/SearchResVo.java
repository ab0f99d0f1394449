package com.dr.iptv.msg.vo;

/**
 * Search engine result item.
 */
public class SearchResVo {
	private String code;
	private String name;
	private String artistName;
	private String high;
	private int type;
	private int count;

	public String getArtistName() {
		return artistName;
	}

	public String getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getHigh() {
		return high;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
