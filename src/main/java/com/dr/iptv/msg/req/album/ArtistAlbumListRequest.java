package com.dr.iptv.msg.req.album;

/**
 * cur is 1-based; an untouched request asks for page 1 of 10 rows.
 */
public class ArtistAlbumListRequest {
	public String artistCode;
	/** 节目单编码 */
	public String nodeCode;
	/** 当前页数: 为 1开始的第N页 */
	public int cur = 1;
	/** 每页的行数 */
	public int pageSize = 10;
}
