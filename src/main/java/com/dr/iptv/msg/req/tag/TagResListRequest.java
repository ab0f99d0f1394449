package com.dr.iptv.msg.req.tag;

/**
 * Resource list of a tag.
 */
public class TagResListRequest {
	private String tagId;
	private String[] musicType;
	private int cur;
	private int pageSize;

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setMusicType(String[] musicType) {
		this.musicType = musicType;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
