/*
 * Mirrors focus onto selection: the person center text is selected while the view this listener is
 * attached to has focus.
 */
package com.brivetor.libmain.lxyyhome;

import android.view.View;

class ViewSelectionListener implements View.OnFocusChangeListener{
    final HomeActivity_lxyy activity;

    ViewSelectionListener(HomeActivity_lxyy activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.tvPersonCenter.setSelected(hasFocus);
    }
    
}
