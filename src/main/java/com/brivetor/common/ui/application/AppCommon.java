/*
 * Base application run in each of the app's processes. onCreate returns early in the
 * resource-loading process. Elsewhere it publishes the singleton, installs the crash handler,
 * preference provider and player URL resolver, then runs initApp, which calls the subclass's
 * initPlatform and registers the activity lifecycle handler. On the first resume, that handler
 * calls registerReceivers through AppReceiverController, wiring AppBroadcastReceiver to pay,
 * login, logout, exit and back-home actions. Pairing callbacks from the member handler feed
 * applyProvinceAndUser and install a login-init callback that rebroadcasts membership and posts
 * EventBus events.
 */
package com.brivetor.common.ui.application;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.activity.routing.ActivityInfoResolver;
import app.activity.routing.UserIdLoader;
import app.api.ActivityRoutes;
import com.brivetor.common.util.AppInfoUtil;
import app.util.Logger;
import app.util.SpUtil;

import com.bumptech.glide.Glide;
import com.brivetor.common.base.LogReporter;
import com.brivetor.common.bean.listener.LoginPayStatues;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.activity.LoadResActivity;
import com.brivetor.common.util.DebugUtil;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.MacUtil;
import com.brivetor.common.util.callback.LoginInitListener;
import com.brivetor.common.util.callback.PairListener;
import com.brivetor.common.util.callback.impl.BaseMemberHandler;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.common.util.playback.PermissionProvider;
import com.brivetor.common.util.playback.RoutingPlayUrlHelper;
import com.brivetor.prisazo.lib_sp_provider.SpConstants;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.bean.LoginInitResponse;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.UrlResolver;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.helper.ActivityClassLXYYApp;
import com.brivetor.lxyy.helper.ThirdPayDelegate;
import com.brivetor.process.constant.ConstantValue;
import com.tencent.bugly.crashreport.CrashReport;

import lib.base.config.defaults.DefaultConfig;
import lib.base.init.ConfigInitializer;

import org.greenrobot.eventbus.EventBus;

public abstract class AppCommon extends MultiDexApplication implements PairListener {
    private static final String TAG = "AppCommon";
    public static final String LOGOUT_ACTION = "Action_LocalBroadcast_Logout";
    public static final String EXIT_PROCESS_ACTION = "exitProcess";
    public static final String BACK_HOME_ACTION = "backHome";
    public static final String AUTH_ACTION = "Action_LocalBroadcast_Auth";
    /**
     * Set true only inside the login-init callback installed by refreshUserInfo; nothing here
     * resets it.
     */
    public static boolean userInfoLoaded = false;
    private LogReporter baseHelper;

    public String extraTag;
    private KeyCodes innerHelper;
    private UserIdLoader receiverHelper;
    private ActivityClassLXYYApp activityClasses;
    /**
     * Written only in onCreate and only outside the resource-loading process, so getInstance
     * returns null there and before onCreate, for example during attachBaseContext.
     */
    private static volatile AppCommon instance;

    AppBroadcastReceiver receiver;
    public AppLifecycleHandler lifecycleHandler;
    /**
     * Guards against double registration; AppReceiverController clears it when unregistering so
     * the next resume registers again.
     */
    boolean receiverRegistered = false;

    /**
     * The prefix test is case-sensitive. Example: manufacturer "samsung" with model "SM-T500"
     * gives "Samsung SM-T500", while a model already starting with the manufacturer is returned
     * alone, capitalized.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static AppCommon getInstance() {
        return instance;
    }

    /**
     * Builds a fresh receiver on each registration and attaches it to all five actions; the flag
     * makes repeated calls no-ops until AppReceiverController clears it.
     */
    final void registerReceivers() {
        if (!receiverRegistered) {
            receiverRegistered = true;

            // 初始化Receiver

            receiver = new AppBroadcastReceiver();
            // 支付广播
            IntentFilter payFilter = new IntentFilter("payAction");
            // 登录广播
            IntentFilter loginFilter = new IntentFilter("loginAction");
            // 退出登录
            IntentFilter logoutFilter = new IntentFilter(LOGOUT_ACTION);
            // 进程结束广播
            IntentFilter exitFilter = new IntentFilter(EXIT_PROCESS_ACTION);
            // 回到launcher
            IntentFilter backHomeFilter = new IntentFilter(BACK_HOME_ACTION);
            // 仅接收持有该权限的发送者发出的广播
            registerReceiver(receiver, payFilter, PayConfig.BROADCAST_PERMISSION, null);
            registerReceiver(receiver, loginFilter, PayConfig.BROADCAST_PERMISSION, null);
            registerReceiver(receiver, exitFilter, PayConfig.BROADCAST_PERMISSION, null);
            registerReceiver(receiver, logoutFilter, PayConfig.BROADCAST_PERMISSION, null);
            registerReceiver(receiver, backHomeFilter, PayConfig.BROADCAST_PERMISSION, null);
        }
    }

    private class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra counts as false, which for a login broadcast means the member info
            // is cleared.
            boolean data = intent.getBooleanExtra("data", false);
            boolean isPayAction = "payAction".equals(action);
            boolean isLoginAction = "loginAction".equals(action);
            boolean isLogoutAction = "Action_LocalBroadcast_Logout".equals(action);
            Logger.debug(TAG, "action = " + action + " ,,Thread： " + Thread.currentThread().getName());
            Logger.debug("AppCommonBroadcast==>：" + data, " ,,App： " + Thread.currentThread().getName());
            // 支付、登录广播：重新获取用户信息
            if (isPayAction || isLoginAction) {
                // Installs the login-init callback on the member handler rather than returning
                // user data itself.
                refreshUserInfo();
                if (isPayAction) {
                    // 保存支付状态
                    UserConfig.setAuth(isPayAction);
                    // Auth is stored as true for every pay broadcast; the extra's value reaches
                    // subclasses only through onAuthChanged.
                    onAuthChanged(data);
                } else if (isLoginAction && !data) {
                    // 登录失败，将登录信息清空
                    UserConfig.cleanMemberInfo();
                }
                // Pay and login both post an event carrying the original action and flag, after
                // the state updates above.
                EventBus.getDefault().post(new LoginPayStatues(action, data));
            }
            // 登出：移除当前用户信息
            else if (isLogoutAction) {
                UserConfig.cleanMemberInfo();
                EventBus.getDefault().post(new LoginPayStatues(action, data));
            }
            // 结束进程广播
            else if (EXIT_PROCESS_ACTION.equalsIgnoreCase(action)) {
                // Matched case-insensitively, unlike the other actions.
                ActivityStackManager.getInstance().exitApp();
            } else if (BACK_HOME_ACTION.equals(action)) {
                // In the main process a back-home broadcast falls through and does nothing.
                if (isAuxProcess()) {
                    // 辅助进程直接退出
                    ActivityStackManager.getInstance().exitApp();
                    return;
                }
            }
        }
    }
    /**
     * Initialize static parameters
     */
    protected void initStaticParameters() {
        // Uppercased so the vendor checks ignore case. Example: "SkyworthDigitalRT X1" becomes
        // "SKYWORTHDIGITALRT X1", which first sets isHuawei through SKYWORTH and is then forced
        // back to false by the longer match.
        String deviceName = getDeviceName();
        deviceName = deviceName.toUpperCase();
        Logger.verbose(TAG, "initStaticParameters: deviceName = " + deviceName);
        if (!TextUtils.isEmpty(deviceName)) {
            ConstantCommon.isHuawei = deviceName.contains("HISILICON") || deviceName.contains("HUAWEI")
                    || deviceName.contains("EC6108V") || deviceName.contains("SKYWORTH");
            if (deviceName.contains("SKYWORTHDIGITALRT")) {
                ConstantCommon.isHuawei = false;
            }
        }
    }

    protected abstract void initPlatform();

    /**
     * Empty hook called for every pay broadcast with its data flag; subclasses override it.
     */
    protected void onAuthChanged(boolean auth) {
    }

    /**
     * 使用当前类Application中的初始化数据
     */
    public LogReporter getBaseHelper() {
        // Created on first request; the lifecycle handler's constructor is one caller, reached
        // from initActivityLifecycle.
        if (baseHelper == null) {
            baseHelper = new LogReporter(this);
        }
        return baseHelper;
    }

    public KeyCodes getInnerHelper() {
        if (innerHelper == null) {
            innerHelper = new KeyCodes();
        }
        return innerHelper;
    }

    /**
     * 生成一个指定的url解析器
     */
    public UrlResolver createPlayerFactory() {
        // Installed on BasePlayerFragment in onCreate; subclasses can override it to supply
        // another resolver.
        return new RoutingPlayUrlHelper();
    }

    private void initSpProvider() {
        // Authority and base URI are set first so they are in place when SpHelper.init runs.
        SpConstants.authority = getResources().getString(R.string.key_sphelper);
        SpConstants.baseUri = SpConstants.scheme + SpConstants.authority;

        SpHelper.init(this);
    }

    private void registerLoginListener() {
        // Makes this application receive onPair from the member handler.
        getReceiverHelper().setPairListener(this);
    }

    /**
     * 判断是否加载资源页面的进程
     */
    private boolean isLoadResProcess() {
        // Substring match of the current process name against a string resource.
        String processName = DebugUtil.getProcessName(this);
        return processName.contains(getResources().getString(R.string.process_value_load_res));

    }

    /**
     * 是否为辅助进程
     *
     * @return true ,辅助进程， false,主进程
     */
    public boolean isAuxProcess() {
        // True for either process-name marker; used to skip MultiDex setup and to exit on
        // back-home broadcasts.
        return isLoadResProcess() || hasProcessValue();
    }

    private boolean hasProcessValue() {
        String processName = DebugUtil.getProcessName(this);
        return processName.contains(getResources().getString(R.string.process_value));
    }

    /**
     * 初始化App基础环境
     */
    protected void initApp() {
        // 顺序不要乱
        ConstantCommon.androidID = DebugUtil.getAndroidId(this);
        ConstantCommon.appVersionCode = AppInfoUtil.getVersionCode(this);
        ConstantCommon.appVersionName = AppInfoUtil.getVersionName(this);
        MemberManager.getInstance().setContext(this);

        ConstantValue.mac = MacUtil.getMacAddress();

        // Runs after the id, version and MAC values above are stored, and before lifecycle
        // callbacks are registered.
        initPlatform();
        initActivityLifecycle();
        initStaticParameters();
        ConfigInitializer.init(DefaultConfig.get());
        registerLoginListener();
    }

    /**
     * 获取用户信息
     */
    private void refreshUserInfo() {
        // When the handler reports login init, membership is rebroadcast as "loginInit",
        // userInfoLoaded becomes true and an AUTH_ACTION event with true is posted; the response
        // and msg are not read.
        getReceiverHelper().setLoginInitListener(new LoginInitListener() {
            @Override
            public void onLoginInit(LoginInitResponse response, String msg) {
                sendLoginInitBroadcast(UserConfig.isMember());
                userInfoLoaded = true;
                Logger.info(TAG, " refreshUserInfo, UserConfig.getUserId() = " + UserConfig.getUserId()
                        + " UserIdUtil.getUserFromMember() = " + DeviceIdUtils.getMemberOrUserId());
                EventBus.getDefault().post(new LoginPayStatues(AppCommon.AUTH_ACTION, true));
            }
        });
    }

    /**
     * 初始化App生命周期
     */
    private void initActivityLifecycle() {
        // The controller gives the handler access to this application's registerReceivers and
        // receiver fields.
        lifecycleHandler = new AppLifecycleHandler(this, new AppReceiverController(this));
        // Set before registration, because onActivityCreated uses the tracker without a null
        // check.
        lifecycleHandler.setPageTracker(createTracker());
        registerActivityLifecycleCallbacks(lifecycleHandler);
    }

    /**
     * 读取dex加载标记
     *
     * @param context android上下文
     * @return 标记值，默认true
     */
    private boolean isDexReady(Context context) {
        // An unset flag reads as true.
        return SpUtil.getBoolean(context, DebugUtil.getDexReadyKey(context), true);
    }

    /**
     * 设备名是否包含MagicBox2或Tmall
     */
    public boolean isTvBoxDevice() {
        // The contains checks are case-sensitive on the capitalized name, so "Tmall" matches but
        // "TMALL" inside a model does not.
        String deviceName = getDeviceName();
        if (TextUtils.isEmpty(deviceName)) return false;
        if (deviceName.contains("MagicBox2") || deviceName.contains("Tmall")) {
            return true;
        }
        return false;
    }

    /**
     * Read by the lifecycle handler's idle check five seconds after a pause; returning false
     * disables that exit.
     */
    public boolean shouldExitOnIdle() {
        return true;
    }

    /**
     * Player of the karaoke page: 1 is the platform MediaPlayer (PlayerManager.PLAYER_TYPE_FIRST),
     * 2 ijkplayer.
     */
    public int getPlayerType() {
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.info(TAG, " AppCommon  onCreate ");
        // The resource-loading process skips all setup, so getInstance stays null there.
        if (isLoadResProcess()) return;

        instance = this;

        //后台异常捕获
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
        //进程间通信组件初始化
        initSpProvider();
        BasePlayerFragment.setUrlResolver(createPlayerFactory());

        initApp();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.verbose(TAG, "attachBaseContext: ");
        // Runs before onCreate. Below API 21 and outside auxiliary processes, a dex-ready flag
        // that reads true (including never written) starts LoadResActivity and waits, then the
        // flag is written false; MultiDex is installed in either case.
        if (!isAuxProcess()) {
            // 5.0以下需要手动安装MultiDex
            if (Build.VERSION.SDK_INT < 21) {
                if (isDexReady(base)) {
                    launchLoadResAndWait(base);
                    SpUtil.putBoolean(this, DebugUtil.getDexReadyKey(this), false);
                }
                MultiDex.install(this);
            }
        }
    }

    /**
     * 启动LoadResActivity并等待加载完毕
     * @param context android上下文
     */
    public void launchLoadResAndWait(Context context) {
        // Blocks the calling thread, polling the flag every 100 ms until it reads true; an
        // interrupt is printed and polling continues.
        Intent launchIntent = new Intent(this, LoadResActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        while (!isDexReady(context)) {// 等待加载dex
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLowMemory() {
        // 清理缓存图片内在
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    @SuppressLint("InlineApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On UI_HIDDEN the whole Glide memory cache is cleared; every level is also passed on to
        // Glide's own trimming.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // 清理缓存图片内在
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * 设置省份与用户参数
     *
     * @param memberId 用户Id
     */
    private void applyProvinceAndUser(String memberId, String provinceId) {
        // Reached only from onPair. The crash-report user id is built as userId/memberId from
        // UserConfig, not from the memberId argument.
        ConstantValue.provinceId = provinceId;
        PayConfig.init(AppCommon.getInstance(), memberId, ConstantCommon.projectItem);
        CrashReport.setUserId(UserConfig.getUserId() + "/" + UserConfig.getMemberId());
        ThirdPayDelegate.initPay(this);
    }

    /**
     * 创建页面信息获取工具转载实例
     */
    public PermissionProvider createTracker() {
        return new ActivityInfoResolver();
    }

    private static String capitalizeWords(String input) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        char[] charArray = input.toCharArray();
        StringBuilder capitalizedString = new StringBuilder();

        boolean capitalizeNext = true;
        for (char c : charArray) {
            // The flag clears only when a letter is uppercased and is set again by whitespace,
            // while other characters leave it alone. Example: "hello 1world" becomes "Hello
            // 1World".
            if (capitalizeNext && Character.isLetter(c)) {
                capitalizedString.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                capitalizedString.append(c);
            }
        }

        return capitalizedString.toString();
    }

    public ActivityRoutes getActivityClasses() {
        // Created lazily and reused; the lifecycle handler resolves each page-type check through
        // it.
        if (null == activityClasses) activityClasses = new ActivityClassLXYYApp();
        return activityClasses;
    }

    /**
     * Only receivers holding the broadcast permission get the membership flag.
     */
    private void sendLoginInitBroadcast(boolean isMember) {
        Intent intent = new Intent("loginInit");
        intent.putExtra("data", isMember);
        sendBroadcast(intent, PayConfig.BROADCAST_PERMISSION);
    }

    @Override
    public void onPair(String memberId, String provinceId) {
        // Applies the paired ids first, then installs the login-init callback.
        applyProvinceAndUser(memberId, provinceId);
        refreshUserInfo();
    }

    public BaseMemberHandler getReceiverHelper() {
        // Lazily created UserIdLoader, exposed as a BaseMemberHandler.
        if (receiverHelper == null) {
            receiverHelper = new UserIdLoader();
        }
        return receiverHelper;
    }
}
