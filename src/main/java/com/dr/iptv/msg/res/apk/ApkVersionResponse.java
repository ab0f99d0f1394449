package com.dr.iptv.msg.res.apk;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ApkVersionVo;

import java.util.List;

/**
 * App versions.
 */
public class ApkVersionResponse extends Response {
	private List<ApkVersionVo> listApkversion;

	public List<ApkVersionVo> getListApkversion() {
		return listApkversion;
	}
}
