/*
 * Personal-center screen, marked deprecated, with history, favorites, about and feedback image
 * buttons plus a search button. Each click first sends a page click log naming a zone, the
 * destination's simple class name and its position within that zone, then opens the destination
 * through baseCommon or, for about, a direct AppInfoActivity intent.
 */
package com.brivetor.libmain.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.libmain.R;
import com.brivetor.libmain.constant.Zone;
import com.brivetor.libmain.fragment.CollectFragment;
import com.brivetor.libmain.fragment.HistoryFragmentNew;
import com.brivetor.libpersoncenter.activity.AppInfoActivity;
import com.brivetor.libpersoncenter.activity.UserFeedBackActivity;
import com.brivetor.libsearch.act.SearchActivity;

@Deprecated
public class PersonalCenter extends BaseActivity {
    private ImageView historyButton;
    private ImageView likeButton;
    private ImageView aboutButton;
    private ImageView feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // init runs after setContentView in onCreate, so these lookups find the inflated views.
        historyButton = (ImageView) findView(R.id.pc_iv_history);
        likeButton = (ImageView) findView(R.id.pc_iv_like);
        aboutButton = (ImageView) findView(R.id.pc_iv_aboutus);
        feedbackButton = (ImageView) findView(R.id.pc_iv_feedback);

        feedbackButton.setOnClickListener(new NavClickListener());
        historyButton.setOnClickListener(new NavClickListener());
        likeButton.setOnClickListener(new NavClickListener());
        aboutButton.setOnClickListener(new NavClickListener());
        findView(R.id.bt_search).setOnClickListener(new NavClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id checks are separate ifs rather than else-if, but a view has one id, so at
            // most one branch runs per click.
            if (v.getId() == R.id.pc_iv_history) {
                // Positions count within each zone: history 0 and favorites 1 under personal,
                // feedback 0 and about 1 under more, search 0 under top.
                recordClick(Zone.personal, HistoryFragmentNew.class.getSimpleName(), 0);
                baseCommon.openHistory();
            } if (v.getId() == R.id.pc_iv_like) {
                recordClick(Zone.personal, CollectFragment.class.getSimpleName(), 1);
                baseCommon.openCollectOrPlaybill(false);
            } if (v.getId() == R.id.pc_iv_feedback) {
                recordClick(Zone.more, UserFeedBackActivity.class.getSimpleName(), 0);
                baseCommon.openFeedback();
            } if (v.getId() == R.id.pc_iv_aboutus) {
                recordClick(Zone.more, AppInfoActivity.class.getSimpleName(), 1);
                startActivity(new Intent(PersonalCenter.this, AppInfoActivity.class));
            } if (v.getId() == R.id.bt_search) {
                recordClick(Zone.top, SearchActivity.class.getSimpleName(), 0);
                baseCommon.openSearch(1);
            }
        }
    }

    private void recordClick(Zone zone, String simpleName, int position) {

        // The bean from getPageOnclickRecordBean is filled with zone, destination name, position
        // and the fixed type "page" before baseRecorder sends it.
        PageOnclickRecordBean pageOnclickRecordBean = getPageOnclickRecordBean();
        pageOnclickRecordBean.setZoneName(zone.toString());
        pageOnclickRecordBean.setValue(simpleName);
        pageOnclickRecordBean.setPosition(position);
        pageOnclickRecordBean.setType("page");
        baseRecorder.sendClickLog(pageOnclickRecordBean);
    }
}
