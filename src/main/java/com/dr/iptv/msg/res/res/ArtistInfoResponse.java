package com.dr.iptv.msg.res.res;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ArtistVo;

/**
 * Artist info.
 */
public class ArtistInfoResponse extends Response {
	private ArtistVo artist;

	public ArtistVo getArtist() {
		return artist;
	}
}
