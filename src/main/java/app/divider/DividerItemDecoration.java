/*
 * Adds space around RecyclerView items and can draw divider bars between them. getItemOffsets
 * gives every item the inset offsetEnd on all four sides. onDraw paints bars only after
 * setDrawEnabled(true) and picks a pass by orientation. Each pass draws the current drawable if
 * one is set and also fills the same rectangle with paint when the color constructor created it.
 * The pass for a VERTICAL list divides by spanCount, so setSpanCount must be called with a nonzero
 * value before drawing is enabled for that orientation.
 */
package app.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

/**
 * 分隔条条
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so obtainStyledAttributes returns the theme's list divider
     * at index 0.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    /**
     * 分隔条的宽度
     */
    private int dividerSize = 2;
    /**
     * 方向
     */
    private int orientation;
    /**
     * 分隔条绘画板
     */
    private Drawable divider;
    /**
     * Created only by the color constructor; while it is null, both passes skip the filled
     * rectangle.
     */
    private Paint paint;

    private float dividerWidth;

    /**
     * Half of spanCount, rounded down (5 gives 2); the row and column tests work in groups of this
     * size.
     */
    private int halfSpan;

    /**
     * The gap between a child's bottom margin and the bar drawn below it; the color constructor
     * fills it from its dividerSize argument.
     */
    private int offsetStart;

    /**
     * The inset on every side of each item, and the gap before each bar in drawHorizontal; it
     * stays 0 unless the color constructor sets it from margin.
     */
    private int offsetEnd;

    private int spanCount;

    private boolean drawEnabled;

    /**
     * Rejects any orientation other than the two LinearLayoutManager constants, then loads the
     * theme divider; the other constructors chain here, so they get the same check and default
     * drawable.
     */
    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        dividerWidth = context.getResources().getDimension(R.dimen.width_75);
        a.recycle();
    }


    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * Keeps the theme drawable and adds a solid fill, while the bar thickness keeps its default of
     * 2. For example, (ctx, HORIZONTAL, 4, 10, color) pads each item by 10 on every side and
     * starts each bar 4 below its child.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int margin, int color) {
        this(context, orientation);
        this.offsetStart = dividerSize;
        this.offsetEnd = margin;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        halfSpan = spanCount / 2;
    }

    /**
     * Adding a multiple of halfSpan leaves the remainder unchanged, so this reduces to position %
     * halfSpan == halfSpan - 1; with halfSpan 3 it is true for positions 2, 5 and 8.
     */
    private boolean isLastColumn(int position) {
        return ((position + (position / halfSpan + 1) * halfSpan) % halfSpan) == halfSpan - 1;
    }

    private boolean isFirstColumn(int position) {
        return ((position + (position / halfSpan + 1) * halfSpan) % halfSpan ) == 0;
    }

    /**
     * Accepts the first halfSpan positions of each spanCount block: with spanCount 6 it accepts
     * 0–2 and 6–8 and rejects 3–5.
     */
    private boolean isFirstRow(int pos) {
        return pos % spanCount <= halfSpan - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = offsetEnd;
        outRect.left = offsetEnd;
        outRect.top = offsetEnd;
        outRect.bottom = offsetEnd;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawEnabled) {
            // A VERTICAL list runs drawHorizontal, which draws full-height bars to the right of
            // children; a HORIZONTAL list runs drawVertical, which draws full-width bars below
            // children.
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        } else {
            super.onDraw(c, parent, state);
        }
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    /**
     * With child bottom 200, bottomMargin 0, offsetStart 4 and dividerSize 2, the bar spans top
     * 204 to bottom 206, across the parent's width inside its padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin + offsetStart;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * With child right 300, rightMargin 0, offsetEnd 10 and dividerSize 2, the bar spans 310 to
     * 312, across the parent's height inside its padding.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // i is the index among attached children, not the adapter position, so which children
            // pass the test depends on what is on screen.
            if (isFirstRow(i)) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin + offsetEnd;
                final int right = left + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }
}
