/*
 * Item listener for the artist result list of SearchSongFragment2. On each focus change it sends
 * right-focus from the item to the artist text view, passes the focus state to a scrolling name
 * view, and records the view in the page's selectedView. A click opens the artist by its code and
 * then sends a click log record tagged with type "art". Long clicks and selection are left to
 * default handling.
 */
package app.search.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;
import app.util.AppUtils;
import app.util.Logger;

class SearchItemListener implements ItemDataSource.ItemEventListener {
    final SearchSongFragment2 page;

    SearchItemListener(SearchSongFragment2 page) {
        this.page = page;
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemFocusChange(View view, boolean hasFocus, int position) {

        RelativeLayout layout = view.findViewById(R.id.ll_item_search_result_1);
        // This is set on every focus change, so reused item views also point right to
        // text_view_artist.
        layout.setNextFocusRightId(R.id.text_view_artist);

        // getChildAt(0) is the first child currently laid out, not necessarily the first item of
        // the data.
        View focusedChild = page.artistRecyclerView.getChildAt(0);

        TextView artistNameTextView = view.findViewById(R.id.text_view_2);
        // Only a ScrollTextView receives the focus state through setMyFocus; a plain TextView is
        // left alone.
        if ((artistNameTextView instanceof ScrollTextView) && artistNameTextView != null) {
            ((ScrollTextView) artistNameTextView).setMyFocus(hasFocus);
        }

        // selectedView records the last focused item. Until an item has taken focus, the first
        // visible child goes to enableFocus unless it is the item gaining focus.
        if (page.selectedView == null && focusedChild != view) {
            AppUtils.enableFocus(focusedChild);
        }
        page.selectedView = view;
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemClick(View viewP, RecyclerView.ViewHolder itemHolder, int position) {
        Logger.log(SearchSongFragment2.TAG, "onItemClick: " + position);
        // position indexes page.artistItems, so that list must be the one backing the adapter for
        // the right artist to open.
        SearchResVo vo = (SearchResVo) page.artistItems.get(position);
        vo.getType();
        // The record bean is fetched with this class's simple name as its key, then filled with
        // the artist code and type "art".
        PageOnclickRecordBean pageOnclickRecordBean = page.activity.getPageOnclickRecordBean(SearchItemListener.class.getSimpleName());
        pageOnclickRecordBean.setValue(vo.getCode());
        pageOnclickRecordBean.setType("art");
        // The artist is opened before the click log is sent, using the same code that was written
        // into the record.
        page.activity.baseCommon.openArtist(vo.getCode());
        page.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
    }

    @Override // ItemDataSource.ItemEventListener
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
        return false;
    }

    @Override // ItemDataSource.ItemEventListener
    public void onItemSelected(View view, RecyclerView.ViewHolder itemHolder, int position) {
    }
}
