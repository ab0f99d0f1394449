/*
 * Handles a press on a resource row. It stores the row as currentRes, sends a click log and
 * switches the small player to it. A long press only updates currentRes. The log takes its record
 * object from the top activity, which is cast to HomeActivity_lxyy. The button name joins
 * ActivityRegistry.adPrefix, "12" and the current category's eleValue.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.app.Activity;
import android.view.View;

import app.ui.adapter.ResAdapter;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.library_player.keys.ResTypeKeys;

import app.clickrecord.ActivityRegistry;

class ResItemClickListener implements ResAdapter.OnItemClickListener {
    final NewSingEnjoyFragment fragment;

    ResItemClickListener(NewSingEnjoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Object itemData, int position, boolean longClick) {
        // This is set before the long-click check, so a long press still changes currentRes.
        this.fragment.currentRes = (ResVo)itemData;
        if(!longClick) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // With no activity on the stack, neither the click log nor playback happens.
            if(topActivity == null) {
                return;
            }

            PageOnclickRecordBean recordBean = ((HomeActivity_lxyy)topActivity).getPageOnclickRecordBean();
            // For example, with eleValue X the button name is adPrefix followed by "12X".
            recordBean.setButtonName(ActivityRegistry.adPrefix + "12" + this.fragment.currentElement.getEleValue());
            recordBean.setPosition(position);
            recordBean.setValue(this.fragment.currentRes.getCode());
            recordBean.setType("res");
            AppCommon.getInstance().getBaseHelper().sendClickLog(recordBean);
            // Playback switches only when the player fragment, its player and playListManager all
            // exist.
            if(this.fragment.videoPlayFragment != null && this.fragment.videoPlayFragment.playerService != null && this.fragment.videoPlayFragment.playListManager != null) {
                this.fragment.videoPlayFragment.stopPlayback();
                // Removes the pay image, clears the URL and stops the current item before starting the chosen one.
                this.fragment.videoPlayFragment.controller.removeImageView();
                this.fragment.videoPlayFragment.mediaSource = null;
                this.fragment.videoPlayFragment.playerService.stopPlayback();
                // The chosen resource starts from its code and its list position, under the caller
                // tag NewSingEnjoyFragment.
                this.fragment.videoPlayFragment.playLittleVideo(ResTypeKeys.RES_TYPE, this.fragment.currentRes.getCode(), position, "NewSingEnjoyFragment");
            }
        }

    }
}
