package com.dr.iptv.msg.req.play;

/**
 * Background image list of a playing resource.
 */
public class PlayBgListRequest {
	private String resCode;
	private String artistCode;

	public void setArtistCode(String artistCode) {
		this.artistCode = artistCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
}
