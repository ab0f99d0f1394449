/*
 * Response bean for the sections under a tag: an int status code, prompt text, a serial number and
 * a list of SectVo, each with a plain getter and setter. It does not extend Response, so these
 * status fields are declared here.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.vo.SectVo;

import java.util.List;

public class TagSectListResponse {
	private int code;
	private String text;
	private String streamNo;
	private List<SectVo> sects;

	public int getCode() {
		return code;
	}

	public List<SectVo> getSects() {
		return sects;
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

	public void setSects(List<SectVo> sects) {
		this.sects = sects;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

	public void setText(String text) {
		this.text = text;
	}

}
