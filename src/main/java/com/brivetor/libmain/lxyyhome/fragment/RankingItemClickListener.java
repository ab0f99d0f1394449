/*
 * Handles a click on a ranking result in two steps. It first sends a click log whose button name
 * joins adPrefix, "13" and the current element's value, together with the position and the
 * resource code. It then stops the player fragment's playback, clears and resets its play list
 * manager, and plays the clicked resource as a little video.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.app.Activity;
import android.view.View;

import app.clickrecord.ActivityRegistry;
import app.ui.adapter.RankingListAdapter;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.lxyyhome.RankingListActivity;
import com.brivetor.library_player.keys.ResTypeKeys;

class RankingItemClickListener implements RankingListAdapter.OnItemClickListener {
    final RankingListFragment fragment;

    RankingItemClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // data must be a ResVo, or this cast throws.
        ResVo resVo = (ResVo)data;
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // With no top activity, nothing is logged or played.
        if(activity == null){
            return;
        }
        // The top activity must be a RankingListActivity, or this cast throws ClassCastException.
        PageOnclickRecordBean clickRecordBean = ((RankingListActivity)activity).getPageOnclickRecordBean();
        clickRecordBean.setButtonName(ActivityRegistry.adPrefix + "13" + fragment.currentElement.getEleValue());
        clickRecordBean.setPosition(position);
        clickRecordBean.setValue(resVo.getCode());
        clickRecordBean.setType("res");
        AppCommon.getInstance().getBaseHelper().sendClickLog(clickRecordBean);
        if (fragment.playerFragment.playerService != null) {
            fragment.playerFragment.playerService.stopPlayback();
        }
        //停止播放，重置相关信息
        fragment.playerFragment.playListManager.setPlayValue(null);
        fragment.playerFragment.playListManager.setPlayType(null);
        fragment.playerFragment.playListManager.reset();
        fragment.playerFragment.playLittleVideo(ResTypeKeys.RES_TYPE, resVo.getCode(), position, "RankingListFragment");
    }
}
