package app.history.repository;

import app.net.HttpHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brivetor.process.constant.Okhttps_host;

class RequestObservable implements ObservableOnSubscribe {

	final HistoryPresenter presenter;
	final String url;
	final Object body;
	final Class clazz;

	RequestObservable(HistoryPresenter historyPresenter, String url1, Object obj, Class class1) {
		presenter = historyPresenter;
		url = url1;
		body = obj;
		clazz = class1;
	}

	@Override
	public void subscribe(ObservableEmitter emitter) {
		// Each subscribe sends a new POST. The url given is a path appended to
		// Okhttps_host.Host_rop.
		HttpHelper.postJson(Okhttps_host.Host_rop + url, body, new RequestSubscriber(this, clazz, emitter));
	}
}
