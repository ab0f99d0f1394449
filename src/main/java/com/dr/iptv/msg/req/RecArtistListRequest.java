package com.dr.iptv.msg.req;

/**
 * Paging starts at page 1 with 10 rows per page by default.
 */
public class RecArtistListRequest {
	/** 当前页数: 为 1开始的第N页 */
	public int cur = 1;
	/** 每页的行数 */
	public int pageSize = 10;
	/** 板块编码 */
	public String sect;
	/** 推荐位 */
	public int displayType;
}
