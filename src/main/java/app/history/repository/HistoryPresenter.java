/*
 * Sends history requests to fixed paths under Okhttps_host.Host_rop and delivers the results to
 * DataCallbacks on the Android main thread. Each call builds a request, wraps the post in an
 * Observable through RequestObservable, runs it on the io scheduler and registers the subscription
 * with the base class through addSubscription. ResponseConsumer turns success-coded replies into
 * onGetDataSuccess and all others into onFailed, while ToastErrorConsumer shows a toast for stream
 * errors. The one Gson instance serves logging both here and in ResponseConsumer.
 */
package app.history.repository;

import android.content.Context;

import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dr.iptv.msg.res.base.Response;
import com.google.gson.Gson;
import com.brivetor.common.bean.request.HistoryMergeRequest;
import com.brivetor.common.bean.request.HistoryPlayDelRequest;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.process.constant.ConstantValue;

import tv.prisazo.cn.libfocuslayout.mvp.BaseDataSource;
import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;
import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class HistoryPresenter extends BaseDataSource<DataCallback<Object>, Object> implements HistoryView {

	Gson gson;
	public HistoryPresenter() {
		gson  = new Gson();
	}

	@Override
	public void mergeHistory(Context context, DataCallback<Response> datacallback) {
		HistoryMergeRequest historymergerequest = new HistoryMergeRequest();
		historymergerequest.project = ConstantValue.project;
		historymergerequest.userId = UserConfig.getUserId();
		// Sends the member id from UserConfig along with the user id, while deletePlayHistory
		// takes the user id from its caller instead.
		historymergerequest.memberId = UserConfig.getMemberId();
		addSubscription(requestObservable("user/store/res/merge", historymergerequest, Response.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseConsumer(datacallback), toastErrorConsumer(context)));
	}

	@Override
	public void deletePlayHistory(Context context, String userId, DataCallback<Response> callback) {
		HistoryPlayDelRequest deleteRequest = new HistoryPlayDelRequest();
		deleteRequest.setProject(ConstantValue.project);
		deleteRequest.setResType(1);
		deleteRequest.setUserId(userId);
		// range 1 is the value ResDataRepository marks as delete-all, and no codes are set here.
		deleteRequest.setRange(1);

		addSubscription(requestObservable("user/play/del/res", deleteRequest, Response.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseConsumer(callback), toastErrorConsumer(context)));
	}

	private <X extends Response> io.reactivex.functions.Consumer<X> responseConsumer(DataCallback<X> callback) {
		return new ResponseConsumer(this, callback);
	}

	private io.reactivex.functions.Consumer<Throwable> toastErrorConsumer(Context context) {
		return new ToastErrorConsumer(this, context);
	}

	/**
	 * The body is logged when the Observable is built, so the log line appears even if nothing
	 * ever subscribes.
	 */
	private <T, Y> Observable<T> requestObservable(final String url, final Y body, final Class<T> clazz) {
		Logger.d("==>", url + "==>" + gson.toJson(body));
		return Observable.create(new RequestObservable(this, url, body, clazz));
	}

	@Override
	protected Observable<Object> getDataObservable(PageRequest2 request) {
		return null;
	}
}
