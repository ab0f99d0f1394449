/*
 * Clicking a history keyword logs a "搜索" button click with that keyword and sets skipHistory on
 * the recommend fragment. It then posts a SearchEvent carrying the keyword on EventBus.
 * KeyboardFragment.setSearchResult receives that event and shows the keyword in the search box.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.libsearch.model.SearchEvent;

import org.greenrobot.eventbus.EventBus;

class SearchClickListener implements View.OnClickListener {
    final SearchHistoryAdapter owner;
    final String keyword;

    SearchClickListener(SearchHistoryAdapter owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        PageOnclickRecordBean record = owner.owner.activity.getPageOnclickRecordBean(SearchClickListener.class.getSimpleName());
        record.setButtonName("搜索");
        record.setValue(keyword);
        record.setType("");
        owner.owner.activity.baseRecorder.sendClickLog(record);
        owner.owner.skipHistory = true;
        EventBus.getDefault().post(new SearchEvent(keyword));
    }
}
