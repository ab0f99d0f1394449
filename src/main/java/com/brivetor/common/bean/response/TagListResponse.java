/*
 * Response bean for a tag's resource list: a String status code, prompt text, a serial number and
 * one PageBean page of ResVo items. Two helpers report whether the call succeeded and whether more
 * pages follow.
 */
package com.brivetor.common.bean.response;

import android.text.TextUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

public class TagListResponse {

	/**
	 * True only when code is exactly "10000000"; a null or empty code gives false.
	 */
	public boolean isSuccess() {
		return !TextUtils.isEmpty(code)
				&& TextUtils.equals("10000000", code);
	}

	/**
	 * 返回参数 code:返回码 10000000成功 其他为错误 text:返回提示语
	 * streamNo:流水号
	 */
	private String code;

	private String text;

	private String streamNo;

	private PageBean<ResVo> pb;

	public String getCode() {
		return code;
	}

	public PageBean<ResVo> getPb() {
		return pb;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public String getText() {
		return text;
	}

	/**
	 * Compares the current page with the last one. For example, cur 2 with last 5 gives true and
	 * cur 5 with last 5 gives false. A null pb gives false.
	 */
	public boolean isLoadMore(){//是否加载更多
		if(pb ==null)
			return false;
		return pb.getCur() != pb.getLast();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPb(PageBean<ResVo> pb) {
		this.pb = pb;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

	public void setText(String text) {
		this.text = text;
	}


}
