/*
 * Selector that ignores its argument: select always returns the one Item given at construction,
 * and selectAll wraps it in a one-element array.
 */
package app.history;

public final class FixedItemSelector extends ItemSelector {
    private final Item item;

    public FixedItemSelector(Item item) {
        this.item = item;
    }

    @Override
    public Item select(Object o) {
        return item;
    }

    @Override
    public Item[] selectAll() {
        return new Item[]{item};
    }
}
