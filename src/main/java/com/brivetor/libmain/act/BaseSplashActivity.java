/*
 * Shows a splash screen while start-up requests run, then opens either the home screen or a target
 * named by a launch URI or intent extras. onCreate parses the launch data before the base setup,
 * asks for storage permissions, starts the page-set request, starts the init-page request on most
 * launches, and posts a 5-second timeout to the handler. Granting or denying permissions both
 * reach init, which calls tryFinish. tryFinish reschedules MSG_CHECK_FINISH 500 ms later until
 * minDuration has passed and AppCommon.userInfoLoaded is set, then runs openAction and falls back
 * to home. The action, type, value, resType and accessId fields carry the parsed launch data from
 * parseIntent to openAction and getBackGroundDrawableRes.
 */
package com.brivetor.libmain.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.util.Logger;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.request.GetPageSetRequest;
import com.brivetor.common.bean.request.SavePageSetRequest;
import com.brivetor.common.bean.response.PageSetResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.playback.PermissionHelper;
import com.brivetor.common.util.playback.PermissionListener;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.libmain.lxyyhome.trend.InitPagePresenter;
import com.brivetor.lxyy.R;
import com.brivetor.lxyy.config.PageTypes;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;
import com.brivetor.videoplay.smallvideo.PlayStateCache;
import app.net.HttpHelper;

public abstract class BaseSplashActivity extends BaseActivity implements PermissionListener {

  /**
   * Handler message codes: tryFinish schedules MSG_CHECK_FINISH and sendTimeoutMessage posts
   * MSG_TIMEOUT.
   */
  protected static final int MSG_CHECK_FINISH = 0x65;
  protected static final int MSG_TIMEOUT = 0x68;
  protected static final int MSG_EXTRA = 0x6a;
  @SuppressLint("HandlerLeak")
  protected Handler handler = new SplashHandler(this);
  /**
   * Shortest time in milliseconds the splash stays before tryFinish may leave; onCreate lowers it
   * to 100 when an action arrives without an accessId.
   */
  public int minDuration = 2000;
  /**
   * Set in onCreate, and tryFinish measures elapsed time from it.
   */
  private long startTime;
  private LinearLayout loadingLayout;
  private PermissionHelper permissionHelper;
  /**
   * Parsed from the backmain parameter with Boolean.parseBoolean, so a missing value or any text
   * other than "true" in any letter case leaves it false.
   */
  private boolean backMain = false;
  private final InitPagePresenter initPagePresenter = new InitPagePresenter();

  private void initView() {
    TextView textview = findViewById(R.id.text_view_version);
    if (textview != null) {
      textview.setText("V" + ConstantCommon.appVersionName);
    }
  }

  /**
   * Reads the launch data from the intent's data URI when there is one, and from its string extras
   * only when getData is null, so the two sources are never mixed.
   */
  private void parseIntent() {
    Intent i = getIntent();
    if (i == null) {
      return;
    }
    dataUri = i.getData();
    String extraBackMain = "";
    try {
      if (dataUri != null) {
        action = dataUri.getQueryParameter("action");
        type = dataUri.getQueryParameter("type");
        value = dataUri.getQueryParameter("value");
        resType = dataUri.getQueryParameter("resType");
        extraBackMain = dataUri.getQueryParameter("backmain");
        if (!TextUtils.isEmpty(extraBackMain)) {
          try {
            backMain = Boolean.parseBoolean(extraBackMain);
          } catch (Exception e) {
            Logger.info("getStringExtra backmain==>", e.toString());
          }
        }
        accessId = dataUri.getQueryParameter("accessId");
      } else if (i.getExtras() != null) {
        action = i.getStringExtra("action");
        type = i.getStringExtra("type");
        value = i.getStringExtra("value");
        resType = i.getStringExtra("resType");
        extraBackMain = i.getStringExtra("backmain");
        if (!TextUtils.isEmpty(extraBackMain)) {
          try {
            backMain = Boolean.parseBoolean(extraBackMain);
          } catch (Exception e) {
            Logger.info("getStringExtra backmain==>","Exception = "+e);
          }
        }
        accessId = i.getStringExtra("accessId");
      }

      // A missing resType becomes "1", so openAction's Activity branch parses 1 instead of failing
      // on a null value.
      if (TextUtils.isEmpty(resType)) {
        resType = "1";
      }
      // PageTypes.enabled controls whether back returns to home. With an accessId it is true
      // unless backmain is given, and then backmain decides; without an accessId it is just
      // backMain. Example: accessId=abc alone gives true, and accessId=abc&backmain=false gives
      // false.
      if (!TextUtils.isEmpty(accessId)) {
        if (!TextUtils.isEmpty(extraBackMain)) {//url 中有backmain参数
          PageTypes.enabled = backMain;
        } else {
          PageTypes.enabled = true;
        }
      } else {
        PageTypes.enabled = backMain;
      }
      // Written to SpHelper on every launch, overwriting the values stored by the previous launch.
      SpHelper.putString("type", type);
      SpHelper.putString("value", value);
      SpHelper.putBoolean("backmain", PageTypes.enabled);

      // The DR_AD home flag and home class name are stored only for type page, Android or android
      // with value order in any letter case, and only when back-to-home is enabled.
      if ((!TextUtils.isEmpty(type) && ("page".equals(type) //网页
          || "Android".equals(type) || "android".equals(type))) && value != null && value
          .equalsIgnoreCase("order")) {
        if (PageTypes.enabled) {
          SpHelper.putBoolean("DR_AD_backHome", true);
          SpHelper
              .putString("DR_AD_HOME_NAME", "com.brivetor.lxyy.act.HomeActivityLXYYApp");
        }
      }
    } catch (Exception e) {
      // Any exception here is only printed, and the fields keep whatever values were set before
      // it.
      e.printStackTrace();
    }
    Logger.info(TAG, "accessId = " + accessId + ", action = " + action + ", type = " + type
        + ", value = " + value + ", backmain = " + PageTypes.enabled);
  }

  /**
   * Returns false for a null or unknown action so tryFinish opens home. Wonderful needs a numeric
   * value and Activity a numeric resType, else it also returns false.
   */
  private boolean openAction() {
    //根据Action跳转
    Logger.info(TAG,
        "openAct: data = " + dataUri + ", action = " + action + ", type = " + type
            + ", value = " + value + ", resType =" + resType + ", backmain = " + backMain);
    if (action != null && action.equals("HomeActivity")) {//打开主页
      baseCommon.openHome();
      return true;
    } else if (action != null && action.equals("Ktv")) {
      baseCommon.openKtv(value, false);
      return true;
    } else if (action != null && action.equals("Wonderful")) {
      int wonderfulValue;
      try {
        wonderfulValue = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        return false;
      }
      baseCommon.openWonderful("", "", wonderfulValue);
      return true;
    } else if (action != null && action.equals("ArtistInfo")) {//歌手详情页面
      // ArtistInfo passes type and value on unchanged as the artist_type and artist_from extras to
      // the activity class registered with AppCommon.
      Intent intent = new Intent();
      intent.setClass(BaseSplashActivity.this,
          AppCommon.getInstance().getActivityClasses().artistInfoActivity());
      intent.putExtra("artist_type", type);
      intent.putExtra("artist_from", value);
      startActivity(intent);
      return true;
    } else if (action != null && action
        .equals("ArtistPersonal")) {
      baseCommon.openArtist(value);
      return true;
    } else if (action != null && action
        .equals("Activity")) {
      int activityResType;
      try {
        activityResType = Integer.parseInt(resType);
      } catch (NumberFormatException e) {
        return false;
      }
      baseCommon.skipWithType(type, value, activityResType);
      return true;
    }
    return false;
  }

  /**
   * The callback receives this activity so it can act on the page-init reply.
   */
  private void loadHomeData() {
    initPagePresenter.getInitPage(new SplashInitCallback(this));
  }

  /**
   * Granted and denied permissions both call this, so the splash continues either way.
   */
  @Override
  protected void init(){
    tryFinish();
  }

  /**
   * Asks page/setinf/get for this user's page set with a least number of 6. The reply is parsed as
   * PageSetResponse by PageSetCallback, which holds this activity.
   */
  private void requestPageSet() {
    GetPageSetRequest getPageSetRequest = new GetPageSetRequest();
    getPageSetRequest.setLeastNum(6);
    getPageSetRequest.setProject(ConstantValue.project);
    getPageSetRequest.setUserId(UserConfig.getUserId());

    HttpHelper.postJson(Okhttps_host.Host_rop + "page/setinf/get", getPageSetRequest, new PageSetCallback(this, PageSetResponse.class));
  }

  String accessId;
  private String action; // 跳转动作，例如，打开主页：HomeActivity
  private String type;
  private String value;
  private String resType;
  private Uri dataUri;

  final void showLoading() {
    Logger.debug(TAG, "showLoad: ");
    loadingLayout = findViewById(R.id.ll_show_load);
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * MSG_TIMEOUT arrives 5000 ms after onCreate unless onDestroy clears the handler first.
   */
  private void sendTimeoutMessage() {
    handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 5000);
  }

  @Override
  public void onPermissionsGranted() {
    init();
  }

  @Override
  @DrawableRes
  protected int getBackGroundDrawableRes() {
    // No splash background is set when the launch carries an action or an accessId. This matches
    // onCreate, which sets the splash layout only when both are absent.
    if (action != null || !TextUtils.isEmpty(accessId)) {
      return 0;
    }
    return R.drawable.bg_spl;
  }

  @Override
  public String[] getDeniedPermissionList() {
    return new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
  }

  @Override
  public void onPermissionsDenied() {
    init();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // parseIntent runs before super.onCreate, so the launch fields are already set during the base
    // setup.
    parseIntent();
    super.onCreate(bundle);
    Logger.release();
    startTime = System.currentTimeMillis();
    permissionHelper = new PermissionHelper(this, this);
    permissionHelper.requestPermissions();
    // There are three cases. A plain launch shows the splash layout and loads the init page. An
    // action without an accessId sets no layout and cuts minDuration to 100 ms. An accessId, with
    // or without an action, is copied to ConstantValue and the init page loads without the splash
    // layout.
    if (action == null && TextUtils.isEmpty(accessId)) {
      setContentView(R.layout.activity_splash);
      initView();
      loadHomeData();
    } else if (action != null && TextUtils.isEmpty(accessId)) {
      minDuration = 100;
    } else {
      if (!TextUtils.isEmpty(accessId)) {
        ConstantValue.accessId = accessId;
      }
      loadHomeData();
    }

    // The page-set request and the timeout run on every launch, whichever case applied above.
    requestPageSet();
    sendTimeoutMessage();
    // On every start, the saved play state for the NewSingEnjoyFragment key is reset and saved
    // again.
    PlayStateCache instance = PlayStateCache.getInstance(AppCommon.getInstance(), "NewSingEnjoyFragment");
    instance.reset();
    instance.save("NewSingEnjoyFragment");
  }

  @Override
  protected void onDestroy() {
    // Removing all messages keeps a pending MSG_CHECK_FINISH or MSG_TIMEOUT from reaching the
    // activity after it is destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    initPagePresenter.dispose();
    super.onDestroy();
  }

  @Override
  public int getRequestCode() {
    // Request code 0x2710, which is 10000, returned to PermissionHelper through
    // PermissionListener.
    return 0x2710;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // PermissionHelper consumes the results it recognises, and any others go to the base class.
    if (permissionHelper.handleRequestResult(requestCode, permissions, grantResults)) {
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Both conditions must hold. With minDuration 2000, a call at 800 ms reschedules even if user
   * info is loaded; a call at 2000 ms or later with user info loaded navigates.
   */
  protected void tryFinish() {
    if ((System.currentTimeMillis() - startTime) >= minDuration
        && AppCommon.userInfoLoaded) {
      // openAction returns false when there is no action or it cannot be parsed, so home opens
      // instead, and finish follows either way.
      if (!openAction()) {
        baseCommon.openHome();
      }
      finish();
    } else {
      // Removing the pending message first keeps at most one MSG_CHECK_FINISH queued, however
      // often tryFinish runs.
      handler.removeMessages(MSG_CHECK_FINISH);
      handler.sendEmptyMessageDelayed(MSG_CHECK_FINISH, 500L);
    }
  }

  /**
   * The replies the home waits for: page/init's with no element to open, and page/setinf/get's,
   * whose start page the home reads when it is created. They come in either order.
   */
  private int homeWaits = 2;

  /**
   * Each call counts homeWaits down, and only the call that reaches zero opens home and finishes.
   * From the starting value of 2, that is the second call; later calls go below zero and do
   * nothing.
   */
  final void openHomeWhenAnswered() {
    if (--homeWaits == 0) {
      baseCommon.openHome();
      finish();
    }
  }

  /**
   * Posts the chosen pageId with this user and project to page/setinf/save. SplashResponseCallback
   * parses the reply as a plain Response.
   */
  final void savePageSet(String pageId) {
    SavePageSetRequest savePageSetRequest = new SavePageSetRequest();
    savePageSetRequest.setProject(ConstantValue.project);
    savePageSetRequest.setPageId(pageId);
    savePageSetRequest.setUserId(UserConfig.getUserId());
    HttpHelper
        .postData(context, Okhttps_host.Host_rop + "page/setinf/save",
            "", savePageSetRequest,
            new SplashResponseCallback(this, Response.class), false);
  }
}
