/*
 * Base for the app's activities: it makes the window fullscreen and screen-on, loads a per-page
 * background through Glide into a BackgroundManager, and routes remote-control keys through
 * several layers. dispatchKeyEvent resets the screensaver timer, records the direction in upFlag,
 * runs the cheat-code check and the keyApartTime debounce, then offers the event to registered
 * KeyEventHandlers, then FragmentKeyDispatcher, then the framework. onKeyDown may first start a
 * shake animation on focusView, using upFlag and paging fields that a subclass sets. Fragment add
 * and replace commit only while isActivityResume is true.
 */
package com.brivetor.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listener.KeyEventHandler;
import app.util.AppUtils;
import app.util.KonamiCodeDetector;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.screensaver.ScreenSaverManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.ViewRecycler;
import com.brivetor.common.util.animation.ShakeAnimationHelper;
import com.brivetor.common.util.playback.PermissionProvider;
import com.brivetor.common.util.sound.SoundPlayer;
import com.brivetor.prisazo.lib_sp_provider.SpHelper;
import com.brivetor.library_base_project.keydispatch.FragmentKeyDispatcher;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.UUID;

import tv.prisazo.cn.libfocuslayout.leanback.BackgroundManager;

public abstract class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalFocusChangeListener  {
    //当前页码
    public int pageNum;

    //页数
    public int pageSize;

    //标号
    public int ActivityNo;

    /**
     * Starts true, so fragments can be added in onCreate before the first onResume; onPause clears
     * it and onResume sets it again.
     */
    public boolean isActivityResume = true;

    public String TAG = this.getClass().getSimpleName();

    //按键间隔时间
    public int keyApartTime = 120;

    /**
     * When true, onKeyDown applies the tab-id, paging and flashFlag rules below instead of shaking
     * on every key down.
     */
    public boolean isMvListActivity;

    public boolean flashFlag;

    /**
     * page的唯一标示，uuid
     */
    protected String pageUUID = UUID.randomUUID().toString();

    public PageJumper baseCommon;

    private boolean isDebug=false;
    public Context context;
    /**
     * Assigned only when the first background load finishes, so it stays null until then; onStart
     * and onStop check it before use.
     */
    public BackgroundManager mBackgroundManager;
    private KonamiCodeDetector mTestUtil;

    /**
     * 返回键特殊处理
     */
    @Override
    public void onBackPressed() {
        // For pages other than the home activity, a set backmain flag with epgRun unset sends the
        // user home.
        if (!(this instanceof HomeActivity_lxyy)&& SpHelper.getBoolean("backmain", false)) {
            if(!SpHelper.getBoolean("epgRun",false)){
                if(baseCommon!=null){
                    // The flag is cleared before home opens, so only one back press takes this
                    // path until something sets the flag again.
                    SpHelper.putBoolean("backmain", false);
                    baseCommon.openHome();
                }
            }
        }
        // Runs in every case, so the default back handling still applies to this page after home
        // is opened.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isDebug){
            Logger.log(TAG,"onCreate: ");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.drawable.transparency);
        // Runs after super.onCreate and the window flags; it creates baseCommon and baseRecorder
        // and starts the background load, so subclasses can use them right after calling
        // super.onCreate.
        initBase();

    }

    protected void initBase() {
        context=this;
        baseCommon = new PageJumper(context);

        // Casts the application to AppCommon, so running under any other Application class throws
        // ClassCastException here.
        baseRecorder = ((AppCommon) getApplication()).getBaseHelper();

        prepareBackgroundManager();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(isDebug){
            Logger.log(TAG,"onStart: ");
        }
        // The background is loaded again on each start because onStop releases the manager. A
        // resource id of 0, or a manager the first load has not yet set, skips this.
        int resourceId = getBackGroundDrawableRes();
        if (resourceId != 0 && mBackgroundManager!=null) {
            Glide.with(this)
                    .load(resourceId)
                    .into(new BackgroundLoadTarget(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager is released on every stop. onStart sets the drawable again when the page
        // returns.
        if (mBackgroundManager != null) {
            // Paired with the reload in onStart; the field keeps the released manager rather than
            // becoming null.
            mBackgroundManager.release();
        }
        if(isDebug){
            Logger.log(TAG,"onStop: ");
        }

    }

    /**
     * 防止快速点击时快速跳转
     */
    public boolean isKeyInValid(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentThisOnKeyDownTime = System.currentTimeMillis();
            // Only key-down events are measured; other actions always pass. Example with
            // keyApartTime 120: an accepted down at 1000 ms and the next at 1100 ms give 100 ≤
            // 120, so the second is swallowed without moving the timestamp. A press at 1130 ms
            // (130 apart) is then accepted and plays the sound.
            if ((currentThisOnKeyDownTime - onKeyDownLastTime) <= keyApartTime) {//间隔时间内的连续按键无效
                return true;
            }
            onKeyDownLastTime = currentThisOnKeyDownTime;
            SoundPlayer.play();
            superKeyCode = event.getKeyCode();
        }
        return false;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 针对不同页面设置不同的背景
     */
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.mipmap.img_bg_ranking;
    }

    protected void prepareBackgroundManager() {
        // Starts the first load; its target gets the BackgroundManager, stores it in
        // mBackgroundManager and attaches it to this window.
        Glide.with(this).load(getBackGroundDrawableRes()).into(new ActivityBackgroundTarget(BaseActivity.this));
    }

    /**
     * 防止快速点击时快速跳转
     */
    protected long onKeyDownLastTime;

    public int superKeyCode;
    /**
     * 统计数据收集对象
     */
    public LogReporter baseRecorder;

    @Override
    protected void onResume() {
        isActivityResume = true;
        // The screensaver timer runs only while a page is in the foreground: it is reset here,
        // cancelled in onPause, and reset again by each key down in dispatchKeyEvent.
        ScreenSaverManager.getInstance().resetTimer();
        super.onResume();
    }

    @Override
    protected void onPause() {
        isActivityResume = false;
        ScreenSaverManager.getInstance().cancelTimer();
        super.onPause();
       if(isDebug){
           Logger.log(TAG,"onPause: ");
       }

    }

    private boolean isEquals(int containerResId, String tag) {
        Fragment fg = getSupportFragmentManager().findFragmentById(containerResId);
        // True when the fragment now in the container carries the given tag; an empty container
        // gives false, and tag must be non-null whenever the container holds a fragment.
        return fg != null && tag.equals(fg.getTag());
    }

    public void addFragment(int containerResId, Fragment fragment, @NonNull String tag) {
        // Skipped while paused, so commit() is not called here after the activity state may have
        // been saved.
        if (!isActivityResume)
            return;
        Logger.log(TAG, "addFragment: " + fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Nothing is added when the container already shows a fragment with this tag, or when this
        // fragment instance is already added.
        if (isEquals(containerResId, tag)) {
            return;
        }

        if (fragment != null) {
            if (fragment.isAdded()) {
                return;
            }
            transaction.add(containerResId, fragment, tag);
            transaction.commit();
        }
    }

    public void replaceFragment(int containerResId, Fragment fragment, String tag) {
        // Same paused guard as addFragment; replace removes the fragments the container holds
        // before adding the new one.
        if (!isActivityResume)
            return;
        Logger.log(TAG, "replaceFragment: " + fragment);
        if (isEquals(containerResId, tag)) {
            return;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerResId, fragment, tag);
            transaction.commit();
        }
    }

    public void removeFragment(Fragment fragment,String tag) {
        Logger.log(TAG, "removeFragment: " + fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理各fragment分发Key事件
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 处理ActivityKey事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key code and upFlag are recorded for every event before any handler can consume it;
        // onKeyDown, reached later through super.dispatchKeyEvent, reads upFlag for the same key.
        keyCode = event.getKeyCode(); // 记录用户操作
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            ScreenSaverManager.getInstance().resetTimer();
        }
        // upFlag：1 上，2 左右，3 下，0 其他
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            upFlag = 1;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            upFlag = 2;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            upFlag = 3;
        } else {
            upFlag = 0;
        }
        // Order matters: debounced presses stop here, before listeners, fragment dispatch or the
        // framework see them.
        if (baseDispatchKeyEvent(event)) {
            return true;
        }

        // Registered handlers get onKeyEvent before fragments do; the first one returning true
        // ends dispatch.
        if (traverseKeyListener_dispatch(event)) {
            return true;
        }

        if (FragmentKeyDispatcher.dispatchPreKeyEvent(this, event)) {
            return true;
        }

        // Only unclaimed events reach the framework, which offers them to the focused view and
        // then to onKeyDown or onKeyUp.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 遍历Listener事件处理
     */
    public boolean traverseKeyListener_dispatch(KeyEvent event) {
        for (KeyEventHandler listener : iMyKeyListenerList) {
            if (listener != null) {
                if (listener.onKeyEvent(event)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean traverseKeyListener_keyUpOrDown(int keyCode, KeyEvent event) {
        for (KeyEventHandler listener : iMyKeyListenerList) {
            if (listener != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener.onKeyDown(keyCode, event)) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (listener.onKeyUp(keyCode, event)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shake is started before the key is offered to handlers and does not consume the key.
        if (focusView != null) {
                if (isMvListActivity) {
                    if (upFlag == 1) {
                        numId = focusView.getId();
                        // Up shakes only when the focused view's id lies in the inclusive range
                        // tabIdF to tabIdL; e.g. with 10 to 14, id 12 shakes and id 15 does not.
                        if (numId >= tabIdF && numId <= tabIdL) {
                            ShakeAnimationHelper.getInstance().cancel();
                            ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
                        }
                    } else if (upFlag == 2) {
                        if (pageNum == 0 || pageNum == pageSize) {
                            ShakeAnimationHelper.getInstance().cancel();
                            ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
                        }
                    } else if (upFlag == 3) {
                        if (!flashFlag) {
                            ShakeAnimationHelper.getInstance().cancel();
                            ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
                        }
                    }
                } else {
                    // Other activities stop any repeating shake and shake on every key down while
                    // a focus view is known.
                    if (ActivityNo == 1) {
                        ShakeAnimationHelper.getInstance().stopRepeating();
                        ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
                    } else {
                        ShakeAnimationHelper.getInstance().stopRepeating();
                        ShakeAnimationHelper.getInstance().onKeyEvent(focusView, event);
                    }
                }
            }

        // 遍历自定义的key事件监听器
        if (traverseKeyListener_keyUpOrDown(keyCode, event)) {
            return true;
        }

        if (FragmentKeyDispatcher.dispatchKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 遍历自定义的key事件监听器
        if (traverseKeyListener_keyUpOrDown(keyCode, event)) {
            return true;
        }

        if (FragmentKeyDispatcher.dispatchKeyUp(this, keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public boolean baseDispatchKeyEvent(KeyEvent event) {
        if (mTestUtil == null) {
            mTestUtil = new KonamiCodeDetector();
        }
        // Every event reaches the cheat-code check, including presses the debounce below then
        // swallows.
        if (mTestUtil.checkCheatCode(event)) {
            baseCommon.openTestEnter();
        }
        if (isKeyInValid(event)) {
            return true;
        }

        return false;
    }


    private int keyCode;

    private long firstTime;
    protected long logTime(String name, Activity activity) {
        long secondTime = System.currentTimeMillis();
        // Milliseconds since the previous logTime call on this activity. firstTime starts at 0, so
        // the first call reports the full epoch time; calls at 5000 and 5300 would log 300.
        long result = (secondTime - firstTime);
        Log.i(activity.getLocalClassName(),
                "logTime:" + name + " = " + result);
        firstTime = secondTime;
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理自定义KeyListener事件
    ///////////////////////////////////////////////////////////////////////////

    public ArrayList<KeyEventHandler> iMyKeyListenerList = new ArrayList<>();

    /**
     * 提供给子类注册一些自定义的子事件监听器。
     * 小提示：可以最后在onDestory中反注册这些，以免有内存泄漏。
     */
    public void registerMyKeyListener(KeyEventHandler iMyKeyListener) {
        // Null is ignored, but duplicates are kept, so a handler added twice can be asked twice
        // for one event.
        if(iMyKeyListener == null) {
            return;
        }
        iMyKeyListenerList.add(iMyKeyListener);
    }

    private int numId;

    private int upFlag;

    public int tabIdF;

    public int tabIdL;

    public View focusView;

    /**
     * 子事件监听器的反注册。
     */
    public void unregisterMyKeyListener(KeyEventHandler iMyKeyListener) {
        if (iMyKeyListener == null) {
            return;
        }
        if (iMyKeyListenerList != null) {
            iMyKeyListenerList.remove(iMyKeyListener);
        }
    }

    public PageOnclickRecordBean getPageOnclickRecordBean(String buttonname) {
        PageOnclickRecordBean onclickRecordBean = new PageOnclickRecordBean();
            // A new tracker is made per record; getPermissions must return at least three
            // elements, because indexes 0 and 2 are read.
            PermissionProvider tracker= AppCommon.getInstance().createTracker();
            onclickRecordBean.setPage(tracker.getPermissions(this,buttonname)[0]);
            onclickRecordBean.setPageByName(tracker.getPermissions(this,buttonname)[2]);
            onclickRecordBean.setPageUUID(pageUUID);
            onclickRecordBean.setRecordVersionCode("1.2");
            onclickRecordBean.setTime(System.currentTimeMillis());
        return onclickRecordBean;
    }

    public PageOnclickRecordBean getPageOnclickRecordBean() {
        return getPageOnclickRecordBean("");
    }

    public View inflate(@LayoutRes int layoutResId, ViewGroup parent) {
        return inflate(this, layoutResId, parent);
    }

    /**
     * With a non-null parent, the view is attached to it and the parent is returned; with null,
     * the new view is returned unattached, as inflate(int) does.
     */
    public View inflate(Context context, @LayoutRes int layoutResId, ViewGroup layout) {
        return LayoutInflater.from(context).inflate(layoutResId, layout);
    }

    public View inflate(@LayoutRes int layoutResId) {
        return inflate(layoutResId, null);
    }

    public <T extends View> T findView(@IdRes int resId) {
        return (T) this.findViewById(resId);
    }

     public void setLogo() {//logo
        ImageView iv_logo = (ImageView) findViewById(R.id.logo);
        if (iv_logo != null) {
            // The logo depends on whether the app name string equals the xsyy string; pages
            // without a logo view are left unchanged.
            if(getString(R.string.app_name).equals(getResources().getString(R.string.xsyy))){
                iv_logo.setBackgroundResource(R.mipmap.home_logo_nor);
            }else {
                iv_logo.setBackgroundResource(R.mipmap.logo_3);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, translucent or floating activities skip the call, since Android 8.0
        // throws IllegalStateException when such an activity requests a fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && AppUtils.isTranslucentOrFloating(this)) {
            //不做操作
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    protected void init() {
        setLogo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.clearGlideMemory();
        ViewRecycler.recycle((ViewGroup) findViewById(android.R.id.content));
    }

   @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Null new focus is ignored, so focusView keeps the last focused view after focus is
        // cleared.
        if (newFocus != null){
            focusView=newFocus;
        }
    }
}
