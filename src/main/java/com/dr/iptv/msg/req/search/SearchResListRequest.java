package com.dr.iptv.msg.req.search;

/**
 * Search engine request.
 */
public class SearchResListRequest {
	private String letter;
	private String musicType;
	private int resType;
	private int cur;
	private int pageSize;

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setMusicType(String musicType) {
		this.musicType = musicType;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}
}
