/*
 * Home activity that registers for app updates, binds the shared player service, and every 2
 * seconds checks whether a non-member's playback has passed a 60-second trial. The menu key opens
 * a menu bar built on demand, whose actions open search, the personal page or exit the app. The
 * bar is dropped when dismissed. Update callbacks chain: a check with no update closes the update
 * flow, and the first prepared callback starts the update.
 */
package com.brivetor.lxyy.act;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;

import app.radio.view.BasePlayerFragment;
import app.util.Logger;
import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.update.UpdateListener;
import com.brivetor.common.update.UpdateManager;
import com.brivetor.common.play.host.PlayerHost;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;

import dr.com.iptv.lib_menu_bar.AppTitleBottomView;
import dr.com.iptv.lib_menu_bar.MenuBarView;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivityLXYYApp extends HomeActivity_lxyy implements UpdateListener,ServiceConnection {

    private MenuBarView menuBarView;
    private ServicePlayerManager player;

    private boolean updateRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance().addListener(this);
        UpdateManager.getInstance().setEnabled(true);

        player = ServicePlayerManager.getInstance();
        player.bindToService(this, this);

        timer = new Timer();
        // The first check runs 1000 ms after creation and then every 2000 ms on the timer's
        // thread, so playback that passes 60 s is paused within about 2 s.
        timer.schedule(trialTask, 1000, 2000);
    }

    private Timer timer;
    TimerTask trialTask = new TimerTask() {
        @Override
        public void run() {
            checkTrial();
        }
    };

    // 非会员试看超过 60 秒后暂停播放
    private void checkTrial() {
        if (player == null) {
            return;
        }
        // Members, free mode, a locked player and autoplay all return early. Only a started player
        // at 60000 ms (60 * 1000) or later is paused, so a player at 59999 ms keeps playing.
        if (UserConfig.isVipAndMember()) {
            return;
        } else if (TestCommon.IsFree) {
            return;
        }
        if (player.isLocked()) {
            return;
        }
        if (BasePlayerFragment.autoPlay) {
            return;
        }
        if (player.getPlayerState() == PlayerHost.PlayerState.player_state_started) {
            long pos = player.getCurrentPosition();
            if (pos >= 60 * 1000) {
                player.pausePlayback();
            }
        }
    }

    private void initMenuBar() {
        menuBarView = new MenuBarView(context);
        menuBarView.setActionListener(new AppTitleBottomView.MenuActionListener() {
            @Override
            public void onShow() {
                UpdateManager.getInstance().setEnabled(true);
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onSearch() {
                baseCommon.openSearch(1);
            }

            @Override
            public void onSettings() {
                baseCommon.openPersona();
            }

            @Override
            public void onExit() {
                com.brivetor.common.ui.application.ActivityStackManager.getInstance().exitApp();
            }
        });
        menuBarView.setDismissListener(new AppTitleBottomView.VisibilityListener() {
            @Override
            public void onHide() {
                // Clearing the field on dismissal makes the next menu key build a new bar, and
                // keeps onDestroy from destroying a bar that is already gone.
                menuBarView = null;
            }

            @Override
            public void onShow() {}
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches the parent handler.
        if (AppCommon.getInstance().getInnerHelper().isMenuKey(keyCode)) {
            if (menuBarView == null) {
                initMenuBar();
            }
            menuBarView.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isKeyLocked() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onUpdateChecked(boolean isUpdate) {
        Logger.e(TAG, "  isUpdate = " + isUpdate);
        // With no update available, the update flow is closed at once through
        // onUpdateDialogClosed.
        if (!isUpdate)
            onUpdateDialogClosed();
    }

    @Override
    public void onPrepared(boolean isSucceed) {
        // The flag makes startUpdate run at most once per activity instance, however many prepared
        // callbacks arrive. isSucceed is not checked.
        if (!updateRequested) {
            updateRequested = true;
            UpdateManager.getInstance().startUpdate();
        }
    }

    @Override
    public void onBackRequested(boolean isSucceed) {
        if (isSucceed) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is unbound and nulled, which also makes any later timer tick return early.
        // The timer is cancelled before the parent teardown.
        UpdateManager.getInstance().removeListener(this);
        if (menuBarView != null) {
            menuBarView.destroy();
        }

        if (player != null) {
            player.unbindFromService(this);
            player = null;
        }

        if (timer != null)
            timer.cancel();

        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.i(TAG, "onServiceConnected: ");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.i(TAG, "onServiceDisconnected: ");
    }
}
