/*
 * Requests artist details, an artist's resource list and single-resource details. Most calls post
 * through HttpHelper.postData with the stored context and showLoading fixed to false. The
 * seven-argument getResInfo instead uses HttpHelper.postJson with no context, and lets the caller
 * choose the project and node code.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.res.ArtistInfoRequest;
import com.dr.iptv.msg.req.res.ArtistResListRequest;
import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

/**
 * 歌手- 资源 相关接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class ResProcess {
	private String TAG="ResProcess";
	private Context mContext;
	public ResProcess(Context aContext) {
		this.mContext=aContext;
	}
	
	
	/**
	 * 获取艺人信息
	 * @param artistCode
	 * @param callBack
	 */
	public void getArtistInfo(String artistCode,ResponseCallback callBack){
		ArtistInfoRequest bean=new ArtistInfoRequest();
		bean.setArtistCode(artistCode);
		// Only the artist code is sent, so artist info is fetched without user or project values.
		HttpHelper.postData(mContext,ConstantArg.getInstant().artist_info(""),"",bean,callBack,false);
	}

	
	public void getArtistResList(String artistCode,int resType,String userId,int cur,int pageSize,
			ResponseCallback callBack){
		ArtistResListRequest bean=new ArtistResListRequest();
		// Node code and project come from ConstantValue; resType, cur and pageSize are passed to
		// the server as given.
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setProject(ConstantValue.project);
		bean.setResType(resType);
		bean.setPageSize(pageSize);
		bean.setCur(cur);
		bean.setArtistCode(artistCode);
		bean.setUserId(userId);		
		HttpHelper.postData(mContext,ConstantArg.getInstant().artist_reslist(""),"",bean,callBack,false);
	}
	
	
	/**
	 * 拿取单个资源的详细信息 
	 * @param resCode
	 * @param resType
	 * @param userId
	 * @param callBack
	 */
	public void getResInfo(String resCode,int resType,String userId,ResponseCallback callBack){
		// Uses ConstantValue for the project and node code; the overload below takes both from the
		// caller and adds an album code.
		ResInfoRequest bean=new ResInfoRequest();
		bean.setProject(ConstantValue.project);
		bean.setNodeCode(ConstantValue.nodeCode);
		bean.setResType(resType);
		bean.setUserId(userId);
		bean.setResCode(resCode);
		HttpHelper.postData(mContext,ConstantArg.getInstant().get_info(""),"",bean,callBack,false);
	}


	/**
	 * 拿取单个资源的详细信息 
	 * @param project
	 * @param nodeCode
	 * @param resCode
	 * @param resType
	 * @param userId
	 * @param albumCode
	 * @param callBack
	 */
	public void getResInfo(String project,String nodeCode,String resCode,int resType,String userId,String albumCode,ResponseCallback callBack){
		ResInfoRequest bean=new ResInfoRequest();
		bean.setProject(project);
		bean.setNodeCode(nodeCode);
		bean.setResType(resType);
		bean.setUserId(userId);
		bean.setResCode(resCode);
		bean.setAlbumCode(albumCode);
		// Posts to the same get_info address as the shorter overload, but through postJson, which
		// takes no context or loading flag.
		HttpHelper.postJson(ConstantArg.getInstant().get_info(""),bean,callBack);
	}
	
}
