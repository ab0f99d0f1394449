package com.dr.iptv.msg.res.play;

import com.dr.iptv.msg.res.base.Response;

import java.util.List;

/**
 * Background images of a playing resource.
 */
public class PlayBgListResponse extends Response {
	private List<String> images;

	public List<String> getImages() {
		return images;
	}
}
