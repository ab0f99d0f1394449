package com.dr.iptv.msg.req;

/**
 * Similar resources request.
 */
public class SimilarRequest {
	public int cur;
	public int pageSize;
	public String project;
	public String resCode;
}
