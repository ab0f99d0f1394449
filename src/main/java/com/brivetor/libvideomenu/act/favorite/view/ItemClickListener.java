/*
 * Turns a click on either grid of YourFavoriteActivity into a click-log record and then opens the
 * video player at that position. The grid that was clicked is told apart by identity against
 * favoriteGrid and hotGrid, and the position is checked against that grid's adapter list before
 * any item is read. The two grids differ in the player type passed and in the offset used to build
 * the logged button name.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.view.View;

import app.clickrecord.HomePageEntry;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.common.constant.ConstantCommon;

class ItemClickListener implements MyPrisazoVerticalGridView.OnItemClickListener {
    final YourFavoriteActivity activity;

    ItemClickListener(YourFavoriteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(MyPrisazoVerticalGridView parent, View itemView, int position) {
        // The same listener is set on both grids, so the parent reference picks which adapter and
        // which player type apply.
        if (parent == activity.favoriteGrid) {
            // The position comes from getChildLayoutPosition and can be RecyclerView.NO_POSITION
            // (-1) for a view not yet laid out, so the range check also drops such clicks.
            if (position >= 0 && position < activity.favoriteAdapter.getItems().size()) {
                ResVo resVo = activity.favoriteAdapter.getItems().get(position);
                PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
                pageOnclickRecordBean.setPosition(position);
                pageOnclickRecordBean.setType("res");
                pageOnclickRecordBean.setValue(resVo.getCode());
                // Favourite button names count from 1: position 0 is formatted from 1, and
                // position 11, the last of the 12 requested, from 12.
                pageOnclickRecordBean.setButtonName(HomePageEntry.formatFavoriteId(position+1, 13));
                pageOnclickRecordBean.setButtonByName(HomePageEntry.YourFavoriteActivity.byName);
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                // The player gets the same list type as its first two arguments plus the clicked
                // index.
                activity.baseCommon.openVideoPlayer(ConstantCommon.type_recommend,ConstantCommon.type_recommend,position);
            }

        } else if (parent == activity.hotGrid) {
            if (position >= 0 && position < activity.hotAdapter.getItems().size()) {
                SechResVo resVo = activity.hotAdapter.getItems().get(position);
                PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
                pageOnclickRecordBean.setPosition(position);
                // Hot ids start at 14: position 0 gives 14, and with the 8 hot items the activity
                // requests, position 7 gives 21.
                pageOnclickRecordBean.setButtonName(HomePageEntry.formatFavoriteId(position+14, 21));
                pageOnclickRecordBean.setButtonByName(HomePageEntry.YourFavoriteActivity.byName);
                pageOnclickRecordBean.setType("res");
                pageOnclickRecordBean.setValue(resVo.getCode());
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                activity.baseCommon.openVideoPlayer(ConstantCommon.type_hot_3_3,ConstantCommon.type_hot_3_3,position);
            }
        }
    }
}
