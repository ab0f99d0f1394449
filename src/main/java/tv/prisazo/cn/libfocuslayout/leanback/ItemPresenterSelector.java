package tv.prisazo.cn.libfocuslayout.leanback;

/**
 * Picks the presenter for an item.
 */
public abstract class ItemPresenterSelector {

    public abstract ItemPresenter getPresenter(Object item);

    /**
     * Every presenter this selector can return.
     */
    public abstract ItemPresenter[] getPresenters();
}
