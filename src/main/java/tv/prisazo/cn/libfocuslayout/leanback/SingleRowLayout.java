/*
 * Lays out adapter items in a single grid row, placing each item directly after or before its
 * neighbour along the main axis. appendVisibleItems and prependVisibleItems walk outward from the
 * visible range. For each item they ask the provider to create it and add it at an edge derived
 * from the neighbour's edge, size and spacing, and they stop once the limit check passes.
 * reversedFlow flips the arithmetic so that items advance toward smaller coordinates. The find,
 * prefetch and row-position methods report every item as row 0.
 */
package tv.prisazo.cn.libfocuslayout.leanback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.PrintWriter;

class SingleRowLayout extends Grid {
    /**
     * One Location for row 0 serves every index, since all items sit in that row.
     */
    private final Grid.Location rowInfo = new Grid.Location(0);

    SingleRowLayout() {
        setNumRows(1);
    }

    @Override
    public final void debugPrint(PrintWriter pw) {
        pw.print("SingleRow<" + firstVisibleIndex + "," + lastVisibleIndex + ">");
        pw.println();
    }

    @Override
    protected final boolean prependVisibleItems(int right, boolean oneMore) {
        // With an empty provider nothing is added and false is returned.
        if (provider.getCount() == 0) {
            return false;
        }
        if (!oneMore && checkPrependOverLimit(right)) {
            // if start edge is already visible, can't prepend one more.
            return false;
        }
        int left = provider.getMinIndex();
        int i = getBackwardStartIndex();
        boolean prepend = false;
        for (; i >= left; --i) {
            int size = provider.createItem(i, false, tmpItem, false);
            int start;
            // When nothing is visible yet, the item becomes both first and last visible and gets
            // an extreme edge, since there is no neighbour to measure from.
            if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
                start = reversedFlow ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                firstVisibleIndex = lastVisibleIndex = i;
            } else {
                // Otherwise the item ends one spacing before item i+1. For example, in normal flow
                // with edge(i+1) = 200, spacing 10 and size 40, start = 150; reversed flow adds
                // instead of subtracting, giving 250.
                start = reversedFlow ? provider.getEdge(i + 1) + spacing + size : provider.getEdge(i + 1) - spacing
                        - size;
                firstVisibleIndex = i;
            }
            final int highestIndex = i;
            provider.addItem(tmpItem[0], highestIndex, size, 0, start);
            prepend = true;
            // When oneMore is set, exactly one item is added. Otherwise items keep coming until
            // checkPrependOverLimit reports that the limit is reached.
            if (oneMore || checkPrependOverLimit(right)) {
                break;
            }
        }
        // True only if at least one item was added.
        return prepend;
    }

    @Override
    public final Grid.Location getLocation(int index) {
        return rowInfo;
    }

    int getForwardStartIndex() {
        // Forward layout continues after the last visible item. With nothing visible, it starts at
        // startIndex clamped to the last index (startIndex 10 with 6 items gives 5), or at 0 when
        // startIndex is unset (-1).
        if (lastVisibleIndex >= 0) {
            return lastVisibleIndex + 1;
        } else if (startIndex != -1) {
            return Math.min(startIndex, provider.getCount() - 1);
        } else {
            return 0;
        }
    }

    int getBackwardStartIndex() {
        // Mirror of getForwardStartIndex: the index before the first visible item, else the
        // clamped startIndex, else the last index.
        if (firstVisibleIndex >= 0) {
            return firstVisibleIndex - 1;
        } else if (startIndex != -1) {
            return Math.min(startIndex, provider.getCount() - 1);
        } else {
            return provider.getCount() - 1;
        }
    }

    @Override
    protected final boolean appendVisibleItems(int left, boolean oneMore) {
        if (provider.getCount() == 0) {
            return false;
        }
        if (!oneMore && checkAppendOverLimit(left)) {
            // If end edge is already visible, can't append one more.
            return false;
        }
        int look = getForwardStartIndex();
        boolean append = false;
        for (; look < provider.getCount(); ++look) {
            final int size = provider.createItem(look, true, tmpItem, false);
            final int end;
            if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
                end = reversedFlow ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                firstVisibleIndex = look;
                lastVisibleIndex = look;
            } else {
                if (reversedFlow) {
                    // In reversed flow, the new item's edge lies one size and one spacing below
                    // the previous item's edge: edge 500, size 100 and spacing 20 give 380. Normal
                    // flow adds the same amounts instead, giving 620.
                    end = provider.getEdge(look - 1) - provider.getSize(look - 1) - spacing;
                } else {
                    end = provider.getEdge(look - 1) + provider.getSize(look - 1) + spacing;
                }
                lastVisibleIndex = look;
            }
            provider.addItem(tmpItem[0], look, size, 0, end);
            append = true;
            if (oneMore || checkAppendOverLimit(left)) {
                break;
            }
        }
        return append;
    }

    @Override
    protected final int findRowMin(boolean normalized, int viewIndex, int[] sizes) {
        // When sizes is given, it receives row 0 and the view index. The returned value is the low
        // edge: in reversed flow the stored edge is the high end, so the size is subtracted (edge
        // 100 and size 50 give 50).
        if (sizes != null) {
            sizes[0] = 0;
            sizes[1] = viewIndex;
        }
        return reversedFlow ? provider.getEdge(viewIndex) - provider.getSize(viewIndex) : provider
                .getEdge(viewIndex);
    }

    @Override
    public void collectAdjacentPrefetchPositions(int positionInLayout, int amount,
                                     @NonNull RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchHelper) {
        // Select item to scroll; prefetch around selected item.
        final int scrollToItemIndex, scrollToItemOffset;
        // Scrolling counts as backward when amount is negative in normal flow or positive in
        // reversed flow. Nothing is prefetched when the first item (backward) or the last item
        // (forward) is already visible.
        if (reversedFlow ? amount > 0 : amount < 0) {
            // Scroll BACKWARD, prefetch around first visible item
            if (getFirstVisibleIndex() == 0) {
                return;
            }
            scrollToItemIndex = getBackwardStartIndex();
            // start min item offset
            scrollToItemOffset = provider.getEdge(firstVisibleIndex) + (reversedFlow ? spacing
                    : -spacing);
        } else {
            // Scroll FORWARD, prefetch around last visible item
            if (getLastVisibleIndex() == provider.getCount() - 1) {
                return;
            }
            scrollToItemIndex = getForwardStartIndex();
            // start max item offset
            scrollToItemOffset = provider.getEdge(lastVisibleIndex) + (reversedFlow
                    ? -(provider.getSize(lastVisibleIndex) + spacing)
                    : (provider.getSize(lastVisibleIndex) + spacing));
        }
        // The prefetch distance is how far the neighbour's start lies from positionInLayout. For
        // example, in forward normal flow with last edge 300, size 100 and spacing 20, the offset
        // is 420; with positionInLayout 400 the distance is 20.
        layoutPrefetchHelper.addPosition(scrollToItemIndex, Math.abs(scrollToItemOffset - positionInLayout));
    }

    @Override
    public final androidx.collection.CircularIntArray[] getItemPositionsInRows(int minCount, int maxCount) {
        // The single row's range is stored as the pair minCount, maxCount in row 0's array.
        itemPositionsInRows[0].clear();
        itemPositionsInRows[0].addLast(minCount);
        itemPositionsInRows[0].addLast(maxCount);
        return itemPositionsInRows;
    }

    /**
     * Returns the end edge of a view inside the single row.
     */
    @Override
    protected final int findRowMax(boolean minimum, int viewIndex, int[] sizes) {
        // Counterpart of findRowMin that returns the high edge: the stored edge in reversed flow,
        // or edge plus size otherwise (edge 100 and size 50 give 150).
        if (sizes != null) {
            sizes[0] = 0;
            sizes[1] = viewIndex;
        }
        return reversedFlow ? provider.getEdge(viewIndex) : provider.getEdge(viewIndex)
                + provider.getSize(viewIndex);
    }


}
