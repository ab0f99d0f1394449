package com.dr.iptv.msg.req.page;

/**
 * Page request.
 */
public class PageRequest {
	private String code;

	public void setCode(String code) {
		this.code = code;
	}
}
