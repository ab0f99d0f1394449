/*
 * Response bean for an artist list: a status code, prompt text, a serial number and one PageBean
 * page of ArtistVo entries. Each is reached through a plain getter and setter.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.vo.ArtistVo;
import com.dr.iptv.util.PageBean;

public class ArtistListResponse {

	/**
	 * 返回参数 code:返回码
	 * text:返回提示语
	 * streamNo:流水号
	 */
	private int code;

	private String text;

	private String streamNo;

	public int getCode() {
		return code;
	}

	/**
	 * It does not extend Response, so the status fields above are declared here, and code is an
	 * int.
	 */
	private PageBean<ArtistVo> pb;

	public PageBean<ArtistVo> getPb() {
		return pb;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public String getText() {
		return text;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setPb(PageBean<ArtistVo> pb) {
		this.pb = pb;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

	public void setText(String text) {
		this.text = text;
	}

}
