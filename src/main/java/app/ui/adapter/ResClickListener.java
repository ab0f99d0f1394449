/*
 * Handles a click on a song row of WonderfulAdapter. It fills the top activity's click record with
 * the row position and resource code, sends it as a click log, and then opens the video player for
 * that code.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import app.clickrecord.ActivityRegistry;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.act.WholeWonderfulActivity;

/**
 * 单曲项点击事件：采集点击日志，再按资源编码跳转。
 */
class ResClickListener implements View.OnClickListener {
    final WonderfulAdapter owner;
    final int position;
    final ResVo res;

    ResClickListener(WonderfulAdapter owner, int position, ResVo res) {
        this.owner = owner;
        this.position = position;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // With no top activity the click does nothing, and the player is not opened.
        if (activity == null) {
            return;
        }
        // Nothing here is wrapped in try, so an exception from this cast or from logging ends the
        // click before openVideoPlayer runs.
        WholeWonderfulActivity frament = (WholeWonderfulActivity) activity;
        owner.clickRecord = frament.getPageOnclickRecordBean();
        owner.clickRecord.setButtonName(ActivityRegistry.adPrefix + "05" + owner.sourceTag);
        owner.clickRecord.setPosition(position);
        owner.clickRecord.setValue(res.getCode());
        owner.clickRecord.setType("res");
        AppCommon.getInstance().getBaseHelper().sendClickLog(owner.clickRecord);
        owner.imageLoader.openVideoPlayer("res", res.getCode(), 0);
    }
}
