package com.dr.iptv.msg.res.user.play;

import com.dr.iptv.msg.res.base.Response;

/**
 * Play log reply.
 */
public class PlayLogAddResponse extends Response {
	private String playlogId;
	private String playhisId;

	public String getPlayhisId() {
		return playhisId;
	}

	public String getPlaylogId() {
		return playlogId;
	}
}
