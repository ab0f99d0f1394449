/*
 * Focus handler shared by the rows of an exit-dialog adapter. It passes the row's focus state to
 * setMyFocus on the name and description ScrollTextViews, but only for texts longer than 20
 * characters.
 */
package com.brivetor.videoplay.dialog;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {

    final VideoExitDialog.ExitItemAdapter adapter;

    ItemFocusListener(VideoExitDialog.ExitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        VideoExitDialog.ExitItemViewHolder holder = (VideoExitDialog.ExitItemViewHolder) adapter.exitDialog.recyclerView.getChildViewHolder(v);
        if (holder != null) {
            // The cast relies on the text having been set as a plain String, since getText returns
            // a CharSequence.
            String name = (String) holder.nameText.getText();
            // A 25-character name gets setMyFocus; a name of 20 characters or fewer is left alone.
            if (name != null && name.length() > 20) {
                holder.nameText.setMyFocus(hasFocus);
            }
            String desp = (String) holder.descText.getText();
            if (desp != null && desp.length() > 20) {
                holder.descText.setMyFocus(hasFocus);
            }

        }
    }

}
