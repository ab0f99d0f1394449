/*
 * Searches again for a history keyword: it logs the click and then posts a SearchRequestEvent.
 * Before posting, it sets the fragment's skipLoadNext, so the next addSearchHistory call does not
 * add the keyword again and only clears the flag.
 */
package app.search.ui;

import android.view.View;

import app.event.SearchRequestEvent;

import com.brivetor.common.bean.PageOnclickRecordBean;

import org.greenrobot.eventbus.EventBus;

class SearchHistoryClickListener implements View.OnClickListener {

	final SearchHistoryAdapter owner;
	final String keyword;

	SearchHistoryClickListener(SearchHistoryAdapter adapter, String keyword) {
		this.owner = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View view) {
		// 搜索计数
		PageOnclickRecordBean pageOnclickRecordBean = owner.owner.activity.getPageOnclickRecordBean(SearchHistoryClickListener.class.getSimpleName());
		pageOnclickRecordBean.setButtonName("搜索");
		pageOnclickRecordBean.setValue(keyword);
		pageOnclickRecordBean.setType("");
		owner.owner.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);

		owner.owner.skipLoadNext = true;
		EventBus.getDefault().post(new SearchRequestEvent(keyword));
	}
}
