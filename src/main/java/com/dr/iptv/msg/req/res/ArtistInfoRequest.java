/*
 * Request parameters for artist info: a public display type, plus a stream number and artist code
 * reached through plain getters and setters.
 */
package com.dr.iptv.msg.req.res;

/**
 * 艺人信息请求参数
 */
public class ArtistInfoRequest {
	/** 推荐位 */
	public int displayType;
	private String streamNo;
	private String artistCode;

	public String getArtistCode() {
		return artistCode;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public void setArtistCode(String artistCode) {
		this.artistCode = artistCode;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

}
