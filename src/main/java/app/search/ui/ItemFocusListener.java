/*
 * On each focus gain or loss of a result row, points the right-focus target of the row's inner
 * layout at the result text view, then hands the row, its focus state and its item to the
 * fragment's onItemFocusChange.
 */
package app.search.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

class ItemFocusListener implements View.OnFocusChangeListener {
    final SearchResAdapter adapter;
    final ResVo vo;

    ItemFocusListener(SearchResAdapter adapter, ResVo vo) {
        this.adapter = adapter;
        this.vo = vo;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LinearLayout parentView = (LinearLayout) v.findViewById(R.id.ll_singer_item);
        parentView.setNextFocusRightId(R.id.text_view_res);
        adapter.fragment.onItemFocusChange(v, hasFocus, vo);
    }
}
