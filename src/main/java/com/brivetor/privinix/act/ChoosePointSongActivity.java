package com.brivetor.privinix.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.presenter.MediaResPresenter;
import app.net.ResponseCallback;
import app.privinix.adapter.ChooseSongAdapter;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;
import com.brivetor.process.MediaPlayerProcess;

/**
 * The karaoke songs already queued (the song desk), one page of pageSize rows at a time, with
 * previous/next page, clear all and song history buttons. PointSongHandler, PointSongClickListener,
 * MediaPlayerCallback and ChooseSongAdapter are its parts.
 */
public class ChoosePointSongActivity extends BaseActivity implements app.media.callback.ResponseCallback {

    /**
     * Page shown now, from 1. ChooseSongAdapter numbers the rows across pages with it.
     */
    public int curPage = 1;
    public int pageSize = 8;
    int totalPage = 1;
    /**
     * Set when the rows of a new page are laid out, so PointSongHandler puts focus on the first.
     */
    boolean needFocusFirst;
    /**
     * Set when a page is asked for; its rows take the focus once they arrive.
     */
    boolean pageAsked;
    /**
     * 0 until startPlay has run.
     */
    int playState;
    RecyclerView songListView;
    ChooseSongAdapter<ResVo> songAdapter;
    MediaResPresenter presenter;
    PointSongHandler handler = new PointSongHandler(this);
    /**
     * Reports the end of a desk operation (clear all) through onMediaPlayerLoaded.
     */
    MediaPlayerCallback songCallback = new MediaPlayerCallback(this, MediaPlayerResponse.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_point_song);
        init();
    }

    @Override
    protected void init() {
        super.init();
        presenter = new MediaResPresenter(this, pageSize);
        songListView = findViewById(R.id.rv_choose_song);
        songListView.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new ChooseSongAdapter<>(this, (item, position) -> {
        }, presenter);
        songListView.setAdapter(songAdapter);
        View.OnClickListener clickListener = new PointSongClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);
        findViewById(R.id.song_clear).setOnClickListener(clickListener);
        findViewById(R.id.song_history).setOnClickListener(clickListener);
        pageAsked = true;
        handler.sendEmptyMessage(101);
    }

    /**
     * Requests page curPage of the desk; the rows arrive in onSuccess.
     */
    void loadSongs() {
        presenter.loadMediaList(curPage);
    }

    /**
     * Redraws the rows, since their numbers depend on curPage.
     */
    void refreshPage() {
        songAdapter.notifyDataSetChanged();
    }

    void prevPage() {
        if (curPage <= 1) {
            ToastUtils.showToast(context, getString(R.string.page_first));
            return;
        }
        curPage--;
        pageAsked = true;
        handler.sendEmptyMessage(101);
    }

    void nextPage() {
        if (curPage >= totalPage) {
            ToastUtils.showToast(context, getString(R.string.page_end));
            return;
        }
        curPage++;
        pageAsked = true;
        handler.sendEmptyMessage(101);
    }

    /**
     * Sings the first song of the page shown.
     */
    void startPlay() {
        if (songAdapter.getItems().isEmpty()) {
            return;
        }
        playState = 1;
        baseCommon.openKtv(songAdapter.getItems().get(0).getCode(), true);
    }

    /**
     * Runs optType ("del", "top") on the desk songs given by codes ("all" for every song).
     */
    void changeSongs(String codes, int mediaType, String optType, String userId,
                     ResponseCallback callback, boolean showLoading) {
        new MediaPlayerProcess(context).optResList(codes, mediaType, optType, userId, callback, showLoading);
    }

    /**
     * After a desk operation the list starts again from the first page.
     */
    void onMediaPlayerLoaded() {
        curPage = 1;
        pageAsked = true;
        handler.sendEmptyMessage(101);
    }

    @Override
    public <T extends Response> void onSuccess(T response) {
        if (!(response instanceof ResListResponse) || ((ResListResponse) response).getPb() == null) {
            return;
        }
        ResListResponse resListResponse = (ResListResponse) response;
        totalPage = resListResponse.getPb().getTotalPage();
        songAdapter.resetData(resListResponse.getPb().getDataList());
        if (pageAsked) {
            pageAsked = false;
            needFocusFirst = true;
            handler.sendEmptyMessageDelayed(102, 100);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        songAdapter.clear();
        super.onDestroy();
    }
}
