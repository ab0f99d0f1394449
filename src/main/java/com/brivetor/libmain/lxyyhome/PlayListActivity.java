/*
 * Shows an album playlist next to an embedded SmallVideoFragment whose focus and clicks lead to
 * the full player or an order page. List pages, the title, album data and the playing index all
 * arrive as EventBus events on the main thread, while page requests go out as Integer events: page
 * 1 from onResume while the list is empty, later pages from loadMore. onCreate reads the intent
 * value first, since initView and addPlayerFragment both use it, and registers with EventBus last;
 * onDestroy unregisters. The collect button adds or removes the album through PlaybillPresenter,
 * and pausing or clicking the player saves play state under the key "PlayListActivity".
 */
package com.brivetor.libmain.lxyyhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import app.media.callback.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.MediaListVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.ui.view.dialog.LoginDialog;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.libmain.lxyyhome.adapter.PlaylistAdapter;
import com.brivetor.libmain.lxyyhome.trend.PlaybillPresenter;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.ValueEvent;
import com.brivetor.videoplay.model.PageHolder;
import com.brivetor.videoplay.smallvideo.PlayStateCache;
import com.brivetor.videoplay.smallvideo.SmallVideoFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;
import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreScrollListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * 功能：专辑的播放列表界面，带小视频播放器，点击播放器跳到视频播放页
 */
public class PlayListActivity
        extends BaseActivity
        implements PlaylistAdapter.ItemActionListener,
        ResponseCallback,
        LoadMoreCallback, View.OnClickListener {
    /**
     * Created in addPlayerFragment; the focus, click and pause paths each return or skip when it
     * is null.
     */
    public SmallVideoFragment playerFragment;// 点播的Video播放Fragment
    private PrisazoVerticalGridView listView;
    private PlaylistAdapter adapter;
    private MediaListVo mediaList;
    private ScrollTextView titleView;
    private ImageButton collectButton;

    private FrameLayout videoContainer;

    private ImageView bgImage;
    private PlaybillPresenter presenter;
    private String bgUrl;
    /**
     * Used as adapter source, fragment argument, click-log value and play value; when empty, list
     * clicks do nothing.
     */
    private String value;// 页面传入的value
    /**
     * Set from the latest PageHolder and read by hasMore, so the scroll listener knows whether to
     * ask for more.
     */
    private boolean hasMoreData;// 列表的下一页是否存在标志
    private int nextPage;
    /**
     * Starts at -1 so the first ValueEvent always differs and is applied.
     */
    public int selectedPosition = -1;// 当前播放位置
    /**
     * Present only while more pages exist; added and removed in onAddPageBean.
     */
    private LoadMoreScrollListener scrollListener;// 滚动监听，为了滚动加载更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);

        // Must run before initView and addPlayerFragment, which read value.
        readIntentValue();// 读取intent对象传递过来的数据

        initView();// 初始化组件


        initPresenter();// 初始化逻辑代理类


        addPlayerFragment();// 加载视频播放页

        // Registered after the player is added, so page events can reach the adapter created in
        // initView.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        bgImage = findViewById(R.id.play_list_bg);
        listView = (PrisazoVerticalGridView) findViewById(R.id.play_list_view);
        titleView = findViewById(R.id.tv_playlist);
        collectButton = findViewById(R.id.tv_collect);

        videoContainer = findViewById(R.id.gfl_video);// 播放页

        collectButton.setOnClickListener(this);

        videoContainer.setOnClickListener(this);

        adapter = new PlaylistAdapter(this, this);

        if (!TextUtils.isEmpty(value)) adapter.setSource(value);

        videoContainer.setOnFocusChangeListener((v, hasFocus) -> {
            if (playerFragment != null) {
                // needPay follows the container's focus, and the pay image switches between its
                // focused and normal forms.
                playerFragment.needPay = hasFocus;

                if (playerFragment.controller.hasImageView()) {
                    playerFragment.controller.showImageResource(
                            hasFocus ? R.mipmap.img_vip_gopay_focused
                                    : R.mipmap.img_vip_gopay_normal);
                }

            }

        });

        PrisazoGridLayoutManager manager = (PrisazoGridLayoutManager) listView.getLayoutManager();
        listView.setItemAlignmentOffset((int) getResources().getDimension(R.dimen.height_286));
        listView.setItemAlignmentOffsetPercent(100);
        listView.setAdapter(adapter);
        adapter.setRecyclerView(listView);
    }

    /**
     * 初始化逻辑代理类
     */
    private void initPresenter() {
        presenter = new PlaybillPresenter(context, this);


        // 优先使用已保存的背景图
        bgUrl = AppCommon.getInstance().extraTag;
        // A URL cached in AppCommon.extraTag is reused, so the background request is made only
        // while nothing is cached.
        if (!TextUtils.isEmpty(bgUrl))
            ImageLoader.loadImmediate(bgUrl, bgImage, false);
        else {
            presenter.getBgImage("azlxjmd_bj", response -> {
                Logger.debug(TAG, " azlxjmd_bj = " + new Gson().toJson(response));
                // A null reply or page leaves the current background unchanged.
                if (response == null || response.getPage() == null) return;

                String url = PlaybillPresenter.toImageUrl(response.getPage().getBgImage());
                if (!TextUtils.isEmpty(url)) {
                    // Caching the URL lets later instances skip the request.
                    AppCommon.getInstance().extraTag = url;
                    ImageLoader.loadImmediate(url, bgImage, false);

                }
            });
        }
    }

    /**
     * 增加视频播放页
     */
    private void addPlayerFragment() {
        FragmentManager manager = getSupportFragmentManager();
        playerFragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", ResTypeKeys.RES_MENU_TYPE);
        bundle.putString("value", value);
        // This key matches the one used with PlayStateCache and savePlayState in onClickGoVideo.
        bundle.putString("SaveKey", "PlayListActivity");
        playerFragment.setArguments(bundle);
        // commit is asynchronous, so the fragment's service and list manager may not exist yet
        // when other handlers run.
        manager.beginTransaction()
                .add(R.id.gfl_video, playerFragment)
                .commit();
    }

    // 列表最后一项按下键时回到顶部
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Down on the last item wraps to the first and consumes the key; e.g. 12 items with 11
            // selected jump to 0.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && listView.hasFocus() && adapter.getItemCount() > 0
                    && listView.getSelectedPosition() == adapter.getItemCount() - 1) {// 跳到最顶部
                listView.setSelectedPosition(0);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the presenter and unregistering stops replies and events from reaching a
        // destroyed activity.
        if (presenter != null) presenter.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T extends Response> void onSuccess(T response) {

    }

    @Override
    public void onFail(String msg) {
        Logger.debug(TAG, " onFail = " + msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With a null view, onClickGoVideo only saves play state: no click log and no navigation.
        onClickGoVideo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPageBean(PageHolder holder) {
        PageBean page = holder.getPage();
        if (page == null) {
            // A null page sets hasMore to false but leaves any attached scroll listener in place.
            hasMoreData = false;
            return;
        }

        List list = page.getDataList();
        // An empty list keeps the earlier hasMoreData and nextPage.
        if (list == null || list.isEmpty()) return;


        // Example: cur 2 and last 3 give true, and nextPage becomes page.getNext().
        hasMoreData = page.getCur() != page.getLast();// 是否还有下一页
        nextPage = page.getNext();

        // The first page, or any page arriving while the list is empty, replaces the data; other
        // pages append.
        if (adapter.getItemCount() == 0 || page.getCur() == 1)
            adapter.resetData(page.getDataList());// 重置全新的数据
        else
            adapter.addData(page.getDataList());

        // The listener is added once while pages remain and removed when the last page arrives.
        if (hasMoreData) {
            if (scrollListener == null) {
                scrollListener = new LoadMoreScrollListener(listView.getLayoutManager(), this);
                listView.addOnScrollListener(scrollListener);
            }
        } else {
            if (scrollListener != null) {
                listView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNext(ValueEvent event) {
        if (event == null) return;
        int position = event.getValue();
        // A repeat of the current index is ignored; otherwise the old playing icon is cleared and
        // the list moves to the new index.
        if (selectedPosition != position) {
            adapter.clearPlayingIcon(selectedPosition);
            selectedPosition = position;
            listView.setSelectedPosition(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPageText(String title) {
        Logger.info(TAG, " onAddPageText = " + title);
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPageBackgroundText(MediaListVo vo) {
        // Only the first non-null vo is kept for toggleCollect; later events update the button and
        // title only.
        if (mediaList == null)
            mediaList = vo;
        if (vo == null) return;
        // A flag of 1 shows the album as collected.
        collectButton.setSelected(vo.flag == 1);

        if (!TextUtils.isEmpty(vo.getName())) titleView.setText(vo.getName());

        // The album's own background replaces the page background loaded in initPresenter.
        if (vo.imgsec != null) {// 专辑的背景图
            String url = PlaybillPresenter.toImageUrl(vo.imgsec);
            Logger.info(TAG, " onAddPageBackgroundText imgUrl = " + url);
            ImageLoader.loadUrl(url, bgImage, false);
        }
    }

    @Override
    public void onItemEvent(View itemView, int position, String itemName, String from) {

    }

    @Override
    public void onItemClick2(ResVo vo, int position) {
        if (playerFragment == null || TextUtils.isEmpty(value)) return;
        playerFragment.playLittleVideo(ResTypeKeys.RES_MENU_TYPE, value, position, "PlayListActivity");
    }

    @Override
    public boolean hasMore() {
        return hasMoreData;
    }

    @Override
    public void loadMore() {
        // Posts nextPage, taken from the last page received, as an Integer event.
        EventBus.getDefault().post(Integer.valueOf(nextPage));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the list stays empty, each resume asks for page 1 again.
        if (adapter.getItemCount() == 0) {// 没有数据时请求第一页
            Logger.info(TAG, "onResume, nextPage = 1");
            EventBus.getDefault().post(Integer.valueOf(1));
        }

    }

    /**
     * 读取intent中传递的value
     */
    public void readIntentValue() {
        Intent intent = getIntent();
        // A null intent leaves value null, which later disables list clicks.
        if (intent == null) return;

        value = intent.getStringExtra("value");

        Logger.info(TAG, " openPlayListActivity, getBundle() eleValue = " + value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_collect) {
            toggleCollect();
        } else if (id == R.id.gfl_video) {
            onClickGoVideo(v);
        }
    }

    public void toggleCollect() {// ott应用且非会员时弹出提示框
        // Nothing happens until an album MediaListVo has arrived.
        if (mediaList == null) return;

        // Flag 1 removes, flag 0 adds; any other flag value does nothing.
        if (mediaList.flag == 1) {
            presenter.delUserStore(
                    new String[]{mediaList.getCode()},
                    4,
                    response -> {
                        // Flag and button change inside the callback, not before the request is
                        // sent.
                        mediaList.flag = 0;
                        collectButton.setSelected(false);

                        PageOnclickRecordBean bean =
                                getPageOnclickRecordBean();
                        bean.setButtonByName("取消收藏");
                        bean.setPosition(0);
                        bean.setValue(value);
                        bean.setType("plist");
                        baseRecorder.sendClickLog(bean);
                    }
            );

        } else if (mediaList.flag == 0) {
            boolean canCollect = true;
            // An OTT app user who is not a member gets a prompt and no add request.
            if (UserConfig.isOttApp() && !UserConfig.isMember()) {
                PromptDialogManager.getInstance().show(context);
                canCollect = false;
            }

            if (canCollect)
                presenter.addUserStore(mediaList.getCode(), 4,
                        response -> {
                            mediaList.flag = 1;
                            collectButton.setSelected(true);

                            PageOnclickRecordBean bean =
                                    getPageOnclickRecordBean();
                            bean.setButtonByName("收藏");
                            bean.setPosition(0);
                            bean.setValue(value);
                            bean.setType("plist");
                            baseRecorder.sendClickLog(bean);
                        });

        }
    }

    public void onClickGoVideo(View view) {

        // Returns until the fragment's list manager and player service exist.
        if (playerFragment == null ||
                playerFragment.playListManager == null || playerFragment.playerService == null)
            return;

        PlayStateCache state = PlayStateCache.getInstance(AppCommon.getInstance(), "PlayListActivity");
        state.autoPlay = true;
        // When playback is at 0 or less and the saved state points at the same type, value and
        // index, the cache is reset before savePlayState writes it again.
        if ((int) playerFragment.playerService.getCurrentPositionInternal() <= 0
                && state.getPlayType().equals(playerFragment.playListManager.getPlayType())
                && state.getPlayValue().equals(playerFragment.playListManager.getPlayValue())
                && state.getPosition() == playerFragment.playListManager.getRelativeIndex()) {
            state.reset();
        }
        String type = playerFragment.playListManager.getPlayType();
        String code = playerFragment.playListManager.getPlayValue();
        int eleIndex = playerFragment.playListManager.getRelativeIndex();
        playerFragment.savePlayState("PlayListActivity");
        // A real click also logs, stops playback and leaves the page; the pause path passes null
        // and only saves.
        if (view != null) {
            PageOnclickRecordBean bean =
                    getPageOnclickRecordBean();
            bean.setButtonByName("小视频");
            bean.setPosition(eleIndex);
            bean.setValue(code);
            bean.setType(type);
            baseRecorder.sendClickLog(bean);

            if (playerFragment.playerService != null) {
                playerFragment.playerService.stopPlayback();
            }

            // When the controller shows its pay image, the order page opens with the playing
            // item's code, or null if none; otherwise the full player opens at the saved type,
            // code and index.
            if (playerFragment.controller.hasImageView()) {
                ResVo playing = playerFragment.playListManager.getCurrentRes();
                String playingCode = playing != null ? playing.getCode() : null;
                baseCommon.openOrder(1, playingCode);
            } else {
                baseCommon.openVideoPlayer(type, code, eleIndex);
            }
        }
    }

    public void showOttDialog(Context context) {
        // Does nothing outside the OTT app.
        if (UserConfig.isOttApp())
            new LoginDialog(context).show();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return -1;
    }

}
