/*
 * The contract each payment channel implements: toPay takes the order JSON, initPay and clean
 * bracket the channel's use, and onResult receives the hosting activity's results.
 */
package com.brivetor.lib_member.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface PayDelegate {
    void toPay(Context context, String orderInfo);
    void initPay(Application application);//初始化支付
    void clean(Context context);//清除支付
    void onResult(Activity context, Integer requestCode, Integer resultCode, Intent data);//处理activity 返回结果

}
