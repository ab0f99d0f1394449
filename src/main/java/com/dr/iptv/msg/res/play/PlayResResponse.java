package com.dr.iptv.msg.res.play;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.PlayResVo;

/**
 * Play address.
 */
public class PlayResResponse extends Response {
	private PlayResVo playres;

	public PlayResVo getPlayres() {
		return playres;
	}
}
