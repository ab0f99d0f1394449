/*
 * Retry action for the refresh button: reloads the activity's original url from its intent.
 */
package com.brivetor.lib_member.act;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MBaseActivity activity;

    RefreshClickListener(MBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUrl();
    }
}
