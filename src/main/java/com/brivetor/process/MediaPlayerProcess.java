package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.media.MediaResListRequest;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

/**
 * 媒体资源相关接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class MediaPlayerProcess {
	private String TAG="MediaPlayerProcess";
	private Context mContext;
		public MediaPlayerProcess(Context aContext) {
			this.mContext=aContext;
		}
		/**
		 * Lists resources of the given mediaType by page. Unlike the other calls here, the URL is
		 * the static OkhttpsArg.get_reslist, not a ConstantArg method.
		 */
		public void getMediaResList(int mediaType,String userId,int cur,int pageSize,
				ResponseCallback callBack,boolean showLoading){	
			MediaResListRequest b =new MediaResListRequest();
			b.setCur(cur);
			b.setProject(ConstantValue.project);
			b.setNodeCode(ConstantValue.nodeCode);
			b.setMediaType(mediaType);
			b.setPageSize(pageSize);
			b.setUserId(userId);
			HttpHelper.postData(mContext,OkhttpsArg.get_reslist,"",b,callBack,showLoading);
			
		}
	
}
