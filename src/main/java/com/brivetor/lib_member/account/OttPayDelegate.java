/*
 * A process-wide holder for the PayDelegate that carries out channel-specific payment. The
 * delegate is set either by setChannelDelegate or by selectChannel, which maps the detected or
 * configured OttChannel to a concrete class. initPay, toPay and clean forward to that delegate and
 * only log when none is set. JavaScriptBridge reaches payment through this singleton.
 */
package com.brivetor.lib_member.account;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.OttChannel;
import com.brivetor.lib_member.channel.ChannelInfoProvider;
import com.brivetor.lxyy.helper.PayWithAliTV;
import com.brivetor.lxyy.helper.PayWithXiaomi;

public class OttPayDelegate {
    private static final String TAG = "OttPayDelegate";
    private static OttPayDelegate instance;
    private PayDelegate channelDelegate;

    private OttPayDelegate() {
    }

    /**
     * Synchronized, so that concurrent first calls create a single instance.
     */
    public static synchronized OttPayDelegate getInstance() {
        if (instance == null) {
            instance = new OttPayDelegate();
        }

        return instance;
    }

    public PayDelegate getChannelDelegate() {
        return channelDelegate;
    }

    @Deprecated
    public void selectChannel(Context context) {
        OttChannel ottChannel = ChannelInfoProvider.getChannelInfo(context);
        // When PayConfig.enabled is set, the configured channel replaces the detected one.
        if (PayConfig.enabled) {
            ottChannel = PayConfig.channel;
        }
        Log.d(TAG, "==>" + ottChannel.channel + "==" + ottChannel.type);
        // ottChannel must be non-null at this point, because switching on a null enum throws
        // NullPointerException.
        switch (ottChannel) {
            case shafa:
                channelDelegate = new ShafaPayDelegate();
        break;
            case alitv:
                channelDelegate = new PayWithAliTV();
        break;
            case xiaomi:
                channelDelegate = new PayWithXiaomi();
        break;
            case dangbei:
                channelDelegate = new PayWithDangbei();
        break;
            case kangjia:
                channelDelegate = new PayWithKangjia();
        break;
            case kukai:
                channelDelegate = new KuKaiPayDelegate();
        break;
            // Any other channel leaves the previous delegate, or null, in place, and null sends
            // later calls to the log-only branches.
            default:
        break;
            } // end of switch
    }

    public void initPay(Application application) {
        if (channelDelegate != null) {
            channelDelegate.initPay(application);
        } else {
            Log.w(TAG, "未知渠道，默认走平台支付");

        }
    }

    //设置支付方式
    public void setChannelDelegate(PayDelegate channelDelegate) {
        this.channelDelegate = channelDelegate;
    }

    public void toPay(Context context, String orderInfo) {
        if (channelDelegate != null) {
            // A null order is refused, but an empty string is passed through to the delegate.
            if (orderInfo == null) {
                Log.e(TAG, "没有订单信息");
                return;
            }
            channelDelegate.toPay(context, orderInfo);
        } else {
            Log.e(TAG, "initPay失败或未知渠道信息");
        }
    }

    public void clean(Context context) {
        if (channelDelegate != null) {
            channelDelegate.clean(context);

        } else {
            Log.e(TAG, "initPay失败或未知渠道信息");
        }
    }

}
