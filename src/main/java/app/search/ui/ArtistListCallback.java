/*
 * Fills the recommend screen's hot-singer list from an artist-list response. Data is replaced only
 * when the response is non-null, has the success code and carries a payload. Otherwise the list is
 * left as it was, and transport errors are only logged.
 */
package app.search.ui;

import com.brivetor.common.bean.response.ArtistListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;

class ArtistListCallback extends ResponseCallback<ArtistListResponse> {

	final SearchRecommendFragment owner;

	ArtistListCallback(SearchRecommendFragment fragment, Class clazz) {
		super(clazz);
		this.owner = fragment;
	}

	@Override
	public void onSuccess(ArtistListResponse response) {
		if (response != null && response.getCode() == ConstantCode.code_success && response.getPb() != null) {
			owner.hotSingerAdapter.resetData(response.getPb().getDataList());
		}
	}

	@Override
	public void onError(okhttp3.Call call, Exception e, int id) {
		Logger.error(SearchRecommendFragment.TAG, "onError, e = " + e.getMessage());
	}
}
