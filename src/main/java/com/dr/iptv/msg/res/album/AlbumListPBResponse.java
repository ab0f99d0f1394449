/*
 * Album list response carrying a single page of AlbumVo items in pb.
 */
package com.dr.iptv.msg.res.album;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.AlbumVo;
import com.dr.iptv.util.PageBean;

/**
 * 专辑列表相应数据
 */
public class AlbumListPBResponse extends Response {
	public PageBean<AlbumVo> pb;
}
