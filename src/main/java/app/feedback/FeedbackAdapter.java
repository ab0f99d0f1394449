/*
 * A RecyclerView adapter that lists feedback problems, one row per item with a scrolling title.
 * Rows with flag 0 are sorted to the top, and rows whose flag is 1 are disabled. A click goes
 * through FeedbackClickListener to the data source's addFeedBack. FeedbackSubmitCallback then
 * marks that item flagged, re-sorts, rebinds and tells the listener. The firstFocused field is
 * shared with that callback: binding sets it once so that only the first enabled row bound takes
 * focus, and a successful submit clears it so the next rebind moves focus again.
 */
package app.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lib_member.bean.FeedBackVo;
import com.brivetor.lib_member.datasource.MemberDataSource;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {
    List<FeedBackVo> feedbackList = new ArrayList<>();
    MemberDataSource feedbackApi;
    /**
     * Set on the first enabled bind so only one row requests focus per pass;
     * FeedbackSubmitCallback resets it to false.
     */
    boolean firstFocused = false;
    OnFeedbackSubmittedListener listener;

    public FeedbackAdapter(MemberDataSource api, OnFeedbackSubmittedListener listener) {
        super();
        this.feedbackApi = api;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return feedbackList.size();
    }

    /**
     * The caller's list is sorted in place before it is copied, so the passed list is reordered
     * too.
     */
    public void resetData(List<FeedBackVo> result) {
        feedbackList.clear();
        sortByFlag(result);
        feedbackList.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_feedback_layout, parent, false);
        return new FeedbackViewHolder(itemView);
    }

    /**
     * 排序是优先显示没反馈过的
     */
    final void sortByFlag(List<FeedBackVo> result) {
        // Collections.sort is stable, so rows keep their incoming order inside each group.
        Collections.sort(result, new FeedbackFlagComparator(this));
    }

    public void clear() {
        if (feedbackList != null) {
            feedbackList.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        FeedBackVo feedback = feedbackList.get(position);
        holder.titleView.setText(feedback.problem);
        if (feedback.flag == 1) {
            setItemEnabled(holder.container, false);
        } else {
            setItemEnabled(holder.container, true);
            if (!firstFocused) {
                firstFocused = true;
                holder.container.requestFocus();
            }
        }
        // Listeners are recreated on every bind, so the captured position matches the row's place
        // after a re-sort and rebind.
        holder.container.setOnClickListener(new FeedbackClickListener(this, feedback, position));
        holder.container.setOnFocusChangeListener(new FeedbackFocusListener(this, holder));
    }

    public void setItemEnabled(View itemView, boolean enabled) {
        itemView.setEnabled(enabled);
        itemView.setFocusable(enabled);
        itemView.setClickable(enabled);
    }

    protected class FeedbackViewHolder extends RecyclerView.ViewHolder {

        ScrollTextView titleView;
        private View container;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.fl_container);
        }
    }

    public interface OnFeedbackSubmittedListener {
        public void onFeedbackSubmitted(int problemId, int position);
    }
}
