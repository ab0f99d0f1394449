/*
 * Shows the app version and three clickable rows, one of which runs an update check through the
 * shared AppUpdateManager singleton. onCreate registers this activity with the manager as both its
 * activity and its callback before initView wires the rows, so check and install results come back
 * through onCheckFinished and onInstallResult. The updateReady flag is cleared when a check starts
 * and set again when it finishes. A click during a running check therefore shakes the status text
 * instead of starting a second check.
 */
package com.brivetor.libpersoncenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.install.AppUpdateManager;
import app.install.UpdateCallback;
import com.brivetor.common.util.AppInfoUtil;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.prisazo.lib_aboutus.activity.AboutPrisazoActivity;
import com.brivetor.prisazo.lib_aboutus.activity.AboutSoftwareActivity;
import com.brivetor.lxyy.R;

public class AppInfoActivity extends BaseActivity implements View.OnClickListener, UpdateCallback {
    TextView hiddenTextView;
    TextView updateText;
    View checkUpdateLayout;
    View aboutSoftwareLayout;
    View aboutCompanyLayout;
    Animation shakeAnimation;
    AppUpdateManager updateHelper;
    /**
     * Set on the first install result, so the pending update is started at most once per activity
     * instance.
     */
    private boolean updateChecked;
    /**
     * Starts true so the first click on the check row starts a check, and stays false while that
     * check is running.
     */
    private boolean updateReady = true;
    /**
     * While set, further clicks during a check do not restart the shake animation.
     */
    boolean shaking = false;

    private void initView() {
        TextView textView = findViewById(R.id.tv_version);
        hiddenTextView = findViewById(R.id.textView);
        hiddenTextView.setVisibility(View.INVISIBLE);
        updateText = findViewById(R.id.tv_update);
        textView.setText(AppInfoUtil.getVersionName(this));
        checkUpdateLayout = findViewById(R.id.ll_1);
        aboutSoftwareLayout = findViewById(R.id.ll_2);
        aboutCompanyLayout = findViewById(R.id.ll_3);
        // The company row is hidden with INVISIBLE, so it still keeps its space in the layout.
        aboutCompanyLayout.setVisibility(View.INVISIBLE);

        checkUpdateLayout.setOnClickListener(this);
        aboutSoftwareLayout.setOnClickListener(this);
        aboutCompanyLayout.setOnClickListener(this);
        AppInfoFocusListener focusListener = new AppInfoFocusListener(this);
        checkUpdateLayout.setOnFocusChangeListener(focusListener);
        aboutSoftwareLayout.setOnFocusChangeListener(focusListener);
        aboutCompanyLayout.setOnFocusChangeListener(focusListener);
        // The refresh task runs one second later, on the check row's message queue.
        checkUpdateLayout.postDelayed(new AppInfoRefreshTask(this), 1000);
        checkUpdateLayout.requestFocus();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        checkUpdateLayout.requestFocus();
    }

    @Override
    public void onClick(View view) {
        if (view == checkUpdateLayout) {
            // Only one check runs at a time, and onCheckFinished sets this flag back to true.
            if (updateReady) {
                updateReady = false;
                updateHelper.checkUpdate(true);
            } else {
                if (!shaking) {
                    shaking = true;
                    updateText.startAnimation(shakeAnimation);
                    // The clear task is posted to run three seconds after the shake starts.
                    view.postDelayed(new AppInfoClearAnimTask(this), 3000);
                }
            }
        }
        if (view == aboutSoftwareLayout) {
            startActivity(new Intent(this, AboutSoftwareActivity.class));
        }
        if (view == aboutCompanyLayout) {
            startActivity(new Intent(this, AboutPrisazoActivity.class));
        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCheckFinished(boolean hasNew) {
        updateReady = true;
        if (hasNew) {
            updateText.setText(getResources().getString(R.string.found_update_version));
        } else {
            updateText.setText(getResources().getString(R.string.about_lease_version));
        }
    }

    @Override
    public void onCancelled(boolean hasNew) {

    }

    @Override
    public void onInstallResult(boolean succeed) {
        // The succeed value is not read, so the first result triggers the pending update whether
        // it succeeded or failed.
        if (!updateChecked) {
            updateChecked = true;
            AppUpdateManager.getInstance().startPendingUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        updateHelper = AppUpdateManager.getInstance();
        // Registration happens before initView, so the manager already has both the activity and
        // this callback before any click can call checkUpdate.
        AppUpdateManager.getInstance().setActivity((Activity) this);
        updateHelper.setCallback(this);
        initView();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.drawable.bg_01;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the update manager, whatever its requestCode.
        updateHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

}
