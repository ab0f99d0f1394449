package com.dr.iptv.msg.req.act;

/**
 * Adds a phone number to a prize record.
 */
public class TelAddRequest {
	private String recId;
	private String tel;

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
