/*
 * Claims a prize and records a winner's phone number. Each method builds its request and sends it
 * with HttpHelper.postData, using the Context given to the constructor. The endpoint comes from
 * ConstantArg, and the reply is delivered to the callback.
 */
package com.brivetor.process;

import android.content.Context;

import com.dr.iptv.msg.req.act.LotteryRequest;
import com.dr.iptv.msg.req.act.TelAddRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

@Deprecated
public class LotteryProcess {
    /**
     * Set once in the constructor and shared by both request methods.
     */
    private Context context;

    public LotteryProcess(Context context){
        this.context = context;
    }

    /**
     * 领奖接口
     * @param userId 用户id
     * @param actCode 活动编码
     * @param callback 回调
     */
    public void lottery(String userId, String actCode,int orderStatus,ResponseCallback callback){
        LotteryRequest request = new LotteryRequest();
        request.setUserId(userId);
        request.setActCode(actCode);
        // Project comes from ConstantValue rather than from the caller.
        request.setProject(ConstantValue.project);
        request.setOrderStatus(orderStatus);
        HttpHelper.postData(context, ConstantArg.getInstant().lottery(""), "", request, callback,false);
    }



    /**
     * 添加手机号
     * @param recId 中奖人id
     * @param tel 手机号
     * @param callback 回调
     */
    public void addTel(String recId, String tel, ResponseCallback callback){
        TelAddRequest request = new TelAddRequest();
        // Only the winner record id and phone number are sent here, with no user id or project.
        request.setRecId(recId);
        request.setTel(tel);
        HttpHelper.postData(context, ConstantArg.getInstant().addTel(""), "", request, callback,false);
    }





}
