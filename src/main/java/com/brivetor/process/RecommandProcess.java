/*
 * Fetches a user's recommended localized hot albums. It posts a LocalHotAlbumRequest built from
 * the user id, project and public IP through HttpHelper.postJson, and the response goes to the
 * callback.
 */
package com.brivetor.process;

import com.dr.iptv.msg.req.recommend.localhot.LocalHotAlbumRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;

@Deprecated
public class RecommandProcess{
    private String TAG = "RecommandProcess";


    /**
     * 获取用户推荐的本地化热播专辑
     * @param userId 用户id
     * @param project 项目名称
     * @param ip 用户公网ip
     * @param callback 回调
     */
    public void localhot(String userId, String project,String ip,ResponseCallback callback){
        LocalHotAlbumRequest request = new LocalHotAlbumRequest();
        request.setUserId(userId);
        // Unlike the other process classes, the project here is supplied by the caller.
        request.setProject(project);
        request.setIp(ip);
        HttpHelper.postJson(ConstantArg.getInstant().recommand_local_album(""),request,callback);

    }






}
