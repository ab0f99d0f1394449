package com.dr.iptv.msg.req.album;

/**
 * Resource list of an album.
 */
public class AlbumResListRequest {
	private String albumCode;
	private String userId;
	private String project;
	private int cur;
	private int pageSize;

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
