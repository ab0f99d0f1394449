/*
 * Builds a channel-to-pay-type table on first use, then looks up the current channel name in it.
 */
package com.brivetor.lxyy.helper;

import android.content.Context;

import com.brivetor.lib_member.channel.ChannelInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the channel name to its pay type; unknown channels use 1.
 */
public class PayTypeHelper {

    private static Map<String, Integer> payType;

    public static int getPayType(Context context) {
        // The table is filled once and kept in the static field for later calls.
        if (payType == null) {
            payType = new HashMap<>();
            payType.put("dangbei", 5);
            payType.put("feilipu", 1);
            payType.put("gdca_ott", 1);
            payType.put("shafa", 6);
            payType.put("xiaomi", 4);
            payType.put("kangjia", 7);
            payType.put("kukai", 8);
            payType.put("bestv", 10);
            payType.put("fengxing", 9);
            payType.put("huangpay", 11);
            payType.put("alitv", 3);
            // Keys are case-sensitive, and several channels share a type; for example, both
            // dangbei and DB_sony_pay give 5.
            payType.put("DB_sony_pay", 5);
        }

        String channelName = ChannelInfoProvider.getChannelName(context);

        // A null or unlisted name misses the map, so for example "abc" returns 1.
        if (payType.containsKey(channelName)) {
            return payType.get(channelName);
        } else {
            return 1;
        }
    }
}
