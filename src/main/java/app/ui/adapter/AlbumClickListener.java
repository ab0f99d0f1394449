/*
 * Handles a click on an album row of WonderfulAdapter. It fills the top activity's click record,
 * sends it as a click log, then navigates through the adapter's PageJumper using the album code.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import app.clickrecord.ActivityRegistry;
import com.brivetor.common.bean.response.AlbumVo;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.libmain.act.WholeWonderfulActivity;

/**
 * 专辑项点击事件：采集专辑点击日志，再按专辑编码跳转。
 */
class AlbumClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the shared clickRecord slot, the sourceTag used in the button name, and
     * the PageJumper used for the jump.
     */
    final WonderfulAdapter owner;
    final int position;
    final AlbumVo album;

    AlbumClickListener(WonderfulAdapter owner, int position, AlbumVo album) {
        this.owner = owner;
        this.position = position;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        try {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // Returning here leaves onClick entirely, so with no top activity neither the log nor
            // the jump happens.
            if (topActivity == null) {
                return;
            }
            WholeWonderfulActivity wonderfulActivity = (WholeWonderfulActivity) topActivity;
            owner.clickRecord = wonderfulActivity.getPageOnclickRecordBean();
            owner.clickRecord.setButtonName(ActivityRegistry.adPrefix + "05" + owner.sourceTag);
            owner.clickRecord.setPosition(position);
            owner.clickRecord.setValue(album.code);
            owner.clickRecord.setType("res");
            AppCommon.getInstance().getBaseHelper().sendClickLog(owner.clickRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.imageLoader.skipDefault("album", album.code, 1, 0);
    }
}
