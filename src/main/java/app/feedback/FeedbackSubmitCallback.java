/*
 * Handles the result of a feedback submission. On success it toasts, sets flag 1 on the clicked
 * item, and clears firstFocused. It then re-sorts so the item moves behind unflagged ones,
 * rebinds, and reports the problem id and old position. Flag must be set before sorting for the
 * item to move. On failure it toasts the message only when it is non-empty.
 */
package app.feedback;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import com.dr.iptv.msg.res.base.Response;
import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class FeedbackSubmitCallback implements DataCallback<Response> {
    final FeedbackClickListener holder;
    final View itemView;

    FeedbackSubmitCallback(FeedbackClickListener holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onGetDataSuccess(Response response) {
        ToastUtils.showToastWithOffset(itemView.getContext(), "提交成功", 2000);
        holder.adapter.firstFocused = false;
        holder.adapter.feedbackList.get(holder.position).flag = 1;
        holder.adapter.sortByFlag(holder.adapter.feedbackList);
        holder.adapter.notifyDataSetChanged();
        holder.adapter.listener.onFeedbackSubmitted(holder.feedback.problemId, holder.position);
    }

    @Override
    public void onFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithOffset(itemView.getContext(), msg, 1000);
        }
    }
}
