/*
 * Response that carries one page of HistoryResVo play-history entries; its constructors pass
 * status values straight to Response.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.bean.vo.HistoryResVo;

public class HistoryListResponse extends Response {

	private PageBean<HistoryResVo> pb;

	/**
	 * The no-argument form leaves pb null until setPb is called.
	 */
	public HistoryListResponse() {
	}

	public PageBean<HistoryResVo> getPb() {
		return pb;
	}

	public void setPb(PageBean<HistoryResVo> pb) {
		this.pb = pb;
	}

	/**
	 * The status-only constructors also leave pb null, so readers must check getPb before paging.
	 */
	public HistoryListResponse(int code, String text) {
		super(code, text);
	}

	public HistoryListResponse(String streamNo, int code, String text) {
		super(streamNo, code, text);
	}

}
