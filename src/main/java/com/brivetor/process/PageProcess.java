/*
 * Fetches page data and page element lists by posting request beans through HttpHelper.postData
 * with the stored context; showLoading is passed straight on.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.page.ElementRequest;
import com.dr.iptv.msg.req.page.PageRequest;
import com.brivetor.process.constant.ConstantArg;

/**
 * page接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class PageProcess {
	private String TAG="PageProcess";
	private Context mContext;
	public PageProcess(Context aContext) {
		this.mContext=aContext;
	}
	
	/**
	 * 多栏目页面信息
 	 * @param code
	 * @param callBack
	 */
	public void get(String code,ResponseCallback callBack,boolean showLoading){
		// Only the page code is sent; no project, node or user fields are set.
		PageRequest bean=new PageRequest();
		bean.setCode(code);
		HttpHelper.postData(mContext,ConstantArg.getInstant().page_get(""),"",bean,callBack,showLoading);
		
	}
	
	/**
	 * 获取元素信息列表
	 * @param code
	 * @param partType
	 * @param cur
	 * @param pageSize
	 * @param callBack
	 */
	public void getElementList(String code,String partType,int cur,int pageSize,ResponseCallback callBack,boolean showLoading){
		// Sends the code, partType and the paging values cur and pageSize as given; no project or
		// user fields are set.
		ElementRequest bean=new ElementRequest();
		bean.setCode(code);
		bean.setCur(cur);
		bean.setPageSize(pageSize);
		bean.setPartType(partType);
		HttpHelper.postData(mContext,ConstantArg.getInstant().element_get(""),"",bean,callBack,showLoading);
	}
}
