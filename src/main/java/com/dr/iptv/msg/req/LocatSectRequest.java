/*
 * Request parameters for fetching regional sections, sent as public fields.
 */
package com.dr.iptv.msg.req;

/**
 * 地区板块获取接口请求参数
 */
public class LocatSectRequest {
	public String area;
	public String ip;
	public String project;
	public String province;
	public String type;
}
