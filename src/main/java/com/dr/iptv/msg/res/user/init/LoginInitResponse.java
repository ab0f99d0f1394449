/*
 * Login initialization response. It bundles the user's info, the order status, a map of user
 * products and a map of product statuses, all behind plain getters and setters. The class is
 * marked deprecated.
 */
package com.dr.iptv.msg.res.user.init;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ProStatus;
import com.dr.iptv.msg.vo.UserProductVo;
import com.dr.iptv.msg.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@Deprecated
public class LoginInitResponse extends Response {
	/**
	 * Starts as an empty HashMap, so getUserProMap returns a non-null map until a setter replaces
	 * it. statusMap has no such default and stays null until set.
	 */
	private Map<String, UserProductVo> userProMap = new HashMap<String, UserProductVo>();// 用户包
	private UserVo userVo;// 用户信息
	private int orderStatus;// 订单状态
	private Map<String, ProStatus> statusMap;// 包状态

	public Map<String, ProStatus> getStatusMap() {
		return statusMap;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public Map<String, UserProductVo> getUserProMap() {
		return userProMap;
	}

	public UserVo getUserVo() {
		return userVo;
	}

	public void setStatusMap(Map<String, ProStatus> statusMap) {
		this.statusMap = statusMap;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setUserProMap(Map<String, UserProductVo> userProMap) {
		this.userProMap = userProMap;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}
}
