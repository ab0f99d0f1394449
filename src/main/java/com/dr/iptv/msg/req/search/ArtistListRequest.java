/*
 * Request parameters for listing artists under a node. It carries paging, filters by letter, music
 * type, artist type and area, and an array of section codes. A few fields are public; the rest go
 * through plain getters and setters.
 */
package com.dr.iptv.msg.req.search;

/**
 * 栏目下的艺人列表请求参数
 */
public class ArtistListRequest {
	public int resType;
	public String nodeCode;
	/** 推荐位 */
	public int displayType;
	/**
	 * Paging starts at page 1 with 10 rows per page unless the setters change it. The setters
	 * accept any value without checks.
	 */
	private int cur = 1;// 当前页数: 为 1开始的第N页
	private String musicType;// 音乐类型
	private String streamNo;
	private int pageSize = 10;// 每页的行数
	private String[] sect;// 板块编码
	private String letter;// 字母
	private int artistType;// 歌手类型
	private int artistArea;// 歌手区域

	public int getArtistArea() {
		return artistArea;
	}

	public int getArtistType() {
		return artistType;
	}

	public int getCur() {
		return cur;
	}

	public String getLetter() {
		return letter;
	}

	public String getMusicType() {
		return musicType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String[] getSect() {
		return sect;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public void setArtistArea(int artistArea) {
		this.artistArea = artistArea;
	}

	public void setArtistType(int artistType) {
		this.artistType = artistType;
	}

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

	public void setSect(String[] sect) {
		this.sect = sect;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}
}
