package com.brivetor.lib_member.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brivetor.lib_member.bean.OttChannel;

/**
 * Reads the channel from the application's manifest meta-data CHANNEL.
 */
public class ChannelInfoProvider {
    public static final String META_CHANNEL = "CHANNEL";

    /**
     * Returns null when the meta-data is absent.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(META_CHANNEL);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The OttChannel named like the channel, or null when there is none.
     */
    public static OttChannel getChannelInfo(Context context) {
        String channelName = getChannelName(context);
        for (OttChannel channel : OttChannel.values()) {
            if (channel.name().equals(channelName)) {
                return channel;
            }
        }
        return null;
    }
}
