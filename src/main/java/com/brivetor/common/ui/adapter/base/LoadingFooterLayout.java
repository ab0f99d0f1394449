package com.brivetor.common.ui.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row of LoadMoreAdapter. Normal shows an empty row, Loading a spinner and text, Error a
 * clickable retry text and End a no-more-data text.
 */
public class LoadingFooterLayout extends FrameLayout {

    public enum State {
        Normal, Loading, Error, End
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private State state = State.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;
    OnRetryListener retryListener;

    public LoadingFooterLayout(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        int size = padding * 2;
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, 0, 0, 0);
        content.addView(textView);

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setOnClickListener(new RetryClickListener(this));
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                textView.setClickable(false);
                break;
            case Error:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("加载失败，点击重试");
                textView.setClickable(true);
                break;
            case End:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                textView.setClickable(false);
                break;
            case Normal:
            default:
                // Stays laid out (empty), so reaching it still counts as reaching the list end.
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("");
                textView.setClickable(false);
                break;
        }
    }
}
