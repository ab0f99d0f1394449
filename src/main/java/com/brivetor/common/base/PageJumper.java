/*
 * Turns a content element, given as an element type, a value and a resource type, into navigation.
 * skip switches on the type, hands page keywords to dispatchElement, picks video or audio by
 * resType, and sends links to openUrl, which chooses between the EPG web screen, the plain web
 * view and external URIs. Most openers fill a Bundle and call launchActivityWithBundle, which
 * starts an explicit intent from the stored context using a class from the route table read at
 * construction. History, search and home first look in ActivityStackManager to reuse an open
 * instance. External apps start by explicit component after an install check, and some paths then
 * broadcast exit.
 */
package com.brivetor.common.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ActivityRoutes;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.library_player.keys.ExtraKeys;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.libmain.act.EpgWebActivity;
import com.brivetor.libmain.act.TestEnterActivity;
import com.brivetor.libmain.act.WebviewActivity;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.act.VideoActivity;
import com.brivetor.lxyy.config.ServerAddresses;
import com.brivetor.process.constant.ConstantValue;

public class PageJumper {

    /**
     * Matched case-sensitively in skip, where "Android", "android" and "page" are the element
     * types routed to dispatchElement.
     */
    private static final String PLATFORM = "Android";

    private String TAG=PageJumper.class.getSimpleName();
    private Context context;

    /**
     * Route table read once in the constructor. Most openers take their target class from it,
     * while a few fetch it again from AppCommon.
     */
    private final ActivityRoutes activityRoutes;

    public PageJumper(Context context) {
        this.context = context;
        activityRoutes = AppCommon.getInstance().getActivityClasses();
    }

    private void showNotOpenWithValue(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        showFunctionNotOpen();
    }

    /**
     * Opens the URI in a new task, then sends the exit broadcast to close this app's activities.
     * If parsing or starting fails, the exception is only printed and no exit broadcast is sent.
     */
    private void openExternalUri(String value) {
        try {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ActivityStackManager.getInstance().sendExitBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a keyword in value to a screen, testing in this order and stopping at the first match;
     * type is not read. Order, login, user, feedback, search, playbackrecord, collection, home and
     * wall ignore case, while guess, radio, singer, songtable and songlist must match exactly. So
     * "Search" opens search but "Radio" matches nothing. A value that matches no keyword does
     * nothing.
     */
    private void dispatchElement(String type, String value, int resType) {
        if (isOrder(value)) {
            openOrderWithProject(resType, value, ConstantValue.project);
        } else if (isLogin(value)) {
            openWeixinLogin();
        } else if (isUser(value)) {
            openPersona();
        } else if (isFeedback(value)) {
            openFeedback();
        } else if (isSearch(value)) {
            openSearch(1);
        } else if (isPlaybackRecord(value)) {
            openHistory();
        } else if (isCollection(value)) {
            openCollectOrPlaybill(false);
        } else if (isHome(value)) {
            openHome();
        } else if (isGuess(value)) {
            openFavorite();
        } else if (isSinger(value)) {
            openArtistInfo();
        } else if (isRadio(value)) {
            // Opens the audio screen with an empty value, and openAudioDefault turns the empty
            // type into "search".
            openAudioDefault("", "", 0);
        } else if (isSongTable(value)) {
            openSearchPoint(1);
        } else if (isSongList(value)) {
            openChoosePoint();
        } else if (value.equalsIgnoreCase("wall")) {
            openSpecialSubject(null);
        }
    }

    /**
     * A substring test that is false for null or empty input.
     */
    private boolean isMallLoginAd(String value) {
        return !TextUtils.isEmpty(value) && value.contains("mall_act/login_ad.jsp");
    }


    private void showFunctionNotOpen() {
        ToastUtils.showToast(context, context.getResources().getString(R.string.function_no_open));
    }

    private boolean isPlaybackRecord(String value) {
        return "playbackrecord".equalsIgnoreCase(value);
    }

    private boolean isHome(String value) {
        return "home".equalsIgnoreCase(value);
    }

    private boolean isLogin(String value) {
        return "login".equalsIgnoreCase(value);
    }

    private boolean isUser(String value) {
        return "user".equalsIgnoreCase(value);
    }

    private boolean isRadio(String value) {
        return "radio".equals(value);
    }

    private boolean isSearch(String value) {
        return "search".equalsIgnoreCase(value);
    }

    private boolean isSinger(String value) {
        return "singer".equals(value);
    }

    private boolean isSongList(String value) {
        return "songlist".equals(value);
    }

    private boolean isSongTable(String value) {
        return "songtable".equals(value);
    }

    /**
     * The epg_ott path also contains the path isTemplateV2 looks for, so openUrl must test this
     * one first to choose hostUrl rather than epgUrl.
     */
    private boolean isEpgOttTemplate(String value) {
        return !TextUtils.isEmpty(value) && value.contains("epg_ott/template/index.jsp?templateVer=2");
    }

    private boolean isTemplateV2(String value) {
        return !TextUtils.isEmpty(value) && value.contains("template/index.jsp?templateVer=2");
    }

    /**
     * The image address travels under KEY_4_IMAGE_URL.
     */
    private void openImagePreview(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_4_IMAGE_URL", value);
        launchActivityWithBundle(activityRoutes.imagePreviewActivity(), bundle);
    }

    private void openSongActivity(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        launchActivityWithBundle(activityRoutes.songActivityClass(), bundle);
    }


    public Context getContext() {
        return context;
    }

    /**
     * These overloads fill in skip's defaults: progress 0 where none is given, typeIsPoint false,
     * and an empty final string.
     */
    public void skipDefault(String eleType, String eleValue, int resType, int currentProgress) {
        skip(eleType, eleValue, resType, currentProgress, false, "");
    }

    public void skipWithType(String eleType, String eleValue, int resType) {
        skip(eleType, eleValue, resType, 0, false, "");
    }

    public void openSpecialSubject(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        launchActivityWithBundle(activityRoutes.specialSubjectActivity(), bundle);
    }

    public void openVideoMenu(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        launchActivityWithBundle(activityRoutes.videoMenuActivity(), bundle);
    }

    /**
     * Null or empty input only shows the not-open toast, and anything else goes to the plain web
     * view.
     */
    public void openWebPage(String value) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.function_no_open));
        } else {
            WebviewActivity.start(context, value);
        }
    }

    /**
     * Routes a link to one of four places. Two custom schemes leave the app. Template and
     * mall-login paths open in the EPG web screen after host prefixing and wrapUrl. Everything
     * else opens in the plain web view. Null or empty input only shows the not-open toast.
     */
    public void openUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            String url = value;
            // These schemes are handed to the system through openExternalUri, which also closes
            // this app's activities.
            if (url.startsWith("mbhbw://") || url.startsWith("mbxk://")) {
                openExternalUri(url);
                return;
            } else if ((url.startsWith("http://") || url.startsWith("https://"))
                    && !url.contains("?")) {
                url = url + "?";
            }
            // A relative epg_ott template path, for example
            // "epg_ott/template/index.jsp?templateVer=2", gets hostUrl in front and then passes
            // through wrapUrl. An absolute URL keeps its own host.
            if (isEpgOttTemplate(url)) {
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    url = ServerAddresses.hostUrl + url;
                }
                url = wrapUrl(url);
                EpgWebActivity.start(context, url);
            } else if (isTemplateV2(url) || url.contains("templateOtt")) {
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    url = ServerAddresses.epgUrl + url;
                }
                url = wrapUrl(url);
                EpgWebActivity.start(context, url);
            } else {
                // Mall login ad pages are prefixed with hostUrl and wrapped like the epg_ott
                // templates. Any other URL goes to the plain web view unchanged.
                if (isMallLoginAd(url)) {
                    if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        url = ServerAddresses.hostUrl + url;
                    }
                    url = wrapUrl(url);
                    EpgWebActivity.start(context, url);
                } else {
                    WebviewActivity.start(context, url);
                }
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.function_no_open));
        }
    }

    public void openPersona() {
        launchActivity(AppCommon.getInstance().getActivityClasses().personaActivityClass());
    }


    public void openWeixinLogin() {
        launchActivity(AppCommon.getInstance().getActivityClasses().weixinLoginActivity());
    }


    public void openFavorite() {
        launchActivity(activityRoutes.yourFavoriteActivity());
    }

    private void openHandbook(Context context) {
        launchApp(context, action_p, "", "", "","" ,"" , "", true);
    }

    /**
     * Every URL bound for the EPG web screen passes through AppUtils.buildPlayUrl here.
     */
    private String wrapUrl(String url) {
        return AppUtils.buildPlayUrl(url);
    }

    private boolean isCollection(String value) {
        return "collection".equalsIgnoreCase(value);
    }

    private boolean isFeedback(String value) {
        return "feedback".equalsIgnoreCase(value);
    }

    private boolean isGuess(String value) {
        return "guess".equals(value);
    }


    public void skipWithExtra(String eleType, String eleValue, int resType, String extra) {
        skip(eleType, eleValue, resType, 0, false, extra);
    }

    public void openSingHome(String value) {
        launchActivity(activityRoutes.singHomeActivity());
    }

    public void openTestEnter() {
        launchActivity(TestEnterActivity.class);
    }

    public void skipWithFlag(String eleType, String eleValue, int resType, int currentProgress, boolean typeIsPoint) {
        skip(eleType, eleValue, resType, currentProgress, typeIsPoint, "");
    }

    /**
     * The isArtistPersonalPort flag picks the target. When the flag is off, the video player opens
     * with type "art", which resolveType maps to ART_TYPE.
     */
    public void openArtist(String value) {
        if (ConstantCommon.isArtistPersonalPort) {
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            launchActivityWithBundle(activityRoutes.artistPersonalActivity(), bundle);
        } else {
            openVideoPlayer("art", value, 0);
        }
    }

    public void openAbout() {
        launchActivity(activityRoutes.aboutPrisazoActivity());
    }

    /**
     * Central dispatcher keyed on eleType. eleType must not be null, because a switch on a null
     * String throws NullPointerException. An unrecognised type shows the not-open toast.
     */
    public void skip(String eleType, String eleValue, int resType, int currentProgress,
                               boolean typeIsPoint, String title) {
        Logger.debug(TAG, "setSkip: " +
                ",,eleType = " + eleType +
                ",,eleValue = " + eleValue +
                ",,resType = " + resType +
                ",,currentDuration = " + currentProgress);
        switch (eleType) {
            case "wall":
                openSpecialSubject(eleValue);
                break;
            case "vlist":
                dispatchVideoList(resType, eleValue, typeIsPoint);
                break;
            case "page":// 打开页面
                dispatchElement(eleType, eleValue, resType);
                break;
            case "act":
                openWebPage(eleValue);
                break;
            case "art":
                openArtist(eleValue);
                break;
            case "plist":
                openPlaylist(eleValue);
                break;
            // resType 1 plays video and 2 plays audio, passing currentProgress as the position.
            // Any other resType does nothing for these three types.
            case "res":
            case "tag":
            case "album":
                if (1 == resType) {
                    openVideoPlayer(eleType, eleValue, currentProgress);
                } else if (2 == resType) {
                    openAudioDefault(eleValue, eleType, currentProgress);
                }
                break;
            // Two exact values, "mbxk" and "handbook", launch external apps through launchApp, and
            // every other value goes to openUrl. eleValue must not be null here.
            case "link":
                if (eleValue.equals("mbxk")) {
                    openMbxk(context);
                } else if (eleValue.equals("handbook")) {
                    openHandbook(context);
                } else {
                    openUrl(eleValue);
                }
                break;
            // Case-sensitive, so "Android" and "android" match while "ANDROID" falls through to
            // the default toast.
            case PLATFORM:
            case "android":
                dispatchElement(eleType, eleValue, resType);
                break;
            case "image":
                openImagePreview(eleValue);
                break;
            case "home":
                openHome();
                break;
            default:
                ToastUtils.showToast(context, context.getResources().getString(R.string.function_no_open));
                break;
        }
    }

    public void openChoosePoint() {
        launchActivity(activityRoutes.choosePointSongActivity());
    }


    public void openFeedback() {
        launchActivity(activityRoutes.feedBackActivity());
    }

    /**
     * If the history activity is already in the stack, the activities above it are finished so it
     * comes to the front without a second copy. Otherwise it is launched.
     */
    public void openHistory() {
        Class<Activity> currentActivity = activityRoutes.historyActivity();
        if (ActivityStackManager.getInstance().findActivityByName(currentActivity.getSimpleName()) != null) {
            //已存在，清除之上的所有activity
            ActivityStackManager.getInstance().finishAbove(currentActivity);
        } else {
            launchActivity(currentActivity);
        }
    }


    /**
     * The extras use keys that differ from the argument names: imageUri is stored under "type" and
     * type under "position".
     */
    public void openWonderful(String code, String imageUri, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("value", code);
        bundle.putString("type", imageUri);
        bundle.putInt("position", type);
        launchActivityWithBundle(AppCommon.getInstance().getActivityClasses().wholeWonderfulActivity(), bundle);
    }

    /**
     * The playbill screen is opened with KEY_PLAYBILL_TYPE 1 plus image and code. openPlaybill
     * uses 3 with no other extras, openPlaybillWithTitle uses 0 plus a title, and
     * openCollectOrPlaybill uses 2.
     */
    public void openPlaybillImage(String code, String imageUri) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PLAYBILL_TYPE", 1);
        bundle.putString("KEY_PLAYBILL_imageUri", imageUri);
        bundle.putString("KEY_PLAYBILL_CODE", code);
        launchActivityWithBundle(activityRoutes.playbillActivity(), bundle);
    }

    public void openPlaybill() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PLAYBILL_TYPE", 3);
        launchActivityWithBundle(activityRoutes.playbillActivity(), bundle);
    }


    /**
     * Maps type through resolveType, so "art" becomes ResTypeKeys.ART_TYPE. The Intent only
     * collects typed extras, and its Bundle is then used to launch VideoActivity directly.
     */
    public void openVideoPlayer(String type, String value, int position) {
        String resType = resolveType(type, value);
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.TYPE_KEY, resType);
        intent.putExtra(ExtraKeys.VALUE_KEY, value);
        intent.putExtra(ExtraKeys.POSITION_KEY, position);
        launchActivityWithBundle(VideoActivity.class, intent.getExtras());
    }

    /**
     * A null element is ignored. Otherwise it is routed with progress 0 and no point flag.
     */
    public void dispatchElementVo(ElementVo data) {
        if (data != null) {
            skipWithType(data.getEleType(), data.getEleValue(), data.getResType());
        }
    }


    /**
     * Uses the same reuse rule as openHistory: an open search activity is brought forward by
     * finishing what is above it.
     */
    public void openSearch(int searchType) {
        Class search = activityRoutes.searchActivity();
        if (ActivityStackManager.getInstance().findActivityByName(search.getSimpleName()) != null) {
            //已存在，清除之上的所有activity
            ActivityStackManager.getInstance().finishAbove(search);
        } else {
            launchActivity(activityRoutes.searchActivity());
        }
    }

    /**
     * Returns true when the package manager has info for packageName and false on
     * NameNotFoundException. Any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMbxk(Context context) {
        launchApp(context, action_mbxk, "", "", "","" ,"" , "", true);
    }


    /**
     * If home is already in the stack, the stack is reset to it only when more than one activity
     * is present, and the back-home broadcast is sent either way. Otherwise home is launched
     * fresh.
     */
    public void openHome() {
        Class home = activityRoutes.homeActivityClass();
        if (ActivityStackManager.getInstance().findActivityByName(home.getSimpleName()) != null) {
            //已存在，清除之上的所有activity
            if (ActivityStackManager.getInstance().getActivityStack().size()>1){
                ActivityStackManager.getInstance().resetStackTo(home);
            }
            ActivityStackManager.getInstance().sendBackHomeBroadcast();
        } else {
            launchActivity(home);
        }
    }

    /**
     * Type keys for launchApp, compared ignoring case. Each one selects a fixed package and splash
     * component.
     */
    private static final String action_mbxk = "mbxk";
    private static final String action_p = "handbook";

    /**
     * Resolves type to a fixed package and component, so "MBXK" selects the first pair. Any other
     * type, including null, leaves className empty and only shows the not-installed toast.
     */
    public void launchApp (Context context,
                                      String type,
                                      String action,
                                      String typeValue,
                                      String value,
                                      String showType,
                                      String backmain,
                                      String accessId, boolean isExit) {
        String packName = "";
        String className = "";
        if ( type != null && type.equalsIgnoreCase(action_mbxk)) {
            packName = "com.brivetor.mbxk_ott";
            className = "com.brivetor.mbxk_ott.splash.SplashActivity_OTT";

        } else if (type != null && type.equalsIgnoreCase(action_p)) {
            packName = "com.ott.handbook";
            className = "com.brivetor.handbook.activity.SplashActivity";
        }
        if (!TextUtils.isEmpty(className)) {
            try {
                // When the package is installed, this starts the component in a new task with the
                // remaining arguments as string extras. A missing package or any exception during
                // launch shows the same toast as an unknown type.
                if (isPackageInstalled(context, packName)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packName, className));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("action", action);
                    intent.putExtra("type", typeValue);
                    intent.putExtra("value", value);
                    intent.putExtra("resType", showType);
                    intent.putExtra("backmain", backmain);
                    intent.putExtra("accessId", accessId);
                    context.startActivity(intent);
                    // With isExit set, the exit broadcast goes out only after startActivity has
                    // returned without throwing.
                    if (isExit){
                        ActivityStackManager.getInstance().sendExitBroadcast();
                    }
                } else {
                    ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
                }
            } catch (Exception e) {
                ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
        }
    }


    public void openArtistInfo() {
        launchActivity(activityRoutes.artistInfoActivity());
    }

    public void openPlaylist(String collectionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("value", collectionCode);
        launchActivityWithBundle(AppCommon.getInstance().getActivityClasses().playListActivity(), bundle);
    }

    /**
     * 启动已安装应用的指定页面
     */
    public static void launchAppStatic (Context context,
                                        String packName,
                                        String className,
                                        String action,
                                        String type,
                                        String value,
                                        String showType,
                                        String backmain,
                                        String accessId, boolean isExit) {
        // Same launch as launchApp, but the caller supplies the package and component. Both must
        // be non-empty, or only the not-installed toast shows.
        if (!TextUtils.isEmpty(packName) && !TextUtils.isEmpty(className)) {
            try {
                if (isPackageInstalled(context, packName)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packName, className));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("action", action);
                    intent.putExtra("type", type);
                    intent.putExtra("value", value);
                    intent.putExtra("resType", showType);
                    intent.putExtra("backmain", backmain);
                    intent.putExtra("accessId", accessId);
                    context.startActivity(intent);
                    if (isExit){
                        ActivityStackManager.getInstance().sendExitBroadcast();
                    }
                } else {
                    ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
                }
            } catch (Exception e) {
                ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToastWithOffset(context, "未安装该应用", 0);
        }
    }

    public void openRanking(String code, int page) {
        Bundle bundle = new Bundle();
        bundle.putString("value", code);
        bundle.putInt("position", page);
        launchActivityWithBundle(activityRoutes.rankingListActivity(), bundle);
    }


    /**
     * OTT builds submit the pay order through MemberManager with the default project. Other builds
     * open the order page built by buildOrderUrl in the web view.
     */
    public void openOrder(int resType, String resId) {
        if (UserConfig.isOttApp()) {
            MemberManager.submitPayOrder(getContext(), ConstantValue.project, resType, resId,
                    UserConfig.getMemberId(), null,
                    R.drawable.shape_bg_1);
        } else {
            String url = buildOrderUrl(resId, resType, ConstantValue.project);
            openWebPage(url);
        }
    }

    /**
     * Same as openOrder, but with a caller-chosen project. In the web path, buildOrderUrl falls
     * back to ConstantValue.project when project is empty.
     */
    public void openOrderWithProject(int resType, String resId, String project) {
        if (UserConfig.isOttApp()) {
            MemberManager.submitPayOrder(getContext(), project, resType, resId, UserConfig.getMemberId(),
                    null, R.drawable.shape_bg_1);
        } else {
            String url = buildOrderUrl(resId, resType, project);
            openWebPage(url);
        }
    }

    /**
     * Joins the order endpoint with user, member, device, version and resource parameters.
     * returnUrl always uses ConstantValue.project plus "://pay", whatever project is passed.
     */
    private String buildOrderUrl(String resId, int resType, String project) {
        if (TextUtils.isEmpty(project)) {
            project = ConstantValue.project;
        }
        StringBuffer sb = new StringBuffer().append(ServerAddresses.ubpUrl).append("product/sso/order")
                .append("?userId=").append(UserConfig.getUserId())
                .append("&memberId=").append(UserConfig.getMemberId())
                .append("&item=").append(ConstantCommon.projectItem)
                .append("&project=").append(project)
                .append("&entryType=").append(resType)
                .append("&entryId=").append(ConstantValue.entryId)
                .append("&stbNo=").append(DeviceIdUtils.getDeviceSerialId())
                .append("&proVersion=").append(ConstantCommon.appVersionName)
                .append("&px=").append("2")
                .append("&resCode=").append(resId)
                .append("&returnUrl=").append(ConstantValue.project + "://pay");
        // Every space is removed from the finished string, including spaces inside any parameter
        // value.
        return sb.toString().replace(" ", "");
    }

    /**
     * typeIsPoint is always true here, and fromPage carries the indirectory flag.
     */
    public void openKtv(String value, boolean indirectory) {
        Intent intent = new Intent();
        intent.putExtra("value", value);
        intent.putExtra("fromPage", indirectory);
        intent.putExtra("typeIsPoint", true);
        launchActivityWithBundle(activityRoutes.ktvActivityClass(), intent.getExtras());
    }



    public void openSearchPoint(int i) {
        launchActivity(activityRoutes.searchPointActivity());
    }

    /**
     * resType 2 opens audio with type "menu" from position 0. Any other resType opens the playlist
     * screen with value as the code.
     */
    private void dispatchVideoList(int resType, String value, boolean typeIsPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putBoolean("typeIsPoint", typeIsPoint);
        if (resType == 2) {
            openAudioDefault(value, "menu", 0);
        } else {
            openPlaylist(value);
        }
    }

    public void openPlaybillWithTitle(String code, String imageUri, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PLAYBILL_TYPE", 0);
        bundle.putString("KEY_PLAYBILL_imageUri", imageUri);
        bundle.putString("KEY_PLAYBILL_playbillTitle", title);
        bundle.putString("KEY_PLAYBILL_CODE", code);
        launchActivityWithBundle(activityRoutes.playbillActivity(), bundle);
    }


    /**
     * Same as openVideoPlayer, with pageSize added as an extra.
     */
    public void openVideoWithPage(String type, String value, int position, int pageSize) {
        String resType = resolveType(type, value);
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.TYPE_KEY, resType);
        intent.putExtra(ExtraKeys.VALUE_KEY, value);
        intent.putExtra(ExtraKeys.POSITION_KEY, position);
        intent.putExtra("pageSize", pageSize);
        launchActivityWithBundle(VideoActivity.class, intent.getExtras());
    }


    public void launchActivity(Class<?> c) {
        launchActivityWithBundle(c, null);
    }

    /**
     * Copies a non-null bundle into an explicit intent for c and starts it from context without
     * adding any flags. launchActivity calls this with no extras.
     */
    public void launchActivityWithBundle(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(context, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntent(intent);
    }

    /**
     * A null intent is ignored. Otherwise the intent is started from the stored context.
     */
    public void startIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * true opens the playbill screen with type 2. false opens the collect screen with typeIsPoint
     * set to false.
     */
    public void openCollectOrPlaybill(boolean isPlaybill) {
        if (isPlaybill) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PLAYBILL_TYPE", 2);
            launchActivityWithBundle(activityRoutes.playbillActivity(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("typeIsPoint", isPlaybill);
            launchActivityWithBundle(activityRoutes.collectActivity(), bundle);
        }
    }

    /**
     * An empty type defaults to "search". A position of -1 sets NO_AUDIO_REPLAY to true and any
     * other position sets it false. resType is fixed at 2, and keep is the one extra
     * openAudioDefault does not add.
     */
    public void openAudio(String value, String type, int position, boolean keep) {
        type = TextUtils.isEmpty(type) ? "search" : type;
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        bundle.putBoolean("NO_AUDIO_REPLAY", position == -1);
        bundle.putInt("resType", 2);
        bundle.putBoolean("keep", keep);
        Intent intent = new Intent(context, activityRoutes.audioActivity());
        intent.putExtras(bundle);
        startIntent(intent);
    }

    public void openAudioDefault(String value, String type, int position) {
        type = TextUtils.isEmpty(type) ? "search" : type;
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        bundle.putBoolean("NO_AUDIO_REPLAY", position == -1);
        bundle.putInt("resType", 2);
        Intent intent = new Intent(context, activityRoutes.audioActivity());
        intent.putExtras(bundle);
        startIntent(intent);
    }

    /**
     * Unlike openVideoPlayer, type is passed as given without resolveType, and the target comes
     * from the route table's videoActivityClass.
     */
    public void openVideo(String type, String value, int position, int progress, int startCount) {
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.TYPE_KEY, type);
        intent.putExtra(ExtraKeys.VALUE_KEY, value);
        intent.putExtra(ExtraKeys.POSITION_KEY, position);
        intent.putExtra(ExtraKeys.PROGRESS_KEY, progress);
        intent.putExtra(ExtraKeys.CIRCULATION_KEY, startCount);
        launchActivityWithBundle(activityRoutes.videoActivityClass(), intent.getExtras());
    }

    /**
     * For "plist", value decides the result: "history" gives HISTORY_TYPE, "collect" gives
     * COLLECT_TYPE, and anything else gives RES_MENU_TYPE. album, res, tag and art map to their
     * keys. Any other input, including MEDIA_TYPE, comes back unchanged, so ("video", x) returns
     * "video".
     */
    public String resolveType(String resType, String value) {
        if ("plist".equals(resType)) {
            /**
             * 不同的菜单类型
             */
            if ("history".equals(value)) {
                resType = ResTypeKeys.HISTORY_TYPE;
            } else if ("collect".equals(value)) {
                resType = ResTypeKeys.COLLECT_TYPE;
            } else {
                resType = ResTypeKeys.RES_MENU_TYPE;
            }
        } else if ("album".equals(resType)) {
            resType = ResTypeKeys.ALBUM_TYPE;
        } else if ("res".equals(resType)) {
            resType = ResTypeKeys.RES_TYPE;
        } else if ("tag".equals(resType)) {
            resType = ResTypeKeys.TAG_TYPE;
        } else if ("art".equals(resType)) {
            resType = ResTypeKeys.ART_TYPE;
        } else if (ResTypeKeys.MEDIA_TYPE.equals(resType)) {
            resType = ResTypeKeys.MEDIA_TYPE;
        }
        return resType;
    }


    /**
     * Does nothing when activity is null. Otherwise the network screen is started from the stored
     * context, not from the activity argument.
     */
    public void openNetwork(Activity activity) {
        if (activity != null) {
            launchActivity(activityRoutes.networkActivity());
        }
    }


    /**
     * Case-insensitive, so "ORDER" also counts as an order keyword in dispatchElement.
     */
    public boolean isOrder(String value) {
        return "order".equalsIgnoreCase(value);
    }
}
