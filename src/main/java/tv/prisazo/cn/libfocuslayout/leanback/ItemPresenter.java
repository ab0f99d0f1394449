package tv.prisazo.cn.libfocuslayout.leanback;

/**
 * Presents one kind of item; an ItemPresenterSelector picks it for each item.
 */
public abstract class ItemPresenter {
}
