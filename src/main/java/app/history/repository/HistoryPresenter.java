package app.history.repository;

import android.content.Context;

import app.util.Logger;

import c.a.C;
import c.a.a.b.b_2;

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
		historymergerequest.memberId = UserConfig.getMemberId();
		// The body is logged when the observable is built. Success goes to ResponseConsumer and
		// errors go to ToastErrorConsumer.
		addSubscription(requestObservable("user/store/res/merge", historymergerequest, Response.class).c(c.a.l.b_2.b()).a(b_2.a()).b(responseConsumer(datacallback), toastErrorConsumer(context)));
	}

	@Override
	public void deletePlayHistory(Context context, String userId, DataCallback<Response> callback) {
		HistoryPlayDelRequest historyplaydelrequest = new HistoryPlayDelRequest();
		historyplaydelrequest.setProject(ConstantValue.project);
		historyplaydelrequest.setResType(1);
		historyplaydelrequest.setUserId(userId);
		// No codes are set, matching range 1 in deleteStoreItems, where codes are left out.
		historyplaydelrequest.setRange(1);

		addSubscription(requestObservable("user/play/del/res", historyplaydelrequest, Response.class).c(c.a.l.b_2.b()).a(b_2.a()).b(responseConsumer(callback), toastErrorConsumer(context)));
	}

	private <X extends Response> c.a.e.g_2<X> responseConsumer(DataCallback<X> callback) {
		return new ResponseConsumer(this, callback);
	}

	private c.a.e.g_2<Throwable> toastErrorConsumer(Context context) {
		return new ToastErrorConsumer(this, context);
	}

	/**
	 * Only logs and wraps. The request is sent later, by RequestObservable, when subscribed.
	 */
	private <T, Y> C<T> requestObservable(final String url, final Y body, final Class<T> clazz) {
		Logger.d("==>", url + "==>" + gson.toJson(body));
		return C.a(new RequestObservable(this, url, body, clazz));
	}

	/**
	 * Always null; no paged data is served from here.
	 */
	@Override
	protected C<Object> getDataObservable(PageRequest2 pagerequest2) {
		return null;
	}
}
