/*
 * Records a click and opens a page when an element is selected; the other callbacks do nothing.
 * The report goes through the context's BaseActivity recorder, and the page opens through the
 * adapter's navigator.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import app.home.list.ItemEventListener;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

class ElementClickListener implements ItemEventListener {
    final PopularAdapter2 adapter;

    ElementClickListener(PopularAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onElementSelect(ElementVo element, int position) {
        // adapter.context is cast to BaseActivity below, so the adapter must be built with a
        // BaseActivity context or the cast throws ClassCastException.
        String clsdCode = adapter.context.getResources().getString(R.string.clsd);
        String clsdName = adapter.context.getResources().getString(R.string.clsd_name);

        // Position code is offset by 7 and zero-padded to two digits
        String code = position + 7 < 10 ? "adlxyy0200" + (position + 7) : "adlxyy020" + (position + 7);
        ((BaseActivity) adapter.context).baseRecorder.recordButtonClick((BaseActivity) adapter.context, "", code, element.getEleType(), element.getEleValue(), ElementClickListener.class.getSimpleName(), clsdCode, clsdName);
        // The click is recorded first, then the page opens with a fixed key, the element value and
        // the position.
        adapter.navigator.openWonderful("nmg_music_lxqbjc", element.getEleValue(), position);
    }

    @Override
    public void onElementClick(ElementVo element, int position) {

    }

    @Override
    public void onItemOpen(int index, String name, String value, int start, int end) {

    }

    @Override
    public void onItemFocus(int index, View view, boolean hasFocus, int event) {

    }

    @Override
    public void onElementPlay(ElementVo element, int start) {

    }
}
