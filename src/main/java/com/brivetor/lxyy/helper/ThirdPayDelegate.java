/*
 * Chooses and configures payment for the current channel. getPayWay returns a PayDelegate matching
 * the channel's OttChannel value, or null. initPay sets PayConfig's pay type and process flag from
 * the channel and the project item.
 */
package com.brivetor.lxyy.helper;

import android.content.Context;
import android.util.Log;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ChannelType;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.KuKaiPayDelegate;
import com.brivetor.lib_member.account.PayDelegate;
import com.brivetor.lib_member.account.PayWithDangbei;
import com.brivetor.lib_member.account.PayWithKangjia;
import com.brivetor.lib_member.account.ShafaPayDelegate;
import com.brivetor.lib_member.bean.OttChannel;
import com.brivetor.lib_member.channel.ChannelInfoProvider;

public class ThirdPayDelegate {
    public static PayDelegate getPayWay(Context context) {
        PayDelegate delegate = null;
        String channelName = ChannelInfoProvider.getChannelName(context);

        // The bee and jimi channels return null before any channel-info lookup.
        if (ChannelType.isBee(channelName)) {
            return null;
        }

        if (ChannelType.isJimi(channelName)) {
            return null;
        }

        OttChannel channelInfo = ChannelInfoProvider.getChannelInfo(context);
        // When PayConfig.enabled is true, the configured channel replaces the detected one; App
        // turns the flag off before calling.
        if (PayConfig.enabled) {
            channelInfo = PayConfig.channel;
        }
        Log.d("OttPayDelegate", "==>" + channelInfo.channel + "==" + channelInfo.type);

        // Seven channel values get a delegate, and any other value yields null.
        switch (channelInfo) {
            case xiaomi:
                delegate = new PayWithXiaomi();
                break;
            case shafa:
                delegate = new ShafaPayDelegate();
                break;
            case alitv:
                delegate = new PayWithAliTV();
                break;
            case kangjia:
                delegate = new PayWithKangjia();
                break;
            case kukai:
                delegate = new KuKaiPayDelegate();
                break;
            case fengxing:
                delegate = new PayWithFengXing();
                break;
            case dangbei:
                delegate = new PayWithDangbei();
                break;
            default:
                delegate = null;
                break;
        }
        return delegate;
    }

    public static void initPay(Context context) {
        PayConfig.setPayType(PayTypeHelper.getPayType(context));
        // Only the fengxing project item turns the separate process off, and the comparison
        // ignores case.
        if (ChannelType.fengxing.item.equalsIgnoreCase(ConstantCommon.projectItem)) {
            PayConfig.setProcessOpen(false);
        }
    }
}
