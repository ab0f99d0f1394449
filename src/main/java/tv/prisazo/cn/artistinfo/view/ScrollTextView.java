/*
 * A single-line text view whose text scrolls as a marquee that repeats without end, because it
 * reports itself focused at all times. setMyFocus switches between marquee scrolling and trimming
 * the end with an ellipsis.
 */
package tv.prisazo.cn.artistinfo.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @Description: 满足能够跑马灯功能的TextView
 */

public class ScrollTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //无限循环执行跑马灯。
        setMarqueeRepeatLimit(-1);
        // Marquee scrolling only applies to single-line text, so the line mode is fixed here.
        setSingleLine(true);
    }

    /**
     * 有焦点时开启跑马灯，否则在末尾省略显示
     */
    public void setMyFocus(boolean isFocus) {
        if (isFocus) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * 始终视为有焦点，让跑马灯一定要执行起来
     */
    @Override
    public boolean isFocused() {
        // TextView starts its marquee only while focused or selected, so returning true lets it
        // scroll without the view holding real focus.
        return true;
    }
}
