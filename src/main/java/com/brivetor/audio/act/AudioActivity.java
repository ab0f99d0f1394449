/*
 * Shows the radio screen only after the ServicePlayerManager connection is up. onCreate sets the
 * layout and binds to the manager, with this activity as the ServiceConnection. onServiceConnected
 * then adds a RadioFragment built from the intent extras. onDestroy unbinds, releases and clears
 * the manager, and each back press goes to an ExitHelper.
 */
package com.brivetor.audio.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;

import com.brivetor.audio.R;
import com.brivetor.audio.ExitHelper;
import app.radio.view.RadioFragment;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.base.BaseActivity;

/**
 * 电台页面，绑定音频服务后加载电台Fragment
 */
public class AudioActivity extends BaseActivity implements ServiceConnection{

    public ServicePlayerManager audioService;
    private ExitHelper exitHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        init();
    }

    @Override
    protected void init() {
        initService();
    }

    private void addRadioFragment() {
        // The fragment gets the intent's extras as they are, so whatever the launcher passed,
        // including no extras at all, is what RadioFragment.newInstance receives.
        RadioFragment mFragment = RadioFragment.newInstance(getIntent().getExtras());
        addFragment(R.id.fragment, mFragment, RadioFragment.TAG3);
    }

    private void initService() {
        audioService = ServicePlayerManager.getInstance();
        // This activity is both the context and the callback, so the screen stays empty until
        // onServiceConnected adds the fragment.
        audioService.bindToService(this,this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes before release. Clearing the field afterwards keeps this activity from
        // touching the released manager again.
        if (audioService != null) {
            audioService.unbindFromService(this);
            audioService.release();
            audioService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        addRadioFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The helper is built on the first back press and reused, so any state it keeps between
        // presses lasts for the life of the activity.
        if (exitHelper == null){
            exitHelper = new ExitHelper();
        }
        exitHelper.handleBack(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
