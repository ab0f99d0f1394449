/*
 * Searches resources by a letter filter, building a ResListRequest with ConstantValue's project
 * and node code and posting it through HttpHelper.postData with the stored context.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

/**
 * 搜索相关接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class SearchProcess {
	private String TAG="SearchProcess";
	private Context context;
	public SearchProcess(Context context){
		this.context=context;
	}
	
	
	
	
	/**
	 * 资源列表信息
	 * @param letter
	 * @param resType
	 * @param userId
	 * @param cur
	 * @param pageSize
	 */
	public void getResList(String letter,int resType,String userId,int cur,int pageSize,
			ResponseCallback callBack,boolean showLoading){
		// All arguments except callBack and showLoading go into the bean unchanged; cur and
		// pageSize are passed as given, with no range check.
		ResListRequest bean=new ResListRequest();
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setProject(ConstantValue.project);
		bean.setLetter(letter);
		bean.setResType(resType);
		bean.setCur(cur);
		bean.setPageSize(pageSize);
		bean.setUserId(userId);
		HttpHelper.postData(context, ConstantArg.getInstant().search_reslist(""), "", bean, callBack,showLoading);
	}
		
 	
      	
}
