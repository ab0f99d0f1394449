/*
 * Save listener for the like settings that does nothing when a save succeeds.
 */
package com.brivetor.libmain.lxyyhome;

import com.brivetor.common.ui.view.dialog.LikeSettingManager;

class PlaceholderDialogListener implements LikeSettingManager.SaveSuccessListener{
    final HomeActivity_lxyy activity;

    PlaceholderDialogListener(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSuccess() {
    }
}
