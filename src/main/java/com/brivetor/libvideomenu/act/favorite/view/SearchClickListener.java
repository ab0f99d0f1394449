/*
 * Logs a click on the search icon as a page-type record with position 0, its resource label and
 * the search screen's class name, and then opens the search screen.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.view.View;

import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.libsearch.act.SearchActivity;
import com.brivetor.lxyy.R;

class SearchClickListener implements View.OnClickListener {

    final YourFavoriteActivity activity;

    SearchClickListener(YourFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setPosition(0);
        pageOnclickRecordBean.setType("page");
        pageOnclickRecordBean.setButtonByName(activity.getResources().getString(R.string.byname_you_favorite_top_search));
        pageOnclickRecordBean.setValue(SearchActivity.class.getSimpleName());
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
        // Runs after the log is sent, so the click is recorded before the search screen is opened.
        activity.baseCommon.openSearch(1);
    }
}
