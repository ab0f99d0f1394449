/*
 * Presenter selector that returns the one presenter given at construction for every item, whatever
 * the item is; getPresenters reports just that presenter.
 */
package tv.prisazo.cn.libfocuslayout.leanback;

public final class SingleRowSelector extends ItemPresenterSelector {
    private final ItemPresenter row;

    public SingleRowSelector(ItemPresenter row) {
        this.row = row;
    }

    @Override
    public ItemPresenter getPresenter(Object item) {
        return row;
    }

    @Override
    public ItemPresenter[] getPresenters() {
        return new ItemPresenter[]{ row };
    }

}
