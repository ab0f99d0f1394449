/*
 * Reports playback to the server by adding a play log entry and updating playing progress. Each is
 * built as a bean and posted with HttpHelper.postJson, so no context or loading flag is involved.
 */
package com.brivetor.process;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.user.play.PlayLogAddRequest;
import com.dr.iptv.msg.req.user.play.PlayProcessUpdateRequest;
import com.brivetor.process.constant.ConstantArg;

/**
 * 用户播放接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class UserPlayProcess {
	private String TAG="UserPlayProcess";
	/**
	 * Holds no state, so one instance can serve any number of calls.
	 */
	public UserPlayProcess(){
	}
	public void addUserPlayLog(String resCode,int resType,String userId,int stopTime,
			int allTime,String project,String chunkid ,String nodeCode,String entryId
			,String partType,ResponseCallback callBack){
		PlayLogAddRequest bean=new PlayLogAddRequest();
		bean.setNodeCode(nodeCode);
		bean.setProject(project);	
		bean.setResType(resType);
		bean.setEntryId(entryId);
		bean.setUserId(userId);
		bean.setResCode(resCode);
		bean.setAllTime(allTime);
		bean.setStopTime(stopTime);
		// chunkid is stored as the bean's source and partType as its item, so the request fields
		// differ in name from these parameters.
		bean.setSource(chunkid);
		bean.setItem(partType);
		HttpHelper.postJson(ConstantArg.getInstant().play_add_res(""), bean, callBack);
	}
	
	
	/**
	 * 用户播放更新
	 * @param playTime
	 * @param allTime
	 * @param playhisId
	 * @param playlogId
	 * @param useTime
	 * @param chunkid
	 */
	public void updatePlayProcess(int playTime,int allTime,String playhisId,String playlogId,int useTime,String chunkid,ResponseCallback callBack){
		PlayProcessUpdateRequest bean=new PlayProcessUpdateRequest();
		bean.setPlayTime(playTime);
		bean.setAllTime(allTime);
		bean.setPlayhisId(playhisId);
		bean.setPlaylogId(playlogId);
		bean.setUseTime(useTime);
		// As in addUserPlayLog, chunkid is sent as the source field.
		bean.setSource(chunkid);
		HttpHelper.postJson(ConstantArg.getInstant().processUpdate(""), bean, callBack);
	}
}
