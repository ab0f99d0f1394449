/*
 * Turns clicks on the home fragment's fixed buttons and grid tiles into a click log plus
 * navigation. Each click takes the activity's shared click-record bean, sets its page fields and a
 * button name, sends it through baseRecorder, then opens the target screen through baseCommon. The
 * three fixed buttons are matched by view identity. A grid tile is matched by its index in
 * gridItems, and that index selects the element from the loaded page's layrecs, so the two lists
 * must stay in the same order.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class HomeButtonClickListener implements View.OnClickListener {


    /**
     * Owning fragment; its views, activity, gridItems and pageResponse are read directly on every
     * click.
     */
    final KsingHomeFragment homeFragment;

    HomeButtonClickListener(KsingHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // The same bean instance is filled in place on each click, so a field set by an earlier
        // grid click, such as value, type or position, stays in it until it is overwritten.
        PageOnclickRecordBean pageOnclickRecordBean = homeFragment.activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setPage("lck");
        pageOnclickRecordBean.setPageName("乐唱K");
        // The choose-song button opens the search screen with argument 1 and returns at once, so
        // the later checks never run for it.
        if (v == homeFragment.gflChooseSong) {
            pageOnclickRecordBean.setButtonName("adlxyy07001");
            homeFragment.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            homeFragment.activity.baseCommon.openSearchPoint(1);
            return;
        }
        if (v == homeFragment.gflMySongList) {
            pageOnclickRecordBean.setButtonName("adlxyy07002");
            homeFragment.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            homeFragment.activity.baseCommon.openPlaybill();
        }
        if (v == homeFragment.gflMyCollect) {
            pageOnclickRecordBean.setButtonName("adlxyy07003");
            homeFragment.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            homeFragment.activity.baseCommon.openCollectOrPlaybill(true);
        }
        // Grid tiles only resolve after HomePageCallback has stored a successful response; before
        // that, tile clicks log and open nothing.
        if (homeFragment.pageResponse != null) {
            if (homeFragment.pageResponse.getPage() != null) {
                if (homeFragment.pageResponse.getPage().getLayrecs() != null) {
                    // Scans for the clicked tile, and its index i picks layrecs.get(i) as the
                    // element bound to that tile.
                    for (int i = 0; i < homeFragment.gridItems.size(); i++) {
                        if (v == homeFragment.gridItems.get(i)) {
                            // When the page has fewer layrecs than grid tiles, a click on a tile
                            // with no element does nothing.
                            if (homeFragment.pageResponse.getPage().getLayrecs().size() > i) {
                                if (homeFragment.pageResponse.getPage().getLayrecs().get(i) != null) {
                                    ElementVo vo = homeFragment.pageResponse.getPage().getLayrecs().get(i);
                                    // Tile names continue after the three fixed buttons: tile 0
                                    // gives "adlxyy07004", tile 2 gives "adlxyy07006".
                                    pageOnclickRecordBean.setButtonName("adlxyy0700" + (i + 4));
                                    pageOnclickRecordBean.setValue(vo.getEleValue());
                                    pageOnclickRecordBean.setType(vo.getEleType());
                                    pageOnclickRecordBean.setPosition(i);
                                    homeFragment.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
                                    // The element type, compared case-insensitively, chooses the
                                    // target: "plist" opens a titled playbill, "art" an artist
                                    // page and "res" the KTV screen; any other type goes to
                                    // skipWithFlag with the element's type, value and resource
                                    // type.
                                    if ("plist".equalsIgnoreCase(vo.getEleType())) {
                                        homeFragment.activity.baseCommon.openPlaybillWithTitle(vo.getEleValue(), vo.getImageVC(), vo.getImgDesA());
                                    } else if ("art".equalsIgnoreCase(vo.getEleType())) {
                                        homeFragment.activity.baseCommon.openArtist(vo.getEleValue());
                                    } else if ("res".equalsIgnoreCase(vo.getEleType())) {
                                        homeFragment.activity.baseCommon.openKtv(vo.getEleValue(), false);
                                    } else {
                                        homeFragment.activity.baseCommon.skipWithFlag(vo.getEleType(), vo.getEleValue(), vo.getResType(), 0, true);
                                    }
                                }
                            }
                            // The loop stops at the first matching tile, even when no element
                            // existed for that index.
                            break;
                        }
                    }
                }
            }
        }

    }
}
