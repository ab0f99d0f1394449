/*
 * Resource list response with three paged results: albums, lists and resources. The resource page
 * sits behind a getter and setter.
 */
package com.dr.iptv.msg.res.res;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.AlbumVo;
import com.dr.iptv.msg.vo.ListVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

/**
 * 资源列表相应数据
 */
public class ResListResponse extends Response {
	/** 节目集分页信息 */
	public PageBean<AlbumVo> albpb;
	/** 节目单分页信息 */
	public PageBean<ListVo> listpb;
	private PageBean<ResVo> pb;

	public PageBean<ResVo> getPb() {
		return pb;
	}

	public void setPb(PageBean<ResVo> pb) {
		this.pb = pb;
	}

	/**
	 * Constructors pass through to Response, either empty or with a status and message, optionally
	 * with a ticket.
	 */
	public ResListResponse() {
		super();
	}

	public ResListResponse(int status, String msg) {
		super(status, msg);
	}

	public ResListResponse(String ticket, int status, String msg) {
		super(ticket, status, msg);
	}
}
