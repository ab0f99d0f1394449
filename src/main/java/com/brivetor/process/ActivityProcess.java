/*
 * Sends requests for an activity's win information, prize-claim information and guess-count
 * update. Each method fills a request with the caller's user id and activity code plus
 * ConstantValue.project, then passes it to HttpHelper.postData with the stored Context. The
 * endpoint comes from the ConstantArg singleton. Results reach the caller only through the
 * supplied ResponseCallback, since every method returns void.
 */
package com.brivetor.process;

import android.content.Context;

import com.dr.iptv.msg.req.act.LotteryInfoGetRequest;
import com.dr.iptv.msg.req.act.TimesUpdateRequest;
import com.dr.iptv.msg.req.act.WinInfoGetRequest;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

@Deprecated
public class ActivityProcess {
    /**
     * Set only by the constructor and handed to every postData call in this class.
     */
    private Context context;

    public ActivityProcess(Context context){
        this.context = context;
    }


    /**
     * 获取中奖信息接口
     * @param userId 用户id
     * @param actCode 活动编码
     * @param callback 回调
     */
    public void getWinInfo(String userId, String actCode, ResponseCallback callback){
        WinInfoGetRequest request = new WinInfoGetRequest();
        request.setUserId(userId);
        request.setActCode(actCode);
        // Project is not a parameter but is read from ConstantValue.project on each call, so
        // whatever that field holds at call time is what is sent.
        request.setProject(ConstantValue.project);
        HttpHelper.postData(context, ConstantArg.getInstant().getWinInfo(""), "", request, callback,false);
    }


    /**
     * 获取领奖信息接口
     * @param userId 用户id
     * @param actCode 活动编码
     * @param orderStatus 订购状态
     * @param callback 回调
     */
    public void getLotteryInfo(String userId, String actCode,int orderStatus, ResponseCallback callback){
        LotteryInfoGetRequest request = new LotteryInfoGetRequest();
        request.setUserId(userId);
        request.setActCode(actCode);
        request.setProject(ConstantValue.project);
        // Only this request carries an order status; the other two requests set only user,
        // activity and project.
        request.setOrderStatus(orderStatus);
        HttpHelper.postData(context, ConstantArg.getInstant().getLotteryInfo(""), "", request, callback,false);
    }


    /**
     * 更新竞猜次数
     * @param userId 用户id
     * @param actCode 活动编码
     * @param callback 回调
     */
    public void updateTimes(String userId, String actCode, ResponseCallback callback){
        TimesUpdateRequest request = new TimesUpdateRequest();
        request.setUserId(userId);
        request.setActCode(actCode);
        request.setProject(ConstantValue.project);
        HttpHelper.postData(context, ConstantArg.getInstant().updateTimes(""), "", request, callback,false);
    }


}
