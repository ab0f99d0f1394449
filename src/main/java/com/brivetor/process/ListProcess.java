/*
 * Builds list request beans and posts them through HttpHelper.postData with the shared Context;
 * results arrive only through the given ResponseCallback, and showLoading is passed on to
 * HttpHelper.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.list.ListRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

/**
 * @deprecated 弃用
 *
 */
@Deprecated
public class ListProcess {
	private String TAG="ListProcess";
	/**
	 * Replaced on every getResList call; getTagResList uses its own local bean instead.
	 */
	private ListRequest bean;
	private Context context;
	
	
	public ListProcess(Context context){
		this.context=context;
	}
	
	/**
	 * 获取内容列表数据
	 * @param code
	 * @param userId
	 * @param cur
	 * @param pageSize
	 * @param showLoading 是否显示加载动画
	 * @param callBack 动作执行回调
	 */
	public void getResList(String code,String userId,int cur,int pageSize,ResponseCallback callBack,boolean showLoading){
		
		// Project and node code come from ConstantValue, so callers supply only the code, paging
		// values and user id.
		bean=new ListRequest();
		bean.setProject(ConstantValue.project);
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setCode(code);
		bean.setCur(cur);
		bean.setPageSize(pageSize);
		bean.setUserId(userId);
		HttpHelper.postData(context,ConstantArg.getInstant().menu_detail(""),"",bean,callBack,showLoading);
		
	}

	public void getTagResList(String tagId,int cur,int pageSize,String utoken,String[] musicTypes,
			ResponseCallback callBack,boolean showLoading){
		
		// Unlike getResList, this request sets no project, node code or user id; only the tag,
		// paging values and music types are sent.
		TagResListRequest bean=new TagResListRequest();
		bean.setMusicType(musicTypes);
		bean.setPageSize(pageSize);
		bean.setCur(cur);
		bean.setTagId(tagId);
		HttpHelper.postData(context,ConstantArg.getInstant().get_tag_list(""),"",bean,callBack,showLoading);
	}
}
