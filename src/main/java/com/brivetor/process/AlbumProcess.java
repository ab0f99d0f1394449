package com.brivetor.process;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.dr.iptv.msg.req.album.AlbumResListRequest;
import com.brivetor.process.constant.ConstantArg;

/**
 * 专辑相关接口
 * @deprecated 弃用
 *
 */
@Deprecated
public class AlbumProcess {
	private String TAG="AlbumProcess";
	/**
	 * 资源列表信息
	 * @param albumCode
	 * @param userId
	 * @param project
	 * @param cur
	 * @param pageSize
	 * @param callBack
	 */
	public void getAlbumResList(String albumCode,String userId,String project,int cur,int pageSize,ResponseCallback callBack){		
		// Builds the album resource-list request, with cur and pageSize passed through unchanged
		// for paging. postJson takes no Context and no loading flag.
		AlbumResListRequest bean=new AlbumResListRequest();
		bean.setAlbumCode(albumCode);
		bean.setCur(cur);
		bean.setPageSize(pageSize);
		bean.setUserId(userId);
		bean.setProject(project);
		HttpHelper.postJson(ConstantArg.getInstant().album_res_list(""), bean, callBack);
	}
}
