package com.dr.iptv.msg.res.page;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ElementVo;

/**
 * Start page.
 */
public class InitPageResponse extends Response {
	private ElementVo element;

	public ElementVo getElement() {
		return element;
	}
}
