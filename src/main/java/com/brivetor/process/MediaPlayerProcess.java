/*
 * Sends requests for a user's media resource list and for operations on one item of it. Each is
 * built as a request bean with ConstantValue's project filled in and posted through
 * HttpHelper.postData on the stored context.
 */
package com.brivetor.process;

import android.content.Context;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.media.MediaResListOptRequest;
import com.dr.iptv.msg.req.media.MediaResListRequest;
import com.brivetor.process.constant.ConstantArg;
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
		public void getMediaResList(int mediaType,String userId,int cur,int pageSize,
				ResponseCallback callBack,boolean showLoading){	
			MediaResListRequest bean =new MediaResListRequest();
			bean.setCur(cur);
			bean.setProject(ConstantValue.project);
			bean.setNodeCode(ConstantValue.nodeCode);
			bean.setMediaType(mediaType);
			bean.setPageSize(pageSize);
			bean.setUserId(userId);
			// The list URL comes from the static OkhttpsArg.get_reslist, whereas the operation
			// call builds its URL through ConstantArg.
			HttpHelper.postData(mContext,OkhttpsArg.get_reslist,"",bean,callBack,showLoading);
			
		}

		/**
		 * Runs optType ("del", "top") on one resource of the mediaType list.
		 */
		public void optResList(String resCode,int mediaType,String optType,String userId,
				ResponseCallback callBack,boolean showLoading){
			MediaResListOptRequest bean =new MediaResListOptRequest();
			// project is assigned as a field here while the other values go through setters; no
			// node code is set for this request.
			bean.project=ConstantValue.project;
			bean.setMediaType(mediaType);
			bean.setOptType(optType);
			bean.setResCode(resCode);
			bean.setUserId(userId);
			HttpHelper.postData(mContext,ConstantArg.getInstant().opt_reslist(""),"",bean,callBack,showLoading);
		}
	
}
