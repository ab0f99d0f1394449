/*
 * Request holding the project code and user ID for recommended albums.
 */
package com.dr.iptv.msg.req;

public class RecommandAlbumRequest {
	/** 项目编码 */
	public String project;
	/** 用户ID */
	public String userId;
}
