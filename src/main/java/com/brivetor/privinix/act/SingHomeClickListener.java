/*
 * Handles clicks on SingHomeActivity: each branch logs a click record through the activity's
 * baseRecorder, then opens a screen through baseCommon. The service icon and first entry tile
 * return at once; the other two entry tiles fall through, but they are not in gflList, so the loop
 * finds no match. A content tile routes by its layrecs element's eleType.
 */
package com.brivetor.privinix.act;

import android.view.View;

import app.clickrecord.Page07Ids;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class SingHomeClickListener implements View.OnClickListener {

  final SingHomeActivity activity;

  SingHomeClickListener(SingHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PageOnclickRecordBean recordBean = activity.getPageOnclickRecordBean();
    if (v == activity.ivService) {
      recordBean.setButtonName(Page07Ids.getBaseId());
      activity.baseRecorder.sendClickLog(recordBean);
      activity.baseCommon.openFeedback();
      return;
    }

    if (v == activity.gflChooseSong) {//点歌
      recordBean.setButtonName(Page07Ids.getIdAt(0));
      activity.baseRecorder.sendClickLog(recordBean);
      activity.baseCommon.openSearchPoint(1);
      return;
    }

    if (v == activity.gflMySongList) {//点歌列表
      // Only this branch sets the record's value, to ChoosePointSongActivity's simple name.
      recordBean.setValue(ChoosePointSongActivity.class.getSimpleName());
      recordBean.setButtonName(Page07Ids.getIdAt(1));
      activity.baseRecorder.sendClickLog(recordBean);
      activity.baseCommon.openChoosePoint();
    }

    if (v == activity.gflMyCollect) {//我的收藏
      recordBean.setButtonName(Page07Ids.getIdAt(2));
      activity.baseRecorder.sendClickLog(recordBean);
      activity.baseCommon.openCollectOrPlaybill(true);
    }

    // Without a loaded page there is no content-tile routing.
    if (activity.pageResponse == null || activity.pageResponse.getPage() == null ||
        activity.pageResponse.getPage().getLayrecs() == null) {
      return;
    }

    ElementVo elementVo;
    // Tile i logs button id i + 3 and position i, e.g. gfl4 at index 3 logs id 6, leaving ids 0 to
    // 2 for the entry tiles. A missing or null element skips both logging and navigation.
    for (int i = 0; i < activity.gflList.size(); i++) {
      if (v == activity.gflList.get(i)) {
        if (activity.pageResponse.getPage().getLayrecs().size() > i && activity.pageResponse
            .getPage().getLayrecs().get(i) != null) {
          elementVo = activity.pageResponse.getPage().getLayrecs().get(i);
          recordBean.setValue(elementVo.getEleValue());
          recordBean.setButtonName(Page07Ids.getIdAt(i + 3));
          recordBean.setType(elementVo.getEleType());
          recordBean.setPosition(i);
          activity.baseRecorder.sendClickLog(recordBean);

          // eleType is compared ignoring case: plist and art open the playbill with value and
          // imageVC (plist adds imgDesA), res opens KTV with false, and any other type goes to
          // skipWithFlag with its resType.
          if ("plist".equalsIgnoreCase(elementVo.getEleType())) {
            activity.baseCommon
              .openPlaybillWithTitle(elementVo.getEleValue(), elementVo.getImageVC(), elementVo.getImgDesA());
          } else if ("art".equalsIgnoreCase(elementVo.getEleType())) {
            activity.baseCommon.openPlaybillImage(elementVo.getEleValue(), elementVo.getImageVC());
          } else if ("res".equalsIgnoreCase(elementVo.getEleType())) {
            activity.baseCommon.openKtv(elementVo.getEleValue(), false);
          } else {
            activity.baseCommon
              .skipWithFlag(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType(), 0,
                true);
          }

        }
        break;
      }
    }
  }

}
