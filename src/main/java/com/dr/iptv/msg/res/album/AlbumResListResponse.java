package com.dr.iptv.msg.res.album;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.AlbumResVo;
import com.dr.iptv.msg.vo.AlbumVo;
import com.dr.iptv.util.PageBean;

/**
 * Resource list of an album.
 */
public class AlbumResListResponse extends Response {
	private AlbumVo album;
	private PageBean<AlbumResVo> pb;

	public AlbumVo getAlbum() {
		return album;
	}

	public PageBean<AlbumResVo> getPb() {
		return pb;
	}
}
