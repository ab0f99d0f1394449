package tv.prisazo.cn.libfocuslayout.leanback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.brivetor.lxyy.R;

/**
 * Grid that scrolls horizontally; its items fill a fixed number of rows.
 */
public class PrisazoHorizontalGridView extends PrisazoBaseGridView {

    public PrisazoHorizontalGridView(Context context) {
        this(context, null);
    }

    public PrisazoHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrisazoHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrisazoHorizontalGridView);
        setNumRows(a.getInt(R.styleable.PrisazoHorizontalGridView_numberOfRows, 1));
        a.recycle();
    }

    /**
     * One row by default.
     */
    public void setNumRows(int numRows) {
        layoutManager.setNumRows(numRows);
    }
}
