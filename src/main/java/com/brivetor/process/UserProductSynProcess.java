package com.brivetor.process;

import android.content.Context;

import com.dr.iptv.msg.req.auth.VasAuthRequest;
import com.dr.iptv.msg.req.userpro.UserProductAuthSynRequest;
import com.dr.iptv.msg.req.userpro.UserProductOrderSynRequest;
import com.dr.iptv.msg.req.userpro.UserProductSynRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

/**
 * Two transports are used here. userProductSyn and userProductAuthSyn send through sendDefault
 * with the stored Context, while userProductOderSyn and productAuthVas use HttpClient.post and
 * ignore it.
 */
@Deprecated
public class UserProductSynProcess{
    private String TAG = "UserProductSynProcess";
    private Context context;
    public UserProductSynProcess(Context context){
        this.context = context;
    }

    /**
     * 获取用户产品
     * @param userId 用户id
     * @param callback 回调
     */
    public void userProductSyn(String userId, ResponseCallback callback){
        UserProductSynRequest request = new UserProductSynRequest();
        request.setUserId(userId);
        HttpHelper.postData(context, ConstantArg.getInstant().userProductSyn(""), "", request, callback,false);
    }



    /**
     * 产品鉴权
     * @param userId 用户id
     * @param proCodes 需要鉴权产品的编码列表
     * @param orderStatus 订购状态
     * @param callback 回调
     */
    public void userProductAuthSyn(String userId, String[] proCodes,int orderStatus, ResponseCallback callback){
        UserProductAuthSynRequest request = new UserProductAuthSynRequest();
        request.setUserId(userId);
        // The proCodes array is handed over as given; a null or empty array is not checked here.
        request.setTpProCode(proCodes);
        request.setOrderStatus(orderStatus);
        HttpHelper.postData(context, ConstantArg.getInstant().userProductAuthSyn(""), "", request, callback,false);
    }



    /**
     * 用户订购产品后同步给项目信息
     * @param userId 用户id
     * @param ttpProCode 第三方商城产品编码
     * @param orderProCode 产品计费编码
     * @param retDesc 结果描述
     * @param status 状态，为 1 时结果记为成功(0)，否则为 -1
     * @param optType 业务操作类型
     * @param payType 支付类型
     * @param callback 回调
     */
    public void userProductOderSyn(String userId,String ttpProCode,String orderProCode, String retDesc,int status,int optType,int payType, ResponseCallback callback){
        // Maps status onto the result code: only 1 becomes 0, and every other value, including 0,
        // becomes -1. For example, status 1 gives result 0 and status 2 gives result -1.
        int result = status == 1?0:-1;
        UserProductOrderSynRequest request = new UserProductOrderSynRequest();
        request.setUserId(userId);
        request.setOrderProCode(orderProCode);
        request.setTtpProCode(ttpProCode);
        // project and entryId come from ConstantValue rather than the caller, so they carry
        // whatever it holds at call time.
        request.setProject(ConstantValue.project);
        request.setEntryId(ConstantValue.entryId);
        request.setResult(result);
        request.setRetDesc(retDesc);
        request.setPayType(payType);
        request.setOptType(optType);
        HttpHelper.postJson(ConstantArg.getInstant().userProductOderSyn(""), request, callback);
    }




    /**
     * 产品鉴权
     * @param userId 用户id
     * @param productCode 产品编码
     * @param resCode  资源编码
     * @param callback 回调
     */
    public void productAuthVas(String userId,String productCode,String resCode, ResponseCallback callback){
        VasAuthRequest request = new VasAuthRequest();
        request.setUserId(userId);
        request.setProductCode(productCode);
        request.setResCode(resCode);
        HttpHelper.postJson(OkhttpsArg.productAuthVas, request, callback);
    }





}
