/*
 * Asks the server for app update information. apkversionGet copies its four arguments into an
 * ApkVersionRequest and posts it with HttpHelper.postJson to the address from ConstantArg. The
 * outcome goes to the callback.
 */
package com.brivetor.process;

import com.dr.iptv.msg.req.apk.ApkVersionRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;

@Deprecated
public class ApkVersionProcess {
    private String TAG = "ApkVersionProcess";
    public ApkVersionProcess(){
    }

    /**
     * 获取更新信息
     * @param projectName 项目名称
     * @param nodeCode 集团CODE
     * @param store 第三方商城
     * @param versionCode 版本号
     * @param callback 回调
     */
    public void apkversionGet(String projectName,String nodeCode,String store, int versionCode,ResponseCallback callback){
        ApkVersionRequest request = new ApkVersionRequest();
        request.setStore(store);
        request.setNodeCode(nodeCode);
        request.setProjectName(projectName);
        request.setVersionCode(versionCode);
        // postJson takes no Context, which is why this class can be built with the no-argument
        // constructor.
        HttpHelper.postJson(ConstantArg.getInstant().apkversionGet(""), request, callback);
    }


}
