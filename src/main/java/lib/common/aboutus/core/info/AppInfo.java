package lib.common.aboutus.core.info;

import android.content.Context;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.AppInfoUtil;
import com.brivetor.lib_member.channel.ChannelInfoProvider;

import java.util.Calendar;

/**
 * The facts shown on the about-software page: channel, version, build number and copyright line.
 */
public class AppInfo {

    /**
     * The channel from the manifest meta-data, or "" when there is none.
     */
    public static String getChannel(Context context) {
        String channel = ChannelInfoProvider.getChannelName(context);
        return channel == null ? "" : channel;
    }

    public static String getVersion(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    /**
     * The version code of the installed package.
     */
    public static String getBuild() {
        return String.valueOf(AppInfoUtil.getVersionCode(AppCommon.getInstance()));
    }

    /**
     * "Copyright © <year> <app label>".
     */
    public static String getCopyright(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return "Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + label;
    }
}
