/*
 * Reports a Response to the DataCallback after logging it as JSON with the presenter's Gson. A
 * success code calls onGetDataSuccess. A null response or any other code calls onFailed with a
 * fixed message or the server text, and a null callback drops both.
 */
package app.history.repository;

import app.util.Logger;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.process.constant.ConstantCode;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class ResponseConsumer implements io.reactivex.functions.Consumer {
	final HistoryPresenter presenter;
	final DataCallback callback;

	ResponseConsumer(HistoryPresenter historyPresenter, DataCallback dataCallback) {
		presenter = historyPresenter;
		callback = dataCallback;
	}

	public void accept(Response response) {
		Logger.d("==>", presenter.gson.toJson(response));
		if (response != null && response.getCode() == ConstantCode.code_success) {
			if (callback != null)
				callback.onGetDataSuccess(response);
		} else
		if (callback != null)
			callback.onFailed(response == null ? "\u6570\u636E\u9519\u8BEF" : response.getText());
	}

	@Override
	public void accept(Object obj) {
		accept((Response)obj);
	}
}
