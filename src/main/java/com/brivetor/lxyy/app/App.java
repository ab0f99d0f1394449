/*
 * Application subclass that fills AppCommon's startup hooks for this app. It works out the channel
 * and project item from the install and constructs the config holders. It then picks a payment
 * delegate for the channel and starts it, and sets up crash reporting outside debug builds and
 * auxiliary processes. The hooks share state through ConstantCommon, where initPlatform stores the
 * channel that initApp, initStaticParameters and crash reporting later read. When authorization
 * changes, it closes any open QR payment screen.
 */
package com.brivetor.lxyy.app;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;
import app.util.Logger;

import com.prisazo.statistics.OttPayManager;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.application.ChannelType;
import com.brivetor.common.util.DebugUtil;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.OttPayDelegate;
import com.brivetor.lib_member.channel.ChannelInfoProvider;
import com.brivetor.lxyy.config.AppSetup;
import com.brivetor.lxyy.config.ServerAddresses;
import com.brivetor.lxyy.helper.ThirdPayDelegate;
import com.tencent.bugly.crashreport.CrashReport;

import tv.prisazo.cn.roundview.view.RoundedFrameLayout;

public class App extends AppCommon {

    @Override
    protected void onAuthChanged(boolean success) {
        super.onAuthChanged(success);
        try {
            // The pay screen is looked up by name on the activity stack. A null result means it is
            // not open, and the isFinishing check keeps it from being finished twice. Any
            // exception is only printed, so the auth change itself still completes.
            Activity activity = ActivityStackManager.getInstance().findActivityByName("QRPayActivity");
            Logger.log("1===>",activity+"");
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initApp() {
        super.initApp();
        // Turning PayConfig.enabled off before getPayWay makes ThirdPayDelegate take the channel
        // from ChannelInfoProvider instead of PayConfig.channel.
        PayConfig.enabled = false;
        // Sets the channel's PayDelegate, which getPayWay leaves null for channels it does not
        // map.
        OttPayDelegate.getInstance().setChannelDelegate(ThirdPayDelegate.getPayWay(this));
        OttPayDelegate.getInstance().initPay(this);
        if (!DebugUtil.isDebug()) {
            CrashReport.setAppChannel(this, ConstantCommon.channel);
        }
    }

    @Override
    protected void initPlatform() {
        String channelName = ChannelInfoProvider.getChannelName(this);
        // Blank or unknown names become null, so the next step falls back to the package suffix
        // for the lookup name.
        if (AppUtils.isBlankOrUnknown(channelName))
            channelName = null;
        ConstantCommon.channel = channelName;
        String fileName = TextUtils.isEmpty(ConstantCommon.channel) ? AppUtils.getPackageSuffix(this) : ConstantCommon.channel;
        // The chosen name must match a ChannelType constant for valueOf to succeed.
        ConstantCommon.projectItem = ChannelType.valueOf(fileName).item;
    }

    @Override
    protected void initStaticParameters() {
        // instantiated only for their initialization side effects
        new ServerAddresses();
        new AppSetup();
        super.initStaticParameters();
        // Only the channel that ChannelType reports as xiaomi starts OttPayManager here, selecting
        // the channel before calling pay.
        if (ChannelType.isXiaomi(ConstantCommon.channel)) {
            OttPayManager.getInstance().selectChannel(ConstantCommon.channel);
            OttPayManager.getInstance().pay(this, "YOUR_APP_ID", "YOUR_APP_KEY", "lxyy");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting and the rounded-view scale are set only in the main process, while
        // Logger is enabled in every process.
        if (!isAuxProcess()) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            RoundedFrameLayout.scaleRatio = 1.1f;
        }
        Logger.enabled = true;
    }
}
