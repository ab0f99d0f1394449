/*
 * Single-line text view that reports itself as always focused. TextView only runs a marquee on a
 * focused view, so this lets the MARQUEE ellipsis scroll without real focus. setMyFocus switches
 * between scrolling and an end ellipsis.
 */
package com.brivetor.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {
    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    private void configure() {
        setSingleLine(true);
        // -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public boolean isFocused() {
        // Keeps marquee running even when another view holds real focus.
        return true;
    }

    public void setMyFocus(boolean hasFocus) {

        if(hasFocus){
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else{
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
}
