/*
 * Handles selection of an item in a ChildAdapter row by recording the click through the host
 * BaseActivity's recorder and then opening MvListActivity at the chosen position. The adapter
 * supplies the context, record helper, element list and the clsdCode and clsdName values, while
 * the holder supplies the launch context. The other ItemEventListener callbacks do nothing.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import app.home.list.ItemEventListener;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;

class MvClickListener implements ItemEventListener {
    final ChildAdapter adapter;
    final ChildAdapter.ChildViewHolder holder;

    MvClickListener(ChildAdapter adapter, ChildAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onElementSelect(ElementVo vo, int position) {
        ((BaseActivity)adapter.context).baseRecorder.recordButtonClick(
                (BaseActivity)adapter.context, vo.getImgDesA(),
                adapter.recordHelper.buildCode(position+7,13),
                vo.getEleType(), vo.getEleValue(), MvClickListener.class.getSimpleName()
                , adapter.clsdCode, adapter.clsdName);
        // Positions past the end of adapter.elements fall back to 0, so with 5 elements position 5
        // opens at 0.
        MvListActivity.launch(holder.itemView.getContext(), TrendFragmentV2.tabIds[3],"",
                position >= adapter.elements.size() ? 0 : position, false);
    }

    @Override
    public void onItemOpen(int position, String type, String value, int pageId, int supportRtnFirstPage) {

    }

    @Override
    public void onItemFocus(int position, View view, boolean hasFocus, int isToMyselfPage) {

    }

    @Override
    public void onElementClick(ElementVo playVo, int flag) {

    }

    @Override
    public void onElementPlay(ElementVo element, int position) {
    }
}
