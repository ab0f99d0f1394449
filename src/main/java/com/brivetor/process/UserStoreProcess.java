/*
 * Manages a user's favourites and play history: adding and deleting favourites, and listing
 * favourites or history page by page. Each method fills a request bean, mostly with
 * ConstantValue's project and node code plus the caller's values. It then posts the bean through
 * HttpHelper.postData with the stored context and the caller's showLoading flag.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.req.user.store.StoreResListRequest;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

/**
 * 用户收藏和播放历史相关
 * @deprecated 弃用
 *
 */
@Deprecated
public class UserStoreProcess {
	private String TAG="UserStoreProcess";
	private Context mContext;
	public UserStoreProcess(Context aContext) {
		this.mContext=aContext;
	}
	
	/**
	 * 添加用户收藏
	 */
	public void addUserStore(String code,int resType,String userId,ResponseCallback callBack,boolean showLoading){
		// Adds one favourite; the fields match the delete call, with the node code as in the list calls.
		StoreAddRequest bean=new StoreAddRequest();
		// The resource code goes in a single resCode field, whereas deletion sends an array of
		// codes.
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setProject(ConstantValue.project);
		bean.setResCode(code);
		bean.setResType(resType);
		bean.setUserId(userId);
		HttpHelper.postData(mContext,ConstantArg.getInstant().store_add_res(""), "",bean,callBack,showLoading);
	}

	/**
	 * 删除用户收藏
	 * @param codes
	 * @param resType
	 * @param userId
	 * @param callBack
	 */
	public void delUserStore(String[] codes,int resType,String userId,ResponseCallback callBack,boolean showLoading){
		// Delete takes an array of codes, so several favourites go in one request; unlike add, no
		// node code is set.
		StoreDelRequest bean=new StoreDelRequest();
		bean.setProject(ConstantValue.project);
		bean.setCodes(codes);
		bean.setResType(resType);
		bean.setUserId(userId);
		HttpHelper.postData(mContext,ConstantArg.getInstant().store_del_res(""), "",bean,callBack,showLoading);
	}
	
	
	/**
	 * 播放历史
	 * @param resType
	 * @param userId
	 * @param cur
	 * @param pageSize
	 */
	public void getUserPlayHisResList(int resType,String userId,int cur,int pageSize,ResponseCallback callBack,boolean showLoading){
		// History and favourites lists carry the same fields but post to different addresses:
		// reslist here and store_get_reslist below.
		PlayHisResListRequest bean=new PlayHisResListRequest();
		bean.setProject(ConstantValue.project);
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setPageSize(pageSize);
		bean.setCur(cur);
		bean.setResType(resType);
		bean.setUserId(userId);
		HttpHelper.postData(mContext, ConstantArg.getInstant().reslist(""), "",bean,callBack,showLoading);
	}
	
	
	/**
	 * 获取用户资源收藏
	 * @param resType
	 * @param userId
	 * @param cur
	 * @param pageSize
	 */
	public void getUserStoreResList(int resType,String userId,int cur,int pageSize,ResponseCallback callBack,boolean showLoading){
		// cur and pageSize are passed through unchanged, so keeping paging values in range is up
		// to the caller.
		StoreResListRequest bean=new StoreResListRequest();
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setProject(ConstantValue.project);
		bean.setCur(cur);
		bean.setPageSize(pageSize);
		bean.setResType(resType);
		bean.setUserId(userId);
		HttpHelper.postData(mContext, ConstantArg.getInstant().store_get_reslist(""), "",bean,callBack,showLoading);
	}
	
}
