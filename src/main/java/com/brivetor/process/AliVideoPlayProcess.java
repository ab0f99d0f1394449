package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.brivetor.process.utils.AliVcUtil;
import com.brivetor.process.vo.UpdateVideoInfoRequest;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * @deprecated 弃用
 *
 */
@Deprecated
public class AliVideoPlayProcess {
	/**
	 * This context is used only by the getWithRequest calls.
	 */
	private Context context;
	
	
	/**
	 * 阿里vc 接口调用
	 * @param context
	 */
	public AliVideoPlayProcess(Context context){
		this.context=context;
	}
	
	/**
	 * 获取视频播放信息
	 * @param videoId
	 * @param callBack
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 * @throws UnsupportedEncodingException 
	 */
	public void getPlayInfo(String videoId,ResponseCallback callBack) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException{
		// A new AliVcUtil is created on every call. Building the URL for the action and video ID
		// is where the declared exceptions can be thrown.
		AliVcUtil aliVcUtil=new AliVcUtil();
		String url=aliVcUtil.get("GetPlayInfo", videoId);
		HttpHelper.getWithRequest(context,url,callBack );
		
	}
	
	
	/**
	 * 生成获取视频信息的请求地址，不发送请求
	 * @param videoId
	 * @param formats
	 * @param callBack
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 * @throws UnsupportedEncodingException 
	 */
	public void getVideoInfo(String videoId,String formats,ResponseCallback callBack) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException{
		AliVcUtil aliVcUtil=new AliVcUtil();
		// As documented, this only builds the URL. Nothing is sent and callBack is not called.
		aliVcUtil.get("GetVideoInfo", videoId);
		
	}
	/**
	 * 未实现
	 */
	public void getVideoList(String videoId,String formats,ResponseCallback callBack){
		
	}
	
	
	/**
	 * 未实现
	 */
	public void deleteVideo(String videoId,String formats,ResponseCallback callBack){
		
	}
	
	
	/**
	 * 未实现
	 */
	public void updateVideoInfo(UpdateVideoInfoRequest bean,String videoId,String formats,ResponseCallback callBack){
		
	}
	
	
	/**
	 * 获取与视频ID相关联的播放凭证。加密的播放凭证
	 * @param videoId
	 * @param callBack
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 * @throws UnsupportedEncodingException 
	 */
	public void getVideoPlayAuth(String videoId,ResponseCallback callBack) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException{
		AliVcUtil aliVcUtil=new AliVcUtil();
		// Follows the same flow as getPlayInfo with the action "GetVideoPlayAuth". Per the doc,
		// the response carries an encrypted play credential.
		String url=aliVcUtil.get("GetVideoPlayAuth", videoId);
		HttpHelper.getWithRequest(context,url, callBack);
	}
	
	
}
