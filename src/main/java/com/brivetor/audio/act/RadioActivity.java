/*
 * Hosts a RadioFragment built from the launching intent's extras, and owns the exit dialog whose
 * buttons ExitDialogListener handles. onCreate sets the layout, then calls init, which reads the
 * keep flag and adds the fragment. showExitDialog builds the dialog lazily and does not show it
 * twice. stopPlayback clears the player's saved position, type and value before releasing it.
 */
package com.brivetor.audio.act;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.DrawableRes;

import app.radio.view.RadioFragment;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.view.dialog.BaseDialog;
import com.brivetor.lxyy.R;

public class RadioActivity extends BaseActivity {

    BaseDialog exitDialog;
    /**
     * Set when the dialog is shown and cleared by the dismiss listener, so repeated calls to
     * showExitDialog while the dialog is open do nothing.
     */
    private boolean exitDialogShown;
    boolean keepPlaying;

    private void ensureExitDialog() {
        if (exitDialog == null) {
            exitDialog = new BaseDialog(context, new ExitDialogListener(this), R.style.BaseDialog);
            exitDialog.setLeftButton(context.getResources().getString(R.string.background_play));
            exitDialog.setRightButton(context.getResources().getString(R.string.directly_exit));
            exitDialog.setTitleMsg(context.getResources().getString(R.string.radio_exit_title));
            exitDialog.setOnDismissListener(dialog -> exitDialogShown = false);
        }
    }


    private void initFragment() {
        // Expects the intent to carry extras, since the bundle is used without a null check. keep
        // defaults to false when absent.
        Bundle bundle = getIntent().getExtras();
        keepPlaying = bundle.getBoolean("keep", false);
        RadioFragment radioFragment = RadioFragment.newInstance(bundle);
        addFragment(R.id.fragment, radioFragment, RadioFragment.TAG3);
    }

    @Override
    protected void init() {
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void stopPlayback() {
        // The -1 and the nulls reset the saved position, type and value before the player is
        // unlocked and released.
        ServicePlayerManager.getInstance().savePosition(this, -1);
        ServicePlayerManager.getInstance().saveType(this, null);
        ServicePlayerManager.getInstance().saveValue(this, null);
        ServicePlayerManager.getInstance().setLocked(false);
        ServicePlayerManager.getInstance().release();
    }

    public void showExitDialog() {
        if (!exitDialogShown) {
            ensureExitDialog();
            exitDialog.show();
            exitDialogShown = true;
        }
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.drawable.image_audio_bg;
    }
}
