package com.dr.iptv.msg.res.list;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ListDetailVo;
import com.dr.iptv.msg.vo.ListVo;
import com.dr.iptv.util.PageBean;

/**
 * Play list (menu) detail.
 */
public class ListResponse extends Response {
	private ListVo list;
	private PageBean<ListDetailVo> pb;

	public ListVo getList() {
		return list;
	}

	public PageBean<ListDetailVo> getPb() {
		return pb;
	}
}
