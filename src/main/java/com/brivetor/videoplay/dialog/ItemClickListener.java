/*
 * Click handler shared by the rows of an exit-dialog adapter. It finds the clicked view's adapter
 * position, treats the item as a ResVo or else as an ElementVo, and passes it to the controller's
 * playSelected.
 */
package com.brivetor.videoplay.dialog;

import android.view.View;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;

class ItemClickListener implements View.OnClickListener {

    final VideoExitDialog.ExitItemAdapter adapter;

    ItemClickListener(VideoExitDialog.ExitItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.exitDialog.recyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no bound position, so
        // such clicks are ignored.
        if (position < 0) {
            return;
        }
        Object item = adapter.items.get(position);
        ResVo res = null;
        ElementVo ele = null;
        if (item instanceof ResVo) {
            res = (ResVo) item;
        } else {
            // Items must be either ResVo or ElementVo; any other type would fail this cast.
            ele = (ElementVo) item;
        }
        if (adapter.exitDialog.controller != null) {
            adapter.exitDialog.controller.playSelected(ele, res);
        }
    }

}
