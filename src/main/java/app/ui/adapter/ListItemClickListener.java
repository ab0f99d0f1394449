/*
 * Click listener for a ranking-list row that forwards the click, with the ResVo and position
 * captured when it was created, to the adapter's itemClickListener.
 */
package app.ui.adapter;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

/** 列表项点击监听器 */
class ListItemClickListener implements View.OnClickListener{
    final RankingListAdapter adapter;
    final ResVo resVo;
    final int position;

    ListItemClickListener(RankingListAdapter adapter, ResVo resVo, int position) {
        this.adapter = adapter;
        this.resVo = resVo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, resVo, position);
    }
}
