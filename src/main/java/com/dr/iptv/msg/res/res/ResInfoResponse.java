package com.dr.iptv.msg.res.res;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ResVo;

/**
 * Resource info.
 */
public class ResInfoResponse extends Response {
	private ResVo res;

	public ResVo getRes() {
		return res;
	}
}
