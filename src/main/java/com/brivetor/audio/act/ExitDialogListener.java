/*
 * Reacts to the radio exit dialog. Each button path sets the shared player's locked flag,
 * dismisses the activity's dialog, then finishes the activity.
 */
package com.brivetor.audio.act;

import com.brivetor.common.play.list.ServicePlayerManager;
import com.brivetor.common.ui.view.dialog.BaseDialog;

class ExitDialogListener implements BaseDialog.ButtonListener {
    final RadioActivity activity;

    ExitDialogListener(RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        ServicePlayerManager.getInstance().setLocked(true);
        activity.exitDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Whether playback survives depends on the keep extra read by RadioActivity. When it is
        // false, stopPlayback clears the saved state and releases the player.
        if (activity.keepPlaying) {
            ServicePlayerManager.getInstance().setLocked(true);
        } else {
            ServicePlayerManager.getInstance().setLocked(false);
            activity.stopPlayback();
        }
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
