/*
 * Handles stream errors for HistoryPresenter by showing a fixed toast with the value 3000 through
 * ToastUtils, ignoring the throwable itself. Nothing is shown when the context is null.
 */
package app.history.repository;

import android.content.Context;

import app.util.ToastUtils;

class ToastErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final HistoryPresenter presenter;
    final Context context;

    ToastErrorConsumer(HistoryPresenter historyPresenter, Context context) {
        presenter = historyPresenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        if (context != null)
            ToastUtils.showToastWithOffset(context, "\u670D\u52A1\u9519\u8BEF", 3000);
    }
}
