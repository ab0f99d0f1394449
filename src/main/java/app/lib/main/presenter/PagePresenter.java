package app.lib.main.presenter;

import app.remote.impl.PageRepository;

import com.brivetor.libmain.views.PageView;

/**
 * Loads one CMS page by its id (page/get) and hands it to a PageView: onGetPageDataSuccess for a
 * success code, onPageDataFail with the server text otherwise. An empty id sends nothing.
 */
public class PagePresenter {
    PageView view;

    public PagePresenter(PageView view) {
        this.view = view;
    }

    public void loadPage(String pageId) {
        new PageRepository().loadPage(pageId, new PageViewCallback(this));
    }
}
