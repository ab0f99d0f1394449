package tv.prisazo.cn.libfocuslayout.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for a TV remote, laid out by its own PrisazoGridLayoutManager. The item that holds
 * focus is the selected item and is drawn last, so a zoomed item covers its neighbours.
 */
public abstract class PrisazoBaseGridView extends RecyclerView {

    /**
     * The focused item is scrolled to the alignment line (the middle of the grid by default).
     */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    /**
     * The grid scrolls only as far as needed to show the focused item.
     */
    public static final int FOCUS_SCROLL_ITEM = 1;

    final PrisazoGridLayoutManager layoutManager;
    private OnKeyInterceptListener onKeyInterceptListener;
    private int verticalSpacing;
    private int horizontalSpacing;
    private ItemDecoration spacingDecoration;

    /**
     * Sees every key event before the grid and its items; returning true consumes the event.
     */
    public interface OnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    PrisazoBaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        layoutManager = new PrisazoGridLayoutManager(this, orientation);
        setLayoutManager(layoutManager);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        // A changed item is rebound in its own view, as on leanback's grids: a change animation
        // would put a second view of the item beside the one that holds the focus.
        ((androidx.recyclerview.widget.SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        onKeyInterceptListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onKeyInterceptListener != null && onKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Selects the item at the adapter position, scrolls it into place and, when the grid has
     * focus, moves the focus to it.
     */
    public void setSelectedPosition(int position) {
        layoutManager.setSelection(position);
    }

    /**
     * Position of the selected item, or NO_POSITION while the grid is empty.
     */
    public int getSelectedPosition() {
        return layoutManager.getSelection();
    }

    /**
     * One of FOCUS_SCROLL_ALIGNED and FOCUS_SCROLL_ITEM.
     */
    public void setFocusScrollStrategy(int scrollStrategy) {
        layoutManager.setFocusScrollStrategy(scrollStrategy);
    }

    /**
     * Pixels added to the alignment point inside the focused item, towards the end of the scroll
     * direction.
     */
    public void setItemAlignmentOffset(int offset) {
        layoutManager.setItemAlignmentOffset(offset);
    }

    /**
     * Alignment point inside the focused item as a percentage of its size; 50 is the middle.
     */
    public void setItemAlignmentOffsetPercent(float offsetPercent) {
        layoutManager.setItemAlignmentOffsetPercent(offsetPercent);
    }

    /**
     * Space in pixels between two rows of a vertical grid or two items of a column of a
     * horizontal grid.
     */
    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        updateSpacing();
    }

    /**
     * Space in pixels between two columns of a vertical grid or two items of a row of a
     * horizontal grid.
     */
    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        updateSpacing();
    }

    private void updateSpacing() {
        if (spacingDecoration == null) {
            spacingDecoration = new SpacingDecoration();
            addItemDecoration(spacingDecoration);
        } else {
            invalidateItemDecorations();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Focus given to the grid goes to the selected item first.
        if (isComputingLayout()) {
            return false;
        }
        View view = layoutManager.findViewByPosition(layoutManager.getSelection());
        if (view != null && view.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The focused child moves to the end of the drawing order; the others keep theirs.
        View focused = getFocusedChild();
        int focusIndex = focused == null ? -1 : indexOfChild(focused);
        if (focusIndex < 0 || drawingPosition < focusIndex) {
            return drawingPosition;
        }
        return drawingPosition < childCount - 1 ? drawingPosition + 1 : focusIndex;
    }

    /**
     * Puts the spacing between rows and columns only, none at the grid's edges. Each column gives
     * up the same width, so all columns stay equally wide.
     */
    private class SpacingDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                    || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                return;
            }
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = manager.getSpanCount();
            int spanIndex = lp.getSpanIndex();
            boolean firstLine = manager.getSpanSizeLookup()
                    .getSpanGroupIndex(lp.getViewLayoutPosition(), spanCount) == 0;
            boolean vertical = manager.getOrientation() == VERTICAL;
            int lineSpacing = vertical ? verticalSpacing : horizontalSpacing;
            int spanSpacing = vertical ? horizontalSpacing : verticalSpacing;
            // With 3 columns and spacing 30 the columns give up 0+20, 10+10 and 20+0 pixels.
            int start = spanIndex * spanSpacing / spanCount;
            int end = spanSpacing - (spanIndex + lp.getSpanSize()) * spanSpacing / spanCount;
            int before = firstLine ? 0 : lineSpacing;
            if (vertical) {
                outRect.set(start, before, end, 0);
            } else {
                outRect.set(before, start, 0, end);
            }
        }
    }
}
