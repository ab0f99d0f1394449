/*
 * Activity base with a title bar of history, search, personal-centre and VIP entries. initViews
 * finds these views, hides the logo and like-setting views, and sends clicks on the four entries
 * to PageJumper pages; key events on them pass through unhandled.
 */
package com.brivetor.common.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.lxyy.R;

public class TitleBaseActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    public TextView titleView;
    public TextView historyView;
    public TextView searchView;
    public TextView vipView;
    public TextView likeSettingView; //喜好设置
    public ImageView logoView;
    public ImageView iconView;
    public View personCenterView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Call after setContentView with a layout that has all these ids; a missing one leaves a null
     * field, and the first call on it throws NullPointerException.
     */
    public void initViews(){
        historyView = (TextView) findViewById(R.id.iv_history);
        likeSettingView = (TextView) findViewById(R.id.tv_like_setting);
        searchView = (TextView) findViewById(R.id.iv_search);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        vipView = (TextView) findViewById(R.id.tv_2vip);
        logoView.setVisibility(View.INVISIBLE);
        likeSettingView.setVisibility(View.INVISIBLE);
        personCenterView = findViewById(R.id.ll_personcenter);
        // FocusRunnable runs 500 ms later on the VIP view's message queue, after this method has
        // wired the listeners.
        vipView.postDelayed(new FocusRunnable(this),500);
        historyView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        personCenterView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        personCenterView.setOnKeyListener(this);
        historyView.setOnKeyListener(this);
        vipView.setOnKeyListener(this);
        searchView.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored; each listed id maps to exactly one baseCommon page call.
        switch (v.getId()){
            case R.id.tv_2vip:
                baseCommon.openOrder(5,"button");
                break;
            case R.id.iv_history:
                baseCommon.openHistory();
                break;
            case R.id.iv_search:
                baseCommon.openSearch(1);
                break;
            case R.id.ll_personcenter:
                baseCommon.openPersona();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
