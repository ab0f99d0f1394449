/*
 * Fills the recommend screen's hot-song list from a resource-list response. Data is replaced only
 * on the success code with a non-null payload. Errors are only logged and leave the current list
 * as it is.
 */
package app.search.ui;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;

class ResListCallback extends ResponseCallback<ResListResponse> {

	final SearchRecommendFragment owner;

	ResListCallback(SearchRecommendFragment fragment, Class clazz) {
		super(clazz);
		this.owner = fragment;
	}

	@Override
	public void onSuccess(ResListResponse response) {
		if (response != null && response.getCode() == ConstantCode.code_success && response.getPb() != null) {
			owner.hotSongAdapter.resetData(response.getPb().getDataList());
		}
	}

	@Override
	public void onError(okhttp3.Call call, Exception e, int id) {
		Logger.error(SearchRecommendFragment.TAG, "onError, e = " + e.getMessage());
	}
}
