/*
 * Click handler for one feedback row. It submits that row's problemId through the adapter's data
 * source and hands itself to the callback, which needs the stored adapter, item and position.
 */
package app.feedback;

import android.view.View;

import com.brivetor.lib_member.bean.FeedBackVo;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackAdapter adapter;
    final FeedBackVo feedback;
    final int position;

    FeedbackClickListener(FeedbackAdapter adapter, FeedBackVo feedback, int position) {
        this.adapter = adapter;
        this.feedback = feedback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.feedbackApi.addFeedBack(view.getContext(), feedback.problemId, new FeedbackSubmitCallback(this, view));
    }
}
