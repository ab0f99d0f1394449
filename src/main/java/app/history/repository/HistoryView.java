package app.history.repository;

import android.content.Context;

import com.dr.iptv.msg.res.base.Response;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

/**
 * History operations. Each result is delivered through the DataCallback passed in.
 */
public interface HistoryView {
	void deletePlayHistory(Context context, String userid, DataCallback<Response> callback);

	void mergeHistory(Context context, DataCallback<Response> callback);
}
