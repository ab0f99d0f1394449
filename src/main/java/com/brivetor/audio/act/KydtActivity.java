/*
 * Builds the radio home screen: a two-row horizontal grid of page elements with an enlarged first
 * tile, plus search and member buttons, and background music from the page's video value. init
 * reads shared prefs and the page value from the intent, registers focus and click listeners, sets
 * up the RecyclerView and requests the page through PageProcess. The page response fills the grid
 * and calls requestMenu, which onServiceReady also calls. requestMenu plays only once both the
 * stored response and the service binding exist. onDestroy removes the focus listener, stops and
 * unbinds the media service, and resets the static play mode.
 */
package com.brivetor.audio.act;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import app.net.ResponseCallback;
import com.brivetor.audio.R;
import com.brivetor.audio.controller.AudioPlayerController;
import com.brivetor.audio.service.media.MediaService;
import app.util.Logger;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.SharedPrefs;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台主页面
 */
public class KydtActivity extends MediaServiceActivity {

    private static final String TAG = "KydtActivity";
    private ImageView memberButton;
    private ImageView searchButton;
    private PageResponse pageResponse;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ElementVo> elementAdapter;
    private static final int spanCount = 3;
    /**
     * This list is handed to the adapter when it is built. fillElements later swaps in the page's
     * elements through resetData.
     */
    private List<ElementVo> elements = new ArrayList<>();
    String pageValue;

    private SharedPrefs prefs;
    private String pageKey;
    private String defaultMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kydt);

        init();
    }

    @Override
    protected void init() {
        super.init();
        initPrefs();
        findButtons();
        readIntentExtras();

        addFocusListener();
        bindButtons();
        initRecycler();

        loadPage(pageValue);
    }

    private void initPrefs() {
        prefs = SharedPrefs.getInstance();

        pageKey = prefs.getValue(SharedPrefs.KEY_PAGE);

        defaultMenu = prefs.getValueAt(Integer.valueOf(0));
    }

    protected void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // "value" falls back to ConstantCommon.pageHome only when extras exist but lack the key.
        // With no extras at all, pageValue stays null and loadPage sends nothing.
        pageValue = extras.getString("value", ConstantCommon.pageHome);
    }

    //pageGet发请求
    protected void loadPage(String pageValue) {
        Logger.info(TAG, "reqPageData: value = " + pageValue);
        // When the value is empty, no page response is ever stored. requestMenu, called later from
        // onServiceReady, then returns at its pageResponse check, and no music starts.
        if (TextUtils.isEmpty(pageValue)) return;

        //获取到选择列表相关信息
        PageProcess requestProcess = new PageProcess(context);

        requestProcess.get(pageValue, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object response) {
                handlePageResponse((PageResponse) response);
            }

            public void handlePageResponse(PageResponse response) {
                Logger.info(TAG, "resultPageResponse: ");
                // The response is stored before the null check, so a null response clears any
                // earlier page and makes later requestMenu calls return early.
                pageResponse = response;
                if (pageResponse == null) {
                    return;
                }

                fillElements();

                // Calling requestMenu here covers the case where the service connected before the
                // page arrived. The call from onServiceReady covers the reverse order.
                requestMenu();
            }

        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume: isPauseMedia =" + isPauseMedia);

        if (controller != null) {
            controller.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.info(TAG, "pause: isPauseMedia = " + isPauseMedia);
    }

    //id控件初始化
    private void findButtons() {

        memberButton = (ImageView) findViewById(R.id.bt_member);
        searchButton = (ImageView) findViewById(R.id.bt_search);

    }

    private void addFocusListener() {
        // This activity is registered as a global focus listener on the decor view. onDestroy
        // removes the same registration.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    //初始化列表
    private void initRecycler() {

        recyclerView = (RecyclerView) findViewById(R.id.kydt_recycler_view_tv);

        recyclerView.setLayoutManager(createLayoutManager());
        // Every tile gets 8 px above and below and 10 px on the left and right, whatever its
        // position.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 8;
                outRect.top = 8;
                outRect.left = 10;
                outRect.right = 10;
            }
        });

        elementAdapter = new BaseRecyclerAdapter<ElementVo>(this, elements, R.layout.item_kydt_recyclerviewtv) {
            @Override
            protected void bindItem(ItemViewHolder viewHolder, ElementVo item, int position, List<Object> payloads) {
                View relLayout = viewHolder.getView(R.id.rel_main_item);
                ImageView leftIV = (ImageView) viewHolder.getView(R.id.biv_image);

                //修改布局：第一个大图，第二、三个中图，其余小图
                ViewGroup.LayoutParams params = relLayout.getLayoutParams();
                // Tile size depends only on the adapter position: 0 is the large tile, 1 and 2 are
                // medium, and all later items are small. This matches the span lookup, where
                // position 0 takes both rows.
                if (position == 0) {
                    params.width = dimenToPx(R.dimen.px324);
                    params.height = dimenToPx(R.dimen.px431);
                } else if (position == 1 || position == 2) {
                    params.width = dimenToPx(R.dimen.px341);
                    params.height = dimenToPx(R.dimen.px208);
                } else {
                    params.width = dimenToPx(R.dimen.px220);
                    params.height = dimenToPx(R.dimen.px208);
                }

                relLayout.setLayoutParams(params);


                // The image URL is the fixed image host followed by the element's image path.
                String imageUrl = Okhttps_host.Host_img + item.getImageVA();
                ImageLoader.loadUrl(imageUrl, leftIV, true);

                relLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each bind captures its own item, so a click opens the element bound to
                        // that view through skipDefault, using its type and value.
                        ElementVo element = item;
                        baseCommon.skipDefault(element.getEleType(), element.getEleValue(), 2, 0);

                    }
                });
            }
        };

        recyclerView.setAdapter(elementAdapter);
    }

    private int dimenToPx(int dimenId) {
        // getDimension returns pixels already scaled for the display. The int cast truncates, so
        // 207.9 becomes 207.
        return (int) (getResources().getDimension(dimenId));
    }

    //填充ElementsVo集合
    private void fillElements() {
        //DynRecs
        List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
        // Dynrecs are appended after layrecs, so the layrecs get the first, larger tile positions.
        layrecs.addAll(pageResponse.getPage().getDynrecs());

        elementAdapter.resetData(layrecs);
    }

    private void bindButtons() {

        memberButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both buttons set isPauseMedia and pause playback before opening the next screen. A
            // click on any other view leaves the flag false.
            isPauseMedia = false;


            if (view == searchButton) {
                isPauseMedia = true;
                pauseMediaIfNeeded();
                baseCommon.openSearch(2);

            } else if (view == memberButton) {
                isPauseMedia = true;
                pauseMediaIfNeeded();
                baseCommon.openOrder(0, "");


            }

        }

    };


    //获请求音乐
    private void requestMenu() {
        Logger.info(TAG, "reqMenuData: mPageResponse =" + pageResponse + ",,isServiceConnection =" + serviceBound);

        // Returns early unless the page response is stored and serviceBound is true. Of the two
        // calls, from the page response and from onServiceReady, the one that runs second is the
        // one that starts playback.
        if (pageResponse == null || !serviceBound) return;

        String musicValue = null;
        PageVo page = pageResponse.getPage();
        if (page != null) {
            musicValue = page.getVideo();
        }

        // When the page is missing or has no video value, the fixed playlist "ad_lxyy_hk" is
        // played instead.
        musicValue = TextUtils.isEmpty(musicValue) ? "ad_lxyy_hk" : musicValue;

        mediaService.playMedia("plist", musicValue, 2, -1, 0);

    }

    @Override
    protected void onServiceReady() {
        //发请求
        requestMenu();
    }

    @Override
    protected void initController() {
        controller = new AudioPlayerController(this, mediaService);
    }

    // 正在播放时暂停
    private void pauseMediaIfNeeded() {
        // Pauses only when getState returns 4; in any other state, playback is left alone.
        if (mediaService.getState() == 4) {
            controller.pause();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "cancelRequest: ");
        // The focus listener is removed before the base teardown, pairing it with
        // addFocusListener.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);

        super.onDestroy();
        // After the base class has released the controller and unbound, playback is stopped on the
        // service, and playMode goes back to 1 so a shuffle choice does not carry over.
        mediaService.stopPlayback();
        mediaService.unbindService(this);
        MediaService.playMode = 1;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // With HORIZONTAL orientation, the 2 spans are rows. Position 0 spans both rows to form
        // the tall first tile, and later items take one row each, filling column by column.
        GridLayoutManager lm = new GridLayoutManager(this, 2);
        lm.setOrientation(GridLayoutManager.HORIZONTAL);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return position == 0 ? 2 : 1;
            }
        });

        return lm;
    }

    /**
     * This screen ignores buffering, status, prepared, error and completion events, so these hooks
     * stay empty.
     */
    @Override
    protected void onBuffering(int percent) {

    }

    @Override
    protected void onStatusChanged(int mediaEvent, int state) {

    }

    @Override
    protected void onPrepared() {

    }

    @Override
    protected void onPlayError() {

    }

    @Override
    protected void onComplete() {

    }





}
