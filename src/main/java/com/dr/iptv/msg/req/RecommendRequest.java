package com.dr.iptv.msg.req;

/**
 * Recommended resources request.
 */
public class RecommendRequest {
	public int cur;
	public int pageSize;
	public String project;
	public String userId;
}
