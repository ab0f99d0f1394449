/*
 * Sends user sync, user-info lookup, product authorization, order and cancel requests. Each method
 * builds one request from its arguments and posts it with HttpHelper.postData, using the Context
 * stored at construction. The user sync endpoint comes from the ConstantArg singleton; the other
 * four use static fields of OkhttpsArg. Results arrive only through the ResponseCallback.
 */
package com.brivetor.process;

import android.content.Context;

import com.dr.iptv.msg.req.auth.ProductAuthRequest;
import com.dr.iptv.msg.req.order.ProductCancleRequest;
import com.dr.iptv.msg.req.order.ProductOrderRequest;
import com.dr.iptv.msg.req.user.info.UserInfoGetRequest;
import com.dr.iptv.msg.req.user.info.UserInfoSynRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

@Deprecated
public class UserInfoProcess{
    private String TAG = "UserInfoProcess";
    /**
     * Given once in the constructor and passed to every postData call.
     */
    private Context mContext;
    public UserInfoProcess(Context context){
        this.mContext = context;
    }

    /**
     * 用户数据同步接口
     * @param userId 用户id
     * @param macAddr 机顶盒MAC地址
     * @param stbType 机顶盒型号
     * @param region  用户BOSS的域
     * @param callback 回调
     */
    public void synUserInfo(String userId, String macAddr,String stbType ,String region, ResponseCallback callback){
        // Platform, resolution and middleware version are taken from ConstantValue. User id, MAC,
        // box type and region come from the caller, so only those four vary per call.
        int platform = ConstantValue.platform;
        int resolution = ConstantValue.resolution;
        String midwareVersion = ConstantValue.midwareVersion;
        UserInfoSynRequest request = new UserInfoSynRequest();
        request.setUserId(userId);
        request.setMacAddr(macAddr);
        request.setMidwareVersion(midwareVersion);
        request.setRegion(region);
        request.setStbType(stbType);
        request.setResolution(resolution);
        request.setPlatform(platform);
        // This is the only method here whose address comes from ConstantArg; the ones below read
        // OkhttpsArg fields directly.
        HttpHelper.postData(mContext, ConstantArg.getInstant().synUserInfo(""), "", request, callback,false);

    }

    /**
     * 获取用户信息
     * @param userId 用户id
     * @param callback 回调
     */
    public void getUserInfo(String userId,ResponseCallback callback){
        UserInfoGetRequest request = new UserInfoGetRequest();
        request.setUserId(userId);
        // The lookup sends nothing but the user id.
        HttpHelper.postData(mContext, OkhttpsArg.getUserInfo, "", request, callback,false);
    }



    /**
     * 产品鉴权
     * @param userId
     * @param productCode
     * @param callback
     */
    public void productAuth(String userId,String productCode,ResponseCallback callback){
        ProductAuthRequest request = new ProductAuthRequest();
        request.setUserId(userId);
        request.setProductCode(productCode);
        // Authorizes one product code for the user; no media code or source type is sent.
        HttpHelper.postData(mContext, OkhttpsArg.productAuth, "", request, callback,false);
    }


    /**
     * 产品申请
     * @param userId 用户id
     * @param productCode 产品编码
     * @param resCode 关联媒资code
     * @param sourceType 关联媒资类型
     * @param callback 回调
     */
    public void orderProduct(String userId, String productCode,String resCode ,int sourceType, ResponseCallback callback){
        ProductOrderRequest request = new ProductOrderRequest();
        request.setUserId(userId);
        // The media type and code are passed through unchanged, so the caller must supply values
        // the server accepts.
        request.setSourceType(sourceType);
        request.setResCode(resCode);
        request.setProductCode(productCode);
        HttpHelper.postData(mContext, OkhttpsArg.orderProduct, "", request, callback,false);
    }


    /**
     * 取消订购产品
     * @param userId 用户id
     * @param productCode iptv内部产品编码
     * @param sourceType 媒资类型
     * @param callback 回调
     */
    public void cancleProduct(String userId,String productCode, int sourceType,ResponseCallback callback){
        ProductCancleRequest request = new ProductCancleRequest();
        request.setUserId(userId);
        request.setProductCode(productCode);
        request.setSourceType(sourceType);
        // Cancelling sends product code and source type but no media code, unlike orderProduct.
        HttpHelper.postData(mContext, OkhttpsArg.cancleProduct, "", request, callback,false);
    }


}
