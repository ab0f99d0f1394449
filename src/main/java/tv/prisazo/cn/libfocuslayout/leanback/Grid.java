package tv.prisazo.cn.libfocuslayout.leanback;

import androidx.annotation.NonNull;
import androidx.collection.CircularIntArray;
import androidx.recyclerview.widget.RecyclerView;

import java.io.PrintWriter;

/**
 * Places items along the flow, row by row, and keeps the range of visible item indexes. Edges
 * are positions along the flow; a reversed flow runs from high edges to low ones. The items
 * themselves come from and go to a Provider.
 */
abstract class Grid {

    /**
     * Source of the items and keeper of their edges and sizes.
     */
    interface Provider {
        int getCount();

        /**
         * Lowest index that may be laid out.
         */
        int getMinIndex();

        /**
         * Creates the item at index, stores it in item[0] and returns its size along the flow.
         */
        int createItem(int index, boolean append, Object[] item, boolean disappearingItem);

        void addItem(Object item, int index, int length, int rowIndex, int edge);

        int getEdge(int index);

        int getSize(int index);
    }

    /**
     * Row an item is placed in.
     */
    static class Location {
        int row;

        Location(int row) {
            this.row = row;
        }
    }

    Provider provider;
    boolean reversedFlow;
    /**
     * Space between two items along the flow.
     */
    int spacing;
    int numRows;
    /**
     * -1 while nothing is visible.
     */
    int firstVisibleIndex = -1;
    int lastVisibleIndex = -1;
    /**
     * Index to start from when nothing is visible, or -1 for the first item.
     */
    int startIndex = -1;
    CircularIntArray[] itemPositionsInRows;
    final Object[] tmpItem = new Object[1];

    void setNumRows(int numRows) {
        if (numRows <= 0) {
            throw new IllegalArgumentException();
        }
        if (this.numRows == numRows) {
            return;
        }
        this.numRows = numRows;
        itemPositionsInRows = new CircularIntArray[numRows];
        for (int i = 0; i < numRows; i++) {
            itemPositionsInRows[i] = new CircularIntArray();
        }
    }

    public final int getFirstVisibleIndex() {
        return firstVisibleIndex;
    }

    public final int getLastVisibleIndex() {
        return lastVisibleIndex;
    }

    /**
     * True when the visible items already reach toLimit at the end of the flow, less the spacing.
     */
    protected final boolean checkAppendOverLimit(int toLimit) {
        if (lastVisibleIndex < 0) {
            return false;
        }
        return reversedFlow ? findRowMin(true, lastVisibleIndex, null) <= toLimit + spacing
                : findRowMax(false, lastVisibleIndex, null) >= toLimit - spacing;
    }

    /**
     * True when the visible items already reach toLimit at the start of the flow, less the
     * spacing.
     */
    protected final boolean checkPrependOverLimit(int toLimit) {
        if (lastVisibleIndex < 0) {
            return false;
        }
        return reversedFlow ? findRowMax(false, firstVisibleIndex, null) >= toLimit - spacing
                : findRowMin(true, firstVisibleIndex, null) <= toLimit + spacing;
    }

    /**
     * Adds items after the last visible one until toLimit is reached, or just one when oneMore.
     * Returns whether any item was added.
     */
    protected abstract boolean appendVisibleItems(int toLimit, boolean oneMore);

    /**
     * Adds items before the first visible one until toLimit is reached, or just one when oneMore.
     */
    protected abstract boolean prependVisibleItems(int toLimit, boolean oneMore);

    /**
     * Start edge of the rows at the item at index; sizes, when given, receives the row and the
     * index found.
     */
    protected abstract int findRowMin(boolean findLarge, int index, int[] sizes);

    /**
     * End edge of the rows at the item at index, filled in the same way as findRowMin.
     */
    protected abstract int findRowMax(boolean findLarge, int index, int[] sizes);

    public abstract Location getLocation(int index);

    /**
     * Item positions of each row between startPos and endPos, as pairs of first and last.
     */
    public abstract CircularIntArray[] getItemPositionsInRows(int startPos, int endPos);

    /**
     * Registers the items that a scroll by amount from layoutPosition brings in next.
     */
    public abstract void collectAdjacentPrefetchPositions(int layoutPosition, int amount,
                                                          @NonNull RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry);

    public abstract void debugPrint(PrintWriter pw);
}
