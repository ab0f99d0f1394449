/*
 * Displays feedback entries in a three-column grid whose adapter shares the same MemberDataSource
 * that loads the list. onCreate binds the views, builds the adapter and then requests the list
 * with a callback that holds this activity. onDestroy cancels outstanding requests and empties the
 * adapter.
 */
package com.brivetor.libpersoncenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feedback.FeedbackAdapter;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lib_member.datasource.MemberDataSource;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class FeedBackActivity extends BaseActivity {
    private ImageView logoView;
    private TextView tipText;
    private LinearLayout qrcodeLayout;
    private PrisazoVerticalGridView listView;
    private ImageView qrcodeView;
    private MemberDataSource feedbackRequester = new MemberDataSource();
    FeedbackAdapter adapter;

    private void initRecyclerView() {
        listView.setNumColumns(3);
        // The adapter holds the same requester instance that loads the list.
        adapter = new FeedbackAdapter(feedbackRequester, new FeedBackClickListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        logoView = findViewById(R.id.iv_logo);
        tipText = findViewById(R.id.tv_tip);
        qrcodeLayout = findViewById(R.id.ll_qrcode);
        qrcodeView = findViewById(R.id.iv_qrcode);
        listView = findViewById(R.id.dvg_list);
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter is already set on the grid before the
        // request starts.
        feedbackRequester.getFeedBackList(this,new FeedBackDataCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling has to come before the field is set to null, because this reference is the
        // only way to reach the pending requests.
        feedbackRequester.cancelAllRequest();
        feedbackRequester = null;
        refreshAdapter();
    }

    public void refreshAdapter(){
        adapter.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }
}
