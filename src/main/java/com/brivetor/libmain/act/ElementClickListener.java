/*
 * Handles a click on one test-entry row. An element whose value equals "lxyy", ignoring case, only
 * shows a toast on the activity. Every other element is passed to the activity's baseCommon
 * dispatcher, which opens its target.
 */
package com.brivetor.libmain.act;

import android.view.View;

import app.util.ToastUtils;

import com.dr.iptv.msg.vo.ElementVo;

class ElementClickListener implements View.OnClickListener {
    final TestEnterAdapter adapter;
    final ElementVo element;

    ElementClickListener(TestEnterAdapter testEnterAdapter, ElementVo elementVo) {
        this.adapter = testEnterAdapter;
        this.element = elementVo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.element.getEleValue().equalsIgnoreCase("lxyy")) {
            ToastUtils.showToastWithOffset(this.adapter.activity, "不能拉起自身", 0);
        } else {
            this.adapter.activity.baseCommon.dispatchElementVo(this.element);
        }
    }
}
