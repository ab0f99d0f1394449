/*
 * Records each element selection as a button click on the owning adapter's activity, then opens a
 * screen through that adapter's playHelper chosen by index; the adapter's context must be a
 * BaseActivity for the casts to succeed, and the other callbacks do nothing.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;

import app.home.list.ItemEventListener;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.classicalsong.SongActivity;

class HomeActionListener implements ItemEventListener {


    HomeActionListener(PopularAdapter popularAdapter) {
        this.owner = popularAdapter;
    }

    final PopularAdapter owner;

    @Override
    public void onElementPlay(ElementVo element, int play) {

    }

    @Override
    public void onElementClick(ElementVo element, int index) {

    }

    @Override
    public void onElementSelect(ElementVo element, int index) {
        // Ids offset the index by 7: index 0 gives "adlxyy01007", and index 3 gives i 10 and
        // "adlxyy01010", so both branches keep one length.
        final int i = index + 7;
        String actionId = i < 10 ? "adlxyy0100" + i : "adlxyy010" + i;
        ((BaseActivity) owner.context).baseRecorder.recordButtonClick(((BaseActivity) owner.context),
                "", actionId,
                element.getEleType(), element.getEleValue(),
                HomeActionListener.class.getSimpleName(), "home", "首页");
        // Indexes 0 to 2 open fixed screens; any higher index opens the element's own value.
        if (index == 0)
            owner.playHelper.launchActivity(SongActivity.class);
        else if (index == 1)
            owner.playHelper.openArtistInfo();
        else if (index == 2) {
            owner.playHelper.openRanking("nmg_music_phb", 0);
        } else {
            owner.playHelper.openWonderful("", element.getEleValue(), 0);
        }

    }

    @Override
    public void onItemFocus(int block_position, View view, boolean hasFocus, int position) {

    }

    @Override
    public void onItemOpen(int block_position, String id, String name, int type, int index) {

    }
}
