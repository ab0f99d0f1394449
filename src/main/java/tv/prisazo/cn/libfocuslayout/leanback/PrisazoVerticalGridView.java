package tv.prisazo.cn.libfocuslayout.leanback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.brivetor.lxyy.R;

/**
 * Grid that scrolls vertically; its items fill a fixed number of columns.
 */
public class PrisazoVerticalGridView extends PrisazoBaseGridView {

    public PrisazoVerticalGridView(Context context) {
        this(context, null);
    }

    public PrisazoVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrisazoVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrisazoVerticalGridView);
        setNumColumns(a.getInt(R.styleable.PrisazoVerticalGridView_numberOfColumns, 1));
        a.recycle();
    }

    /**
     * One column by default.
     */
    public void setNumColumns(int numColumns) {
        layoutManager.setNumRows(numColumns);
    }
}
