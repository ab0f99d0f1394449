/*
 * Developer menu that opens the other test screens. init sets this activity as the click listener
 * on every direct child of ll_1, and onClick picks a screen or navigation by the clicked view's
 * id. onCreate also shows a toast with the screen density, width and height from AppUtils.
 */
package com.brivetor.libmain.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppUtils;
import app.util.ToastUtils;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.Navigator;
import com.brivetor.libmain.R;
import com.brivetor.libmain.act.CardActivity;
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.libvideomenu.act.favorite.view.YourFavoriteActivity;

public class TestMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_act_main);
        // Called after setContentView because setChildClickListeners looks up ll_1 in the inflated
        // layout.
        init();

        // These values are read only for the toast; nothing else uses them.
        int height = AppUtils.getScreenHeight(context);

        int width = AppUtils.getScreenWidth(context);
        float density = AppUtils.getDensity(context);
        ToastUtils.showToast(context,"display = "+density+" ,,displayMetricsWidth "+width+" ,, "+height);
        
    }

    @Override
    protected void init() {
        super.init();
        setChildClickListeners();
    }

    /**
     * 设置点击监听
     */
    private void setChildClickListeners() {
        LinearLayout linearLayout= (LinearLayout) findViewById(R.id.ll_1);
        // Only direct children are wired; a button nested inside a child layout gets no listener
        // from this loop.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            childAt.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Any id not handled below is ignored.
        int viewId = view.getId();
        if (viewId == R.id.button1) {
            baseCommon.launchActivity(TestCommonActivity.class);
        } else if (viewId == R.id.button2) {
            Navigator navigator=new Navigator(this);
            navigator.openPage(1);
        } else if (viewId == R.id.button10) {
            // This entry and the VListActivity entry name their target by a class name string
            // rather than a class reference.
            AppUtils.startActivity("com.brivetor.common.activity.mytest.WebViewActivity");
        } else if (viewId == R.id.test_artist_info_btn) {
            Navigator artistNavigator=new Navigator(this);
            artistNavigator.openArtistInfo();
        } else if (viewId == R.id.test_photo_wall_btn) {
            // An implicit intent; it can open only a screen whose intent filter declares this
            // action string.
            baseCommon.startIntent(new Intent("0514test"));
        } else if (viewId == R.id.test_video_view) {
            Intent intent=new Intent(this, ListActvity.class);
            startActivity(intent);
        } else if (viewId == R.id.test_v_list) {
            AppUtils.startActivity("com.brivetor.libmain.act.VListActivity");
        } else if (viewId == R.id.bt_goMedia) {
            // The View argument is unused, so null is passed.
            goMedia_2(null);
        } else if (viewId == R.id.bt_Recommend) {
            Navigator navigator1= new Navigator(context);
            navigator1.openRecommend();
        } else if (viewId == R.id.bt_Webview) {
            Intent intent1=new Intent(this,TestWebViewActivity.class);
            startActivity(intent1);
        } else if (viewId == R.id.CardActivity) {
            Intent intent2=new Intent(this,CardActivity.class);
            startActivity(intent2);
        } else if (viewId == R.id.open_favorite_activity) {
            YourFavoriteActivity.start(context);
        } else if (viewId == R.id.open_lxyy_home_activity) {
            HomeActivity_lxyy.launch(context);
        }
    }

    public void goMedia_2(View v) {
        Intent intent=new Intent(this, MediaActvity.class);
        startActivity(intent);
    }
}
