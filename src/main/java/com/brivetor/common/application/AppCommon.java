/*
 * Base Application that prepares the process: onCreate fills the shared ConstantCommon fields,
 * registers an activity lifecycle hook built from the subclass's ProjectConfig, then installs the
 * player fragment factory. On systems below 5.0, attachBaseContext runs earlier; outside the
 * process whose name contains "async_launch", and once per version name, it blocks the main
 * thread. Meanwhile a helper thread starts LoadResActivity and waits for its message, and only
 * after that wakeup is MultiDex installed. Subclasses supply the project and data configuration.
 */
package com.brivetor.common.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import androidx.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.brivetor.common.activity.LoadResActivity;
import com.brivetor.common.base.BaseHelper;
import com.brivetor.common.config.CommonConfig;
import com.brivetor.common.config.DefaultPlayerFactory;
import com.brivetor.common.config.ProjectConfig;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.helper.DataConfig;
import com.brivetor.common.util.AppInfoUtil;
import com.brivetor.common.util.MacUtil;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.store.MemberStore;
import com.brivetor.lib_member.channel.ChannelResolver;
import com.brivetor.library_player.BasePlayFragment;
import com.brivetor.library_player.PlayFragmentFactory;
import app.util.AppUtils;
import app.util.Logger;
import app.util.SpUtil;

public abstract class AppCommon extends Application {
    private static final String logTag = "AppCommon";

    /**
     * Set in onCreate, so getInstance returns null before that, for example during
     * attachBaseContext.
     */
    private static AppCommon instance;

    /**
     * Monitor shared by the main thread, which waits on it, and the helper thread's handler, which
     * notifies it.
     */
    private static final byte[] launchLock = new byte[0];

    /**
     * Starts true; initConstants writes the same value back, so it changes only if a subclass
     * calls setInitDone.
     */
    private boolean initDone = true;//是否初始化完成

    private BaseHelper baseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(logTag, "onCreate: 开始应用");
        instance = this;
        // Constants are filled before the player factory is bound, so the factory can read them.
        initConstants();
        //绑定播放器
        BasePlayFragment.setPlayFragmentFactory(createPlayFactory());
    }

    protected PlayFragmentFactory createPlayFactory() {
        return new DefaultPlayerFactory(this);
    }

    /**
     * 5.0以下系统先启动加载页，等待其通知后再安装MultiDex
     *
     * @param base
     * @see Application#attachBaseContext(Context)
     * @see Build.VERSION#SDK_INT
     */

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i(logTag, "attachBaseContext: ");

        //如果不是异步进程且Android SDK 版本小于 21 即android 5.0
        if (!isAsyncLaunchProcess() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The flag is keyed by version name and defaults to true, so the first launch of each
            // version waits and the handler then stores false.
            if (shouldWaitForLaunch(base)) { //需要等待加载页
                LoadResLaunchThread loadResThread = new LoadResLaunchThread(this, base);
                loadResThread.start();
                synchronized (launchLock) {
                    try {
                        // Blocks the main thread until the handler calls notify; an interrupt is
                        // only printed and startup goes on.
                        launchLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Ends the helper thread's message loop so the thread can finish; if its looper
                // was never set, nothing happens.
                loadResThread.quitLooper();
            }
        }
        // Runs below 5.0 in every process, after any wait above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }
    }

    /**
     * 获取设备名称
     *
     * @return a-string representing the device name
     * @see #capitalizeWords(String)
     * @see Build.MANUFACTURER
     */
    public static String deviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // With manufacturer "acme" and model "acme one" the result is "Acme One"; with model "x1"
        // it is "Acme x1", the model kept as is.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        }

        return capitalizeWords(manufacturer) + " " + model;
    }

    /**
     * Capitalizes a string word by word.
     *
     * @param source source string
     * @return a string with capitalized words
     * @see Character#isLetter(char)
     * @see Character#isWhitespace(char)
     * @see Character#toUpperCase(char)
     */
    private static String capitalizeWords(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // Only the first letter after the start or after whitespace is raised, and other letters
        // are not lowered; a non-letter leaves the flag set, so "3d tv" becomes "3D Tv".
        char[] chars = source.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;

        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            }
            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * 初始化常量
     */
    protected void initConstants() {
        ConstantCommon.localipget = MacUtil.getIpAddress(this);
        ConstantCommon.androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ConstantCommon.appVersionCode = (int) AppInfoUtil.getVersionCodeLong(getInstance());
        ConstantCommon.appVersionName = AppInfoUtil.getVersionName(this);
        // 保险措施：以清单文件中的配置为准
        int c = AppInfoUtil.getVersionCode(getInstance());
        String n = AppInfoUtil.getMetaVersionName(getInstance());
        if (c != 0) {
            if (c != ConstantCommon.appVersionCode) {
                ConstantCommon.appVersionCode = c;
            }
        }

        if (!TextUtils.isEmpty(n)) {
            if (!n.equals(ConstantCommon.appVersionName)) {
                ConstantCommon.appVersionName = n;
            }
        }


        ConstantCommon.memberId = MemberStore.read(this).memberId;
        ConstantCommon.userToken = MemberStore.read(this).userToken;
        ConstantCommon.midwareVersion = Build.MODEL;
        ConstantCommon.stbType = Build.MANUFACTURER;
        ConstantCommon.isDebug = AppInfoUtil.isDebug();
        ConstantCommon.mac = MacUtil.getMacAddress(this);

        //渠道
        String channel = ChannelResolver.resolve(this);
        ConstantCommon.channel = channel;
        Log.i(logTag, "init: " + channel);
        //项目代码
        String project = TextUtils.isEmpty(channel) ? AppUtils.getPackageSuffix(instance) : channel;
        ProjectItemType projectItemType = ProjectItemType.valueOf(project);

        ConstantCommon.projectItem = projectItemType.item;

        // Copied so the member library uses the same project item.
        PayConfig.projectItem = ConstantCommon.projectItem;

        setInitDone(initDone);
        // Needs createProjectConfig from the subclass, so that must work during onCreate.
        registerLifecycleCallbacks();
        logDeviceName();

        // RxJava errors that reach the global handler are swallowed instead of crashing the
        // process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(io.reactivex.internal.functions.Functions.emptyConsumer());
        Logger.enabled = TestCommon.LOG_SWITCH;
    }

    public boolean isInitDone() {
        return initDone;
    }

    protected void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    protected void logDeviceName() {
        Log.i(logTag, "initStaticParameters: deviceName = " + deviceName().toUpperCase());
    }

    public static AppCommon getInstance() {
        return instance;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public BaseHelper getBaseHelper() {
        if (baseHelper == null) {
            baseHelper = new BaseHelper(this);
        }
        return baseHelper;
    }

    /**
     * 创建通用配置类
     *
     * @return <code>CommonConfig</code>
     */
    public CommonConfig createCommonHelper() {
        return new CommonConfig();
    }

    /**
     * 注册Activity生命周期监听器
     */
    private void registerLifecycleCallbacks() {
        final ActivityLifecycleHook activityLifecycleHook = new ActivityLifecycleHook(this);
        activityLifecycleHook.setProjectConfig(createProjectConfig());
        registerActivityLifecycleCallbacks(activityLifecycleHook);
    }


    @Override
    public void onLowMemory() {
        // 清除内存
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    @SuppressLint("InlineApi")
    @Override
    public void onTrimMemory(int level) {
        // 清除内存缓存
        super.onTrimMemory(level);
        // When the UI is hidden the whole image memory cache is cleared; trimMemory still runs for
        // every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();

        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /*
     * 当前进程是否为异步启动进程
     * */
    public boolean isAsyncLaunchProcess() {
        Log.i(logTag, "isAsyncLaunchProcess: ");
        String processName = AppInfoUtil.getProcessName(this);
        // A null process name counts as not the async process.
        return processName != null && processName.contains("async_launch");
    }

    private boolean shouldWaitForLaunch(Context context) {
        Log.i(logTag, "needWait: ");
        return SpUtil.getBoolean(context, AppInfoUtil.getVersionName(context), true);
    }

    /**
     * 创建订制化的常量配置类
     *
     * @return <code>ProjectConfig</code>
     */
    public abstract ProjectConfig createProjectConfig();

    /**
     * 数据配置类
     *
     * @return <code>DataConfig</code>
     */
    public abstract DataConfig createDataConfig();

    /**
     * Owns its own Looper so the Messenger handler can receive LoadResActivity's reply while the
     * main thread is blocked on launchLock.
     */
    private static class LoadResLaunchThread extends Thread {
        private Handler handler;
        private Looper looper;
        private Context launchContext;
        private Context appContext;

        public LoadResLaunchThread(Context appContext, Context launchContext) {
            this.appContext = appContext;
            this.launchContext = launchContext;
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            Log.i(logTag, "run: ");
            Looper.prepare();
            looper = Looper.myLooper();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Log.i(logTag, "handleMessage: ");
                    // Wakes the main thread first, then stores false under the version name so
                    // later launches of this version skip the wait.
                    synchronized (launchLock) {
                        launchLock.notify();
                    }
                    SpUtil.putBoolean(appContext, AppInfoUtil.getVersionName(appContext), false);
                }
            };
            try {
                Messenger messenger = new Messenger(handler);
                Intent intent = new Intent(launchContext, LoadResActivity.class);
                // Required because the activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("MESSENGER", messenger);
                launchContext.startActivity(intent);
                // Runs until quitLooper is called from the main thread.
                Looper.loop();
            } catch (Exception e) {
                Logger.log(logTag, "run: " + e.getMessage());
            }
        }

        public void quitLooper() {
            if (looper != null) {
                looper.quit();
            }
        }
    }
}
