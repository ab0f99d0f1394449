package tv.prisazo.cn.libfocuslayout.leanback;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Layout manager of the Prisazo grid views. The rows of a horizontal grid (the columns of a
 * vertical one) are the spans. The selected item follows the focus and is kept at the alignment
 * line while the D-pad moves it. Focus leaves the grid only through the edges that allow it: by
 * default not through the first and last row, but through both sides.
 */
public class PrisazoGridLayoutManager extends GridLayoutManager {

    private final PrisazoBaseGridView baseGridView;
    private int focusPosition = RecyclerView.NO_POSITION;
    /**
     * Set by setSelection; the next completed layout then aligns selectionPosition and gives it
     * the focus when the grid had it.
     */
    private boolean pendingSelection;
    private int selectionPosition;
    private boolean selectionFocus;
    private boolean focusOutFront;
    private boolean focusOutEnd;
    private boolean focusOutSideStart = true;
    private boolean focusOutSideEnd = true;
    private int focusScrollStrategy = PrisazoBaseGridView.FOCUS_SCROLL_ALIGNED;
    private int itemAlignmentOffset;
    private float itemAlignmentOffsetPercent = 50f;
    private final Runnable selectionRunnable = new Runnable() {
        @Override
        public void run() {
            applySelection();
        }
    };

    PrisazoGridLayoutManager(PrisazoBaseGridView baseGridView, int orientation) {
        super(baseGridView.getContext(), 1, orientation, false);
        this.baseGridView = baseGridView;
    }

    public void setNumRows(int numRows) {
        setSpanCount(numRows);
    }

    public int getNumRows() {
        return getSpanCount();
    }

    /**
     * Whether focus may leave the grid before its first row and after its last row.
     */
    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        focusOutFront = throughFront;
        focusOutEnd = throughEnd;
    }

    public void setFocusOutAllowed(boolean allowed) {
        setFocusOutAllowed(allowed, allowed);
    }

    public void setFocusOutFront(boolean throughFront) {
        focusOutFront = throughFront;
    }

    public void setFocusOutEnd(boolean throughEnd) {
        focusOutEnd = throughEnd;
    }

    /**
     * Whether focus may leave the grid across the scroll direction, from the first or the last
     * span of a row.
     */
    public void setFocusOutSideAllowed(boolean allowed) {
        focusOutSideStart = allowed;
        focusOutSideEnd = allowed;
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        focusScrollStrategy = scrollStrategy;
    }

    public void setItemAlignmentOffset(int offset) {
        itemAlignmentOffset = offset;
    }

    public void setItemAlignmentOffsetPercent(float offsetPercent) {
        itemAlignmentOffsetPercent = offsetPercent;
    }

    public int getSelection() {
        return focusPosition;
    }

    /**
     * Takes effect after the next layout, so it may be called before the adapter's items are laid
     * out.
     */
    public void setSelection(int position) {
        focusPosition = position;
        selectionPosition = position;
        // Scrolling may take the focused item away, and the focus with it.
        selectionFocus = baseGridView.hasFocus();
        pendingSelection = true;
        if (findViewByPosition(position) == null) {
            scrollToPosition(position);
        } else {
            requestLayout();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The focused item is the selection, unless setSelection chose another one; the selection
        // is kept inside the items.
        View focused = baseGridView.getFocusedChild();
        int itemCount = state.getItemCount();
        if (!pendingSelection && focused != null && getPosition(focused) != RecyclerView.NO_POSITION) {
            focusPosition = getPosition(focused);
        } else if (itemCount == 0) {
            focusPosition = RecyclerView.NO_POSITION;
        } else if (focusPosition >= itemCount) {
            focusPosition = itemCount - 1;
        } else if (focusPosition == RecyclerView.NO_POSITION) {
            focusPosition = 0;
        }
        if (pendingSelection) {
            pendingSelection = false;
            // Scrolling is not allowed during a layout pass.
            baseGridView.post(selectionRunnable);
        }
    }

    private void applySelection() {
        View view = findViewByPosition(selectionPosition);
        if (view == null) {
            return;
        }
        focusPosition = selectionPosition;
        if (focusScrollStrategy == PrisazoBaseGridView.FOCUS_SCROLL_ALIGNED) {
            scrollBy(baseGridView, getAlignmentDelta(view), true);
        }
        if ((selectionFocus || baseGridView.hasFocus()) && !view.hasFocus()) {
            view.requestFocus();
        }
    }

    /**
     * Distance from the alignment line, the middle of the grid, to the alignment point of the
     * item; positive when the item lies beyond the line.
     */
    private int getAlignmentDelta(View view) {
        if (getOrientation() == VERTICAL) {
            int itemAlign = view.getTop() + itemAlignmentOffset
                    + (int) (view.getHeight() * itemAlignmentOffsetPercent / 100);
            return itemAlign - (getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        }
        int itemAlign = view.getLeft() + itemAlignmentOffset
                + (int) (view.getWidth() * itemAlignmentOffsetPercent / 100);
        return itemAlign - (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2);
    }

    /**
     * Scrolling stops at the first and last item, so items near the ends stay off the line.
     */
    private void scrollBy(RecyclerView parent, int delta, boolean immediate) {
        int dx = getOrientation() == VERTICAL ? 0 : delta;
        int dy = getOrientation() == VERTICAL ? delta : 0;
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        int position = getPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            focusPosition = position;
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        if (focusScrollStrategy != PrisazoBaseGridView.FOCUS_SCROLL_ALIGNED) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        int delta = getAlignmentDelta(child);
        if (delta == 0) {
            return false;
        }
        scrollBy(parent, delta, immediate);
        return true;
    }

    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction,
                                   int focusableMode) {
        // Focus coming from outside the grid can only land on the selected item.
        if (recyclerView.hasFocus()) {
            return false;
        }
        View view = findViewByPosition(focusPosition);
        if (view == null) {
            return false;
        }
        int count = views.size();
        view.addFocusables(views, direction, focusableMode);
        return views.size() > count;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Returning the focused view keeps the focus where it is.
        View item = findContainingItemView(focused);
        int itemCount = getItemCount();
        if (item == null || itemCount == 0) {
            return null;
        }
        int position = getPosition(item);
        boolean vertical = getOrientation() == VERTICAL;
        int spanCount = getSpanCount();
        SpanSizeLookup lookup = getSpanSizeLookup();
        int line = lookup.getSpanGroupIndex(position, spanCount);
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        boolean blocked;
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_LEFT:
                if (vertical == (direction == View.FOCUS_UP)) {
                    blocked = !focusOutFront && line == 0;
                } else {
                    blocked = !focusOutSideStart && spanIndex == 0;
                }
                break;
            case View.FOCUS_DOWN:
            case View.FOCUS_RIGHT:
                if (vertical == (direction == View.FOCUS_DOWN)) {
                    blocked = !focusOutEnd && line == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
                } else {
                    blocked = !focusOutSideEnd && (position == itemCount - 1
                            || spanIndex + lookup.getSpanSize(position) >= spanCount);
                }
                break;
            default:
                blocked = false;
                break;
        }
        // A focusable further inside the same item is still reachable.
        if (blocked && focused != item && item instanceof ViewGroup
                && FocusFinder.getInstance().findNextFocus((ViewGroup) item, focused, direction) != null) {
            blocked = false;
        }
        return blocked ? focused : null;
    }
}
