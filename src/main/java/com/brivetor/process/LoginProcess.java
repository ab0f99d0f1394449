package com.brivetor.process;

import com.dr.iptv.msg.req.user.init.LoginInitRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

@Deprecated
public class LoginProcess {
    private String TAG = "LoginProcess";

    /**
     * 用户登录接口
     * @param callback 回调
     * @param project 项目
     */
    public void loginInit(ResponseCallback callback,String... project){

        // A varargs call with no arguments passes an empty array, not null. So this default
        // applies both when null is passed explicitly and when no project is given.
        if(project==null || project.length==0){
            project = new String[]{ConstantValue.project};
        }

        LoginInitRequest request = new LoginInitRequest();
        request.setUserId(ConstantValue.userId);
        request.setPlatform(ConstantValue.platform);
        request.setResolution(ConstantValue.resolution);
        request.setStbType(com.brivetor.common.constant.ConstantCommon.stbType);
        request.setProvince(ConstantValue.provinceId);
        request.setProductCode(ConstantValue.productCode);
        request.setRegion(ConstantValue.region);
        request.setProject(project);

        HttpHelper.postJson(ConstantArg.getInstant().userLoginInit(""),request,callback);

    }






}
