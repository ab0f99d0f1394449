/*
 * Forwards focus changes on a feedback row's container to its ScrollTextView title through
 * setMyFocus, so the title's scrolling follows the row's focus.
 */
package app.feedback;

import android.view.View;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackAdapter adapter;
    final FeedbackAdapter.FeedbackViewHolder holder;

    FeedbackFocusListener(FeedbackAdapter adapter, FeedbackAdapter.FeedbackViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        holder.titleView.setMyFocus(hasFocus);
    }
}
