/*
 * Requests playback data for a resource: background images by artist and resource code, and
 * playback info for one resource. Both post beans through HttpHelper.postData with the stored
 * context and report only through the callback.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.play.PlayBgListRequest;
import com.dr.iptv.msg.req.play.PlayResRequest;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

/**
 * @deprecated 弃用
 *
 */
@Deprecated
public class PlayInfoProcess {
	private String TAG="PlayInfoProcess";
	private Context mContext;
	public PlayInfoProcess(Context aContext) {
		this.mContext=aContext;
	}
	
	/**
	 * 获取播放背景图片
	 * @param artistCode
	 * @param resCode
	 * @param callBack
	 */
	public void getPlayBgList(String artistCode,String resCode,ResponseCallback callBack,boolean showLoading){
		// The background request carries only the two codes, with no node code, project or user
		// id.
		PlayBgListRequest bean=new PlayBgListRequest();
		bean.setArtistCode(artistCode);
		bean.setResCode(resCode);
		HttpHelper.postData(mContext,ConstantArg.getInstant().bglist(""),"",bean,callBack,showLoading);	
	}
	
	
	
	/**
	 * 拿取单个资源的播放信息
	 * @param resCode
	 * @param resType
	 * @param userId
	 * @param callBack
	 */
	public void getPlayRes(String resCode,int resType,String userId,ResponseCallback callBack,boolean showLoading){
		PlayResRequest bean= new PlayResRequest();
		// The node code comes from ConstantValue, but no project is set on this request, unlike
		// the list calls in ResProcess.
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setResType(resType);
		bean.setUserId(userId);
		bean.setResCode(resCode);
		HttpHelper.postData(mContext,ConstantArg.getInstant().playres(""),"",bean,callBack,showLoading);
		
	}
	
}
