/*
 * Asks for the next search page when the base endless-scroll listener decides the grid is near its
 * end. It raises the fragment's shared page counter and calls the album or resource loader, chosen
 * by isXiqu. It stops once updateLoadState has set state 3.
 */
package app.fragment2;

import androidx.recyclerview.widget.RecyclerView;

import tv.prisazo.cn.libfocuslayout.scroll.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {
    final SearchResultFragment owner;

    LoadMoreScrollListener(SearchResultFragment owner, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (owner.adapter.focusHelper.getState() == 3){
            //已加载全部
            return;
        }
        // The counter is raised before the request is sent.
        owner.page++;
        if (owner.isXiqu) {
            owner.loadAlbums(owner.mTag, owner.title, owner.page);
        } else {
            owner.loadResList(owner.mTag, owner.title, owner.page);
        }
    }
}
