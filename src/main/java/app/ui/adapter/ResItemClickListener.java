/*
 * Forwards a row click to the ResAdapter's clickListener with the ResVo and bind-time position
 * captured at creation, always passing isPlaying false, unlike the automatic call ResAdapter makes
 * for position 0.
 */
package app.ui.adapter;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

/** 列表项点击监听器 */
class ResItemClickListener implements View.OnClickListener {
    final ResAdapter adapter;
    final ResVo resVo;
    final int position;

    ResItemClickListener(ResAdapter adapter, ResVo resVo, int position) {
        this.adapter = adapter;
        this.resVo = resVo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v,
                resVo, position, false);
    }
}
