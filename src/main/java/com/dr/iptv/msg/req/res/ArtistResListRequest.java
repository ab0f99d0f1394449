package com.dr.iptv.msg.req.res;

/**
 * Resource list of an artist.
 */
public class ArtistResListRequest {
	private String userId;
	private String artistCode;
	private String nodeCode;
	private String project;
	private String[] musicType;
	private int resType;
	private int cur;
	private int pageSize;

	public void setArtistCode(String artistCode) {
		this.artistCode = artistCode;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setMusicType(String[] musicType) {
		this.musicType = musicType;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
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
