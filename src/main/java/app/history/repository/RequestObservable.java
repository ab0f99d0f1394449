/*
 * Runs HistoryPresenter's request when an observer subscribes. It posts the body as JSON to
 * Okhttps_host.Host_rop plus the relative url and hands the emitter to RequestSubscriber, so each
 * subscription sends a new post.
 */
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

	RequestObservable(HistoryPresenter historyPresenter, String url, Object body, Class clazz) {
		presenter = historyPresenter;
		this.url = url;
		this.body = body;
		this.clazz = clazz;
	}

	@Override
	public void subscribe(ObservableEmitter emitter) {
		HttpHelper.postJson(Okhttps_host.Host_rop + url, body, new RequestSubscriber(this, clazz, emitter));
	}
}
