/*
 * Response that carries one page of AlbumVo entries in a PageBean, on top of the inherited
 * Response status fields.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.util.PageBean;

public class AlbumListPBResponse extends Response {
	
	private PageBean<AlbumVo> pb;
	
	public PageBean<AlbumVo> getPb() {
		return pb;
	}

	public void setPb(PageBean<AlbumVo> pb) {
		this.pb = pb;
	}

}
