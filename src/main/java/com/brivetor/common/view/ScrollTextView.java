/*
 * A single-line text view that cuts off at the end with an ellipsis by default and scrolls as an
 * endless marquee after setMyFocus(true).
 */
package com.brivetor.common.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 自动滚动的TextView
 */

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        // A limit of -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
    /**
     * 切换滚动状态
     *
     * @param event true 时跑马灯滚动，false 时末尾省略显示
     */
    public void setMyFocus(boolean event) {
        if (event) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * 重写isFocused()，始终视为获得焦点，使跑马灯可以滚动
     */
    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it reports focus, so always returning true lets the
        // text scroll without real focus.
        return true;
    }
}
