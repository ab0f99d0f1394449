package com.dr.iptv.msg.req.search;

/**
 * Resource search list request.
 */
public class ResListRequest {
	private String userId;
	private String nodeCode;
	private String project;
	private String letter;
	private String orderby;
	private String[] musicType;
	private int resType;
	private int klokFlag;
	private int cur;
	private int pageSize;

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setKlokFlag(int klokFlag) {
		this.klokFlag = klokFlag;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setMusicType(String[] musicType) {
		this.musicType = musicType;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
