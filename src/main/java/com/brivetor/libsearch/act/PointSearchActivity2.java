/*
 * Runs a TV search screen where an on-screen keyboard builds a keyword that drives two paged
 * server searches: artists shown in a horizontal grid and songs in a vertical grid. Each key press
 * writes the keyword into a text view, and that view's watcher clears both lists and requests
 * their first pages again, while a generation counter drops replies from searches sent before the
 * latest reset. In point mode the user's already pointed songs are fetched first, so each found
 * song can be marked as pointed, and only then is the song search sent. Song rows let the user
 * play a song, collect or uncollect it, and point or cancel a point. Each server reply updates the
 * row's flag or sort field and redraws only that row.
 */
package com.brivetor.libsearch.act;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.res.ResInfoRequest;
import com.dr.iptv.msg.req.search.ArtistListRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.res.res.ResInfoResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.search.ArtistListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.res.user.store.StoreDelResponse;
import com.dr.iptv.msg.vo.ArtistVo;
import com.dr.iptv.msg.vo.ResVo;
import com.google.gson.Gson;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.Logger;
import app.util.AppUtils;
import app.util.ToastUtils;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.ui.adapter.base.ItemDataSource.ItemEventListener;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.ScrollTextView;
import com.brivetor.libsearch.R;
import com.brivetor.process.MediaPlayerProcess;
import com.brivetor.process.SearchProcess;
import com.brivetor.process.UserStoreProcess;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.androidtvwidget.keyboard.SoftKey;
import com.open.androidtvwidget.keyboard.SoftKeyBoardListener;
import com.open.androidtvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreListener;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreScrollListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * The activity itself is the LoadMoreListener for the artist grid (see hasMore and loadMore at the
 * end), while the song grid gets its own anonymous listener. Both report the hasMore flag set by
 * the last reply and fetch the page held in the matching cur counter.
 */
public class PointSearchActivity2 extends BaseActivity implements LoadMoreListener {

    /**
     * Only shows the keyword, but its text watcher starts every new search, so each setText on it
     * clears both lists and sends two requests.
     */
    TextView tvEdit;
    SkbContainer skbContainer;
    PrisazoHorizontalGridView singerGrid;
    private PrisazoVerticalGridView songGrid;
    MainUpView mainUpView;
    EffectNoDrawBridge effectBridge;

    /**
     * The key that was selected when the keyboard last lost focus, put back when focus returns;
     * null until the first focus loss.
     */
    private SoftKey lastSoftKey;
    /**
     * The previously selected artist item, passed to mainUpView so the focus frame can move from
     * it to the newly selected item.
     */
    View lastFocusedSinger;
    int lastSingerPosition;

    View defaultFocusView;
    View focusView;
    TextView tvResType;

    //已点歌曲列表
    List<ResVo> pointedSongs = new ArrayList<>();
    /**
     * Set true once the pointed-song pages have been read with a success code; pointedSongs holds
     * the codes that markPointedSongs checks, and it grows in handleAddPoint and shrinks in
     * handleRemovePoint and removeFromPointList.
     */
    boolean pointedLoaded = false; //已点加载完成
    /**
     * Page counter for the pointed-song request, raised by pointedSongsCallback for each further
     * page; 1000 rows are asked for per page.
     */
    int pointedPage = 1;
    int pointedPageSize = 1000;

    /**
     * Set at the start of every song reply, while songsLoaded below is set only when the reply is
     * not skipped by the page check.
     */
    boolean songListLoaded = false; //歌曲列表加载完成
    //点歌相关
    SearchProcess searchProcess;
    /**
     * The text the soft keys build; when it is empty, both searches send the letter "a" instead.
     */
    String keyword = "";

    boolean songsLoaded = false;
    /**
     * Page the next song request asks for. It starts at 1 after each reset and moves forward only
     * when a reply reports more pages.
     */
    int songCur = 1;
    int songPageSize = 5;    //固定5
    private boolean songHasMore;
    private LoadMoreScrollListener songScrollListener;

    private BaseRecyclerAdapter<ResVo> songAdapter;
    private BaseRecyclerAdapter<ArtistVo> singerAdapter;

    int singerCur = 1;
    int singerPageSize = 5;

    private boolean singerHasMore;
    private LoadMoreScrollListener singerScrollListener;
    private MediaPlayerProcess mediaPlayerProcess;
    //收藏相关
    UserStoreProcess userStoreProcess;
    /**
     * These indexes store the row a request was sent for. Each callback reads the index back when
     * the reply arrives, so except for added points, whose reply sets addPointIndex again first, a
     * later click of the same kind replaces the index the earlier reply will use.
     */
    private int removeCollectIndex;
    private int addCollectIndex;
    /**
     * 1 unless the intent says otherwise; 1 shows the video title and the artist grid, and
     * playSong opens the audio player only for 2.
     */
    private int resType = 1;
    /**
     * Point mode, read from the intent; it decides whether point buttons are shown and whether
     * pointed songs are fetched before the search.
     */
    private boolean typeIsPoint;
    /**
     * Row that was last played; onResume reads it to refresh that row's collect flag. A singer
     * click resets it to 0.
     */
    private int currentIndex;
    private int removePointIndex;
    private int addPointIndex;
    // Raised by resetSearchState, so search replies sent before the last reset are ignored.
    private int songSearchGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up every view in it.
        setContentView(R.layout.activity_point_search2);
        init();
    }

    @Override
    protected void init() {
        // The steps below must keep this order: views come first, intent extras must be read
        // before the title and the adapters use resType and typeIsPoint, and both adapters must
        // exist before the watcher or the first requests can call resetData or addData on them.
        super.init();
        //1.initView
        initViews();

        //2.读取传入参数
        readIntentExtras();

        //3.更新标题
        setupResTypeTitle();

        //4  设置软键盘
        setupSoftKeyboard();

        //5.设置歌曲配置
        setupSongList();

        //6.设置歌手配置
        setupSingerList();

        //7.设置焦点框配置
        setupEffectBridge();

        //8.绑定搜索监听
        bindSearchWatcher();

        //9.设置键盘焦点监听
        setupKeyboardFocus();

        //10.请求界面显示初始化数据
        loadInitialData();
    }

    private void initViews() {
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvResType = (TextView) findViewById(R.id.tv_resType);
        skbContainer = (SkbContainer) findViewById(R.id.skb_container);
        singerGrid = findViewById(R.id.recycler_view);
        songGrid = findViewById(R.id.recycler_view_song);
        mainUpView = findViewById(R.id.mainUpView1);
    }

    protected void readIntentExtras() {
        // Without extras the defaults stay: resType 1 and typeIsPoint false.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        resType = bundle.getInt("resType", 1);
        // Bundle.getBoolean gives false when the key is absent.
        typeIsPoint = bundle.getBoolean("typeIsPoint");
    }

    //返回时刷新当前歌曲的收藏状态
    @Override
    protected void onResume() {
        super.onResume();
        // getResVo returns null while the song list is empty, so nothing is sent then; later,
        // returning from the player refreshes the played row.
        loadResInfo(getResVo(currentIndex));
    }

    /**
     * Asks the server for one resource's info for this user and resType, only to read its collect
     * flag into the row.
     */
    private void loadResInfo(final ResVo resVo) {
        if (resVo == null) {
            return;
        }

        ResInfoRequest infoRequest = new ResInfoRequest();
        infoRequest.setProject(ConstantValue.project);
        infoRequest.setNodeCode(ConstantValue.nodeCode);
        infoRequest.setResType(resType);
        infoRequest.setUserId(ConstantCommon.userId);
        infoRequest.setResCode(resVo.getCode());

        HttpHelper.postData(context, ConstantArg.getInstant().get_info(""), "",
                infoRequest, new ResponseCallback(ResInfoResponse.class) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResInfo((ResInfoResponse) response);
                    }

                    public void handleResInfo(ResInfoResponse response) {
                        int flag = response.getRes().getFlag();
                        // The flag is written to the resVo the request was built from, and its
                        // row is refreshed if it is still in the list.
                        resVo.setFlag(flag);
                        int index = songAdapter.getDataList().indexOf(resVo);
                        if (index >= 0) {
                            songAdapter.notifyItemChanged(index);
                        }
                    }
                }, false);
    }

    //10.请求初始化数据
    private void loadInitialData() {
        // Both requests capture generation 0. In point mode loadPointedSongs sends the song search
        // only after the pointed list arrives; otherwise it sends the search at once.
        requestSingerList();
        loadPointedSongs();
    }

    //3.更新标题配置
    private void setupResTypeTitle() {
        // Any resType other than 1 hides the artist grid and the title; handleArtistList makes the
        // grid visible again only for type 1, so it stays hidden.
        if (resType == 1) {
            tvResType.setText("热搜结果(视频)");
        } else {
            tvResType.setText("热搜结果(音频)");
            singerGrid.setVisibility(View.INVISIBLE);
            tvResType.setVisibility(View.INVISIBLE);
        }
    }

    //4.设置软键盘
    public void setupSoftKeyboard() {
        skbContainer.setSkbLayout(R.xml.search_song);
        skbContainer.setFocusable(true);
        skbContainer.setFocusableInTouchMode(true);
        // Key options are set before the container takes focus and gets its listener.
        setupSoftKeyOptions();
        AppUtils.requestViewFocus(skbContainer);
        skbContainer.setDefualtSelectKey(0, 0);
        skbContainer.setOnSoftKeyBoardListener(softKeyListener);
    }

    //5.设置歌曲列表配置
    public void setupSongList() {
        PrisazoGridLayoutManager songLayoutManager = (PrisazoGridLayoutManager) songGrid.getLayoutManager();
        songLayoutManager.setFocusOutAllowed(true, true);

        // Each bind reads flag and sort from the row item, so updating those fields and calling
        // notifyItemChanged is enough to redraw the star and the point icon.
        songAdapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.item_search_song_3) {

            //显示
            @Override
            protected void bindItem(ItemViewHolder holder, ResVo song, final int position, List<Object> payloads) {

                if (holder == null || song == null) {
                    return;
                }

                LinearLayout nameLayout = (LinearLayout) holder.getView(R.id.ll_name);
                TextView songName = holder.getView(R.id.tv_song_name);
                // Rows are numbered from 1; position 0 shows "1." before the name.
                songName.setText(position + 1 + "." + song.getName());
                TextView singerName = holder.getView(R.id.tv_song_singer);
                singerName.setText(song.getArtistName());
                ImageView collect = holder.getView(R.id.iv_collect);
                if (song.getFlag() == 1) {
                    collect.setBackgroundResource(R.drawable.star_true);
                } else {
                    collect.setBackgroundResource(R.drawable.star_false);
                }

                ImageView pointSong = holder.getView(R.id.iv_point_song);
                RelativeLayout pointSongLayout = holder.getView(R.id.rl_point_song);

                // The click handlers capture the position at bind time and look the item up in the
                // adapter list again when clicked.
                nameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSong(position);
                    }
                });
                // Point controls exist only in point mode. Otherwise the button is made
                // unfocusable and GONE, so D-pad focus cannot land on a hidden view.
                if (typeIsPoint) {
                    pointSongLayout.setVisibility(View.VISIBLE);
                    pointSong.setFocusable(true);
                    pointSong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            togglePoint(position);
                        }
                    });
                    // Sort 1 marks a song already pointed, as set by markPointedSongs or by the
                    // point replies.
                    if (song.getSort() == 1) {
                        pointSong.setBackgroundResource(R.drawable.btn_soundpoint_selected);
                    } else {
                        pointSong.setBackgroundResource(R.drawable.btn_soundsong_selected);
                    }

                } else {
                    pointSong.setFocusable(false);
                    pointSongLayout.setVisibility(View.GONE);
                }

                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleCollect(position);
                    }
                });

            }
        };


        songGrid.setAdapter(songAdapter);

        // Paging for songs: hasMore reads songHasMore from the last reply, and loadMore requests
        // page songCur with the current generation.
        songScrollListener = new LoadMoreScrollListener(songLayoutManager, new LoadMoreListener() {
            @Override
            public boolean hasMore() {
                return songHasMore;
            }

            @Override
            public void loadMore() {
                requestSongList();
            }
        });
        songGrid.addOnScrollListener(songScrollListener);
    }

    /**
     * Sets sort to 1 for each song whose code equals the code of any pointed song, and to 0 for
     * all others, so stale marks are cleared. For example, with codes [x, y] and pointed [y], the
     * sorts become [0, 1]. At most nowSongs × pointedSongs comparisons are made, with a break at
     * the first match.
     */
    public void markPointedSongs(List<ResVo> nowSongs, List<ResVo> pointedSongs) {

        for (int i = 0; i < nowSongs.size(); i++) {
            nowSongs.get(i).setSort(0);
            for (int j = 0; j < pointedSongs.size(); j++) {
                if (nowSongs.get(i).getCode().equals(pointedSongs.get(j).getCode())) {
                    nowSongs.get(i).setSort(1);
                    break;

                }
            }
        }

    }

    //8.关键字输入框变化后,重新搜索歌曲列表和歌手列表
    private void bindSearchWatcher() {
        // Only afterTextChanged acts. It fires for every setText from the soft key listener,
        // including backspace and clear.
        tvEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: ");
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.i(TAG, "onTextChanged: 根据文字搜索歌手列表和歌曲列表");

                // The reset must come first so the generation is raised before the two requests
                // capture it; in the other order their own replies would be dropped as stale.
                resetSearchState();

                requestSingerList();

                requestSongList();
            }
        });
    }

    /**
     * Only the page counters, page sizes, adapter data and song search generation are reset.
     * songHasMore and singerHasMore keep their values until the next replies arrive.
     */
    private void resetSearchState() {
        songAdapter.resetData(new ArrayList<ResVo>());
        songSearchGen++;
        songCur = 1;
        songPageSize = 5;

        singerCur = 1;
        singerPageSize = 5;
        singerAdapter.resetData(new ArrayList<ArtistVo>());
    }

    /**
     * searchProcess is created here on first use.
     */
    public void requestSingerList() {

        if (searchProcess == null) {
            searchProcess = new SearchProcess(context);
        }

        // artOrSong is either the keyword or "a", so the letter below is always set.
        String artOrSong = !TextUtils.isEmpty(keyword) ? keyword : "a";
        String[] type = {};

        ArtistListRequest artistListRequest = new ArtistListRequest();
        artistListRequest.setSect(type);
        if (!TextUtils.isEmpty(artOrSong)) {
            artistListRequest.setLetter(artOrSong);
        }
        artistListRequest.setCur(singerCur);
        artistListRequest.setPageSize(singerPageSize);
        artistListRequest.setMusicType(ConstantCommon.musicType.toString());

        // The artist reply is also gated on songSearchGen, so a reset drops stale artist pages as
        // well as song pages.
        HttpHelper.postData(context, ConstantArg.getInstant().search_artist_list(""), "",
                artistListRequest, forCurrentSearch(artistListCallback, ArtistListResponse.class), false);

    }

    ResponseCallback artistListCallback = new ResponseCallback(ArtistListResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handleArtistList((ArtistListResponse) response);
        }

        public void handleArtistList(ArtistListResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                Logger.debug(TAG, "onSuccess: singerStringCallback");
                // singerHasMore is set before the page check, so it reflects even a reply that is
                // skipped. For example, with totalPage 3: a reply with cur 1 sets hasMore and
                // raises singerCur to 2, and a reply with cur 3 clears hasMore and leaves
                // singerCur at 3.
                int totalPage = response.getPb().getTotalPage();
                int cur = response.getPb().getCur();
                if (cur == totalPage) {
                    singerHasMore = false;
                } else {
                    singerHasMore = true;
                }

                // With no results, for example totalPage 0, singerCur 1 exceeds it, so the method
                // returns before adding rows or changing the grid's visibility.
                if (singerCur > totalPage) {
                    return;
                }

                if (singerHasMore) {
                    singerCur++;
                }
                List<ArtistVo> singerList = response.getPb().getDataList();

                singerAdapter.addData(singerList);

                // The grid is shown only for resType 1, matching setupResTypeTitle; an empty
                // result hides it for every type.
                if (singerAdapter.getDataList().isEmpty()) {
                    singerGrid.setVisibility(View.GONE);
                } else if (resType == 1) {
                    singerGrid.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            Logger.debug(TAG, "onfail: 获取歌手集合信息c错误");
            // resetData empties the list first, so on error the grid is always hidden.
            singerAdapter.resetData(new ArrayList<ArtistVo>());
            if (singerAdapter.getDataList().isEmpty()) {
                singerGrid.setVisibility(View.GONE);
            } else {
                singerGrid.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Requests page songCur of size songPageSize for the keyword (or "a"), resType and user. The
     * reply goes through the generation check.
     */
    public void requestSongList() {
        Logger.debug(TAG, "发送请求 搜索歌曲  songCur = " + songCur);
        if (searchProcess == null) {
            searchProcess = new SearchProcess(context);
        }
        String name = TextUtils.isEmpty(keyword) ? "a" : keyword;
        ResListRequest request = new ResListRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setLetter(name);
        request.setMusicType(ConstantCommon.musicType);
        request.setResType(resType);
        request.setCur(songCur);
        request.setPageSize(songPageSize);
        request.setUserId(ConstantCommon.userId);
        Logger.debug(TAG, "getResList: " + new Gson().toJson(request));
        HttpHelper.postData(context, ConstantArg.getInstant().search_reslist(""), "",
                request, forCurrentSearch(songListCallback, ResListResponse.class), false);

    }

    /**
     * Passes a reply on to callback only while no newer search has reset the lists.
     */
    private ResponseCallback forCurrentSearch(final ResponseCallback callback, Class clazz) {
        // The generation is captured when the request is sent, not when the reply arrives.
        final int gen = songSearchGen;
        return new ResponseCallback(clazz) {
            @Override
            public void onSuccess(Object response) {
                if (gen == songSearchGen) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if (gen == songSearchGen) {
                    callback.onError(e);
                }
            }
        };
    }

    ResponseCallback songListCallback = new ResponseCallback(ResListResponse.class) {
        @Override

        public void onSuccess(Object response) {
            handleSongList((ResListResponse) response);
        }

        public void handleSongList(ResListResponse response) {
            songListLoaded = true;
            if (response.getCode() == ConstantCode.code_success) {
                int totalPage = response.getPb().getTotalPage();
                int cur = response.getPb().getCur();
                // A page past the total is skipped. For example, a search with no matches can
                // report totalPage 0 while songCur is 1, and then nothing is added, visibility is
                // not touched, and songsLoaded stays as it was.
                if (songCur > totalPage) {
                    return;
                }

                // Example: totalPage 4 and cur 2 set songHasMore and raise songCur to 3; cur 4
                // clears songHasMore and leaves songCur at 4.
                if (totalPage != cur) {
                    songHasMore = true;
                } else {
                    songHasMore = false;
                }

                if (songHasMore) {
                    songCur++;
                }

                List<ResVo> songList = response.getPb().getDataList();

                // Sort marks are set before the rows enter the adapter, so they bind with the
                // right point icon.
                markPointedSongs(songList, pointedSongs);
                songAdapter.addData(songList);

                if (songAdapter.getDataList().isEmpty()) {
                    songGrid.setVisibility(View.GONE);
                } else {
                    songGrid.setVisibility(View.VISIBLE);
                }

            }

            songsLoaded = true;
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            // Rows already loaded stay shown on a failed page; the grid is hidden only when
            // nothing has loaded.
            if (songAdapter.getDataList().isEmpty()) {
                songGrid.setVisibility(View.GONE);
            } else {
                songGrid.setVisibility(View.VISIBLE);
            }
        }

    };


    //9.键盘焦点变化时保存和恢复选中的按键
    private void setupKeyboardFocus() {
        // While focus is elsewhere no key is drawn as selected; the saved key is restored when
        // focus comes back.
        skbContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    skbContainer.setKeySelected(lastSoftKey);
                } else {
                    lastSoftKey = skbContainer.getSelectKey();
                    skbContainer.setKeySelected(null);
                }
            }
        });
    }

    //12歌手配置
    private void setupSingerList() {
        singerAdapter = new BaseRecyclerAdapter<ArtistVo>(context, R.layout.item_singer) {

            @Override
            protected void bindItem(ItemViewHolder holder, ArtistVo item,
                             int position, List<Object> payloads) {
                String img = item.getImage();
                if (holder.itemView != null) {
                    // Item focus is passed to the ScrollTextView inside the item, if the text view
                    // is of that type.
                    holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            View textView = v.findViewById(R.id.text_view);
                            if (textView instanceof ScrollTextView) {
                                ((ScrollTextView) textView).setMyFocus(hasFocus);
                            }
                        }
                    });
                }
                holder.setText(R.id.text_view, item.getName());
                ImageView headView = holder.getView(R.id.iv_singer_head);
                ImageLoader.loadWithPlaceholder(img, headView, R.mipmap.bg_head, true);

            }

        };

        singerAdapter.setItemEventListener(
                new ItemEventListener() {

                    @Override
                    public void onItemClick(View itemView, RecyclerView.ViewHolder itemViewHolder, int position) {
                        // The index is checked against the current list before the artist item is
                        // read.
                        List<ArtistVo> singers = singerAdapter.getDataList();
                        if (singers.isEmpty()) {
                            return;
                        }
                        if (singers.size() < position) {
                            return;
                        }

                        // Resets the row that onResume will refresh after returning from the
                        // artist page.
                        currentIndex = 0;
                        ArtistVo artistVo = singers.get(position);
                        baseCommon.skipWithType("art", artistVo.getCode(), 1);
                    }


                    @Override
                    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder itemViewHolder, int position) {
                        return false;
                    }


                    @Override
                    public void onItemFocusChange(View itemView, boolean hasFocus, int position) {
                    }


                    @Override
                    public void onItemSelected(View itemView, RecyclerView.ViewHolder itemViewHolder, int position) {
                        // Moves the focus frame from the previously selected item to this one at
                        // scale 1.0 and remembers the new item for the next move.
                        lastSingerPosition = position;
                        mainUpView.setFocusView(itemView, lastFocusedSinger, 1.0f);
                        lastFocusedSinger = itemView;
                    }
                });

        singerGrid.setAdapter(singerAdapter);
        PrisazoGridLayoutManager singerLayoutManager = (PrisazoGridLayoutManager) singerGrid.getLayoutManager();
        singerLayoutManager.setFocusOutAllowed(true, true);

        // Passing this makes hasMore and loadMore below drive artist paging.
        singerScrollListener = new LoadMoreScrollListener(singerGrid.getLayoutManager(), this);
        singerGrid.addOnScrollListener(singerScrollListener);
    }

    //13切换点歌按钮
    private void togglePoint(int position) {
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position) {
            return;
        }
        if (songList.isEmpty()) {
            return;
        }
        // Sort 1 means already pointed, so the click cancels; any other value adds a point.
        if (songList.get(position).getSort() == 1) {
            cancelPoint(position);
        } else {
            addPoint(position);
        }


    }

    //14播放
    public void playSong(int position) {
        // currentIndex is stored before the checks, so onResume later refreshes this row's collect
        // flag.
        currentIndex = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position) {
            return;
        }
        if (songList.isEmpty()) {
            return;
        }

        ResVo resVo = songList.get(position);
        // resType 2 opens the audio player; every other type opens the video player.
        if (resType == 2) {
            baseCommon.openAudioDefault(resVo.getCode(), "res", 0);
        } else {
            baseCommon.openVideoPlayer("res", resVo.getCode(), 0);
        }
    }

    //15收藏状态切换
    public void toggleCollect(int position) {
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position) {
            return;
        }
        if (songList.isEmpty()) {
            return;
        }

        // Flag 1 means collected, so the click removes it; any other value adds it.
        if (songList.get(position).getFlag() == 1) {
            removeCollect(position);
        } else {
            addCollect(position);
        }
    }


    //16软键盘配置
    private void setupSoftKeyOptions() {
        // Clears the saved key so the first focus return selects nothing until a key has been
        // chosen.
        lastSoftKey = null;
        skbContainer.setMoveSoftKey(true);
        skbContainer.setSoftKeySelectPadding((int) getResources().getDimension(R.dimen.px4));
        skbContainer.setMoveDuration(200);
        skbContainer.setSelectSofkKeyFront(false);
    }

    private void setupEffectBridge() {
        // The bridge is read back from mainUpView after being set, and its transition time is set
        // on that instance.
        mainUpView.setEffectBridge(new EffectNoDrawBridge());
        effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
        effectBridge.setTranDurAnimTime(200);
        mainUpView.setUpRectResource(R.drawable.transparency);
    }

    /**
     * The keyword field is the source of truth. Every change is copied into tvEdit, whose watcher
     * then restarts both searches. For example, keyword "ab" with key 111 becomes "a" and searches
     * for "a".
     */
    SoftKeyBoardListener softKeyListener = new SoftKeyBoardListener() {

        @Override
        public void onCommitText(SoftKey softKey) {
            Log.i(TAG, "onCommitText: soft = " + softKey);
            int code = softKey.getKeyCode();
            String txt = softKey.getKeyLabel();
            if (code == 110) { //清空
                // Clearing an empty keyword does nothing, so it starts no new search.
                if (keyword.length() >= 1) {
                    keyword = "";
                    tvEdit.setText(keyword);
                }
            } else if (code == 111) {//回退
                if (keyword.length() >= 1) {
                    keyword = keyword.substring(0, keyword.length() - 1);
                    tvEdit.setText(keyword);
                }
            } else {
                // Other keys append their label; "a" followed by "b" gives "ab".
                keyword = keyword + txt;
                tvEdit.setText(keyword);
            }


        }

        @Override
        public void onDelete(SoftKey softKey) {

            // Works the same as key 111: drops the last character if there is one.
            if (keyword.length() >= 1) {
                keyword = keyword.substring(0, keyword.length() - 1);
                tvEdit.setText(keyword);
            }


        }

        @Override
        public void onBack(SoftKey softKey) {
            finish();
        }

    };

    //17添加收藏
    public void addCollect(final int position) {
        // The index is stored before the checks; addStoreCallback reads it back when the reply
        // arrives.
        addCollectIndex = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position) {
            return;
        }
        if (songList.isEmpty()) {
            return;
        }

        ResVo resVo = songList.get(position);
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }
        userStoreProcess.addUserStore(resVo.getCode(), resType, ConstantCommon.userId, addStoreCallback, true);


    }

    ResponseCallback addStoreCallback = new ResponseCallback(StoreAddResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handleAddStore((StoreAddResponse) response);
        }

        public void handleAddStore(StoreAddResponse response) {

            // Success and the two listed error codes all mark the row as collected. Any other code
            // only shows a failure toast and leaves the flag unchanged.
            if (response.getCode() == ConstantCode.code_success || response.getCode() == ConstantCode.code_error_20000001
                    || response.getCode() == ConstantCode.code_error_20000002) {
                // getResVo returns null when the stored index is no longer inside the list, as
                // after a new search emptied it.
                ResVo resVo = getResVo(addCollectIndex);
                if (resVo == null) {
                    return;
                }

                resVo.setFlag(1);
                songAdapter.notifyItemChanged(addCollectIndex);
            } else {
                ToastUtils.showToast(context, "添加收藏失败");
            }
        }
    };

    //18移除收藏
    public void removeCollect(final int position) {
        removeCollectIndex = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position) {
            return;
        }
        if (songList.isEmpty()) {
            return;
        }

        ResVo resVo = songList.get(position);
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }
        // The store API takes an array of codes; a one-element array removes only this song.
        userStoreProcess.delUserStore(new String[]{resVo.getCode()}, resType, ConstantCommon.userId, removeStoreCallback, true);

    }

    ResponseCallback removeStoreCallback = new ResponseCallback(StoreDelResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handleRemoveStore((StoreDelResponse) response);
        }

        public void handleRemoveStore(StoreDelResponse response) {
            if (response.getCode() == ConstantCode.code_success || response.getCode() == ConstantCode.code_error_20000001
                    || response.getCode() == ConstantCode.code_error_20000002) {
                // The flag is cleared when the row still exists, and notifyItemChanged is called
                // in both cases.
                ResVo resVo = getResVo(removeCollectIndex);
                if (resVo != null) {
                    resVo.setFlag(0);
                }
                songAdapter.notifyItemChanged(removeCollectIndex);

            } else {
                ToastUtils.showToast(context, "取消收藏失败");
            }
        }

    };

    //19获取当前用户已点歌曲列表
    private void loadPointedSongs() {
        // In point mode pointedSongsCallback sends the song search in every outcome, success,
        // failure code or error, so the search always follows the pointed-list fetch.
        if (typeIsPoint) {
            Logger.debug(TAG, "获取所有已点歌曲");

            if (mediaPlayerProcess == null) {
                mediaPlayerProcess = new MediaPlayerProcess(context);
            }
            mediaPlayerProcess.getMediaResList(1, ConstantCommon.userId, pointedPage, pointedPageSize, pointedSongsCallback, false);

        } else {
            requestSongList();
        }


    }

    ResponseCallback pointedSongsCallback = new ResponseCallback(ResListResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handlePointedSongs((ResListResponse) response);
        }

        public void handlePointedSongs(ResListResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                // Pointed songs are fetched page by page, each reply asking for the next page,
                // until cur equals totalPage or totalCount is 0. Only then is the song list
                // requested. For example, with totalPage 2 the first reply raises pointedPage to
                // 2, and the second reply starts the search. A reply with a non-success code
                // still requests the song list and leaves pointedLoaded false.
                if (response.getPb().getDataList() != null && response.getPb().getDataList().size() > 0) {
                    int totalPage = response.getPb().getTotalPage();
                    List<ResVo> songList = response.getPb().getDataList();
                    pointedSongs.addAll(songList);
                    if (response.getPb().getCur() != totalPage && response.getPb().getTotalCount() != 0) {
                        pointedPage++;
                        loadPointedSongs();
                        return;
                    }

                }

                requestSongList();

                pointedLoaded = true;
            } else {
                requestSongList();
            }

        }

        @Override
        public void onError(Exception e) {
            // A failed fetch still starts the search, and rows are then marked from whatever
            // pointedSongs already holds.
            requestSongList();
        }

    };

    //20.取消点歌
    public void cancelPoint(final int position) {
        removePointIndex = position;
        Logger.debug(TAG, "reqDelPointVideo: ");


        // 1. get the cancel point resource
        final ResVo resVo = getResVo(position);
        // getResVo gives null for an index outside the list, which ends the cancel before any
        // request is sent.
        if (resVo == null) {
            return;
        }


        String code = resVo.getCode();

        // 2. cancel point
        if (mediaPlayerProcess == null) {
            mediaPlayerProcess = new MediaPlayerProcess(context);
        }
        mediaPlayerProcess.optResList(code, 1, "del", ConstantCommon.userId, removePointCallback, true);


    }

    ResponseCallback removePointCallback = new ResponseCallback(MediaPlayerResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handleRemovePoint((MediaPlayerResponse) response);
        }

        public void handleRemovePoint(MediaPlayerResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                ResVo resVo = getResVo(removePointIndex);
                if (resVo == null) {
                    return;
                }
                resVo.setSort(0);
                // Every pointed song with the same code is removed, whether it was added in
                // handleAddPoint or loaded from the server.
                for (int i = pointedSongs.size() - 1; i >= 0; i--) {
                    if (pointedSongs.get(i).getCode().equals(resVo.getCode())) {
                        pointedSongs.remove(i);
                    }
                }
                // Only the stored row is redrawn; other rows with the same code keep their sort
                // until they are marked again.
                songAdapter.notifyItemChanged(removePointIndex);
            } else {
                ToastUtils.showToast(context, "取消点歌失败");
            }
        }
    };

    /**
     * Removes only the first pointed song whose code matches, unlike handleRemovePoint, which
     * removes all of them.
     */
    public void removeFromPointList(ResVoAll resVo) {
        for (int i = 0; i < pointedSongs.size(); i++) {
            if (pointedSongs.get(i).getCode().equals(resVo.getCode())) {
                pointedSongs.remove(i);
                break;
            }
        }

    }

    //21.点歌
    public void addPoint(final int position) {
        addPointIndex = position;
        // 1. the point resource
        ResVo resVo = getResVo(position);
        if (resVo == null) {
            return;
        }
        // The add request carries only the user and the resource code.
        MediaAddResRequest request = new MediaAddResRequest();
        request.setUserId(ConstantCommon.userId);
        request.setResCode(resVo.getCode());
        Logger.debug(TAG, "addRes: " + new Gson().toJson(request));
        HttpHelper.postData(context, ConstantArg.getInstant().add_res(""), "", request,
                new ResponseCallback(MediaAddResResponse.class) {
                    @Override
                    public void onSuccess(Object response) {
                        addPointIndex = position;
                        // The reply handling is shared through addPointCallback, which reads
                        // addPointIndex.
                        addPointCallback.onSuccess(response);
                    }
                }, false);
    }

    ResponseCallback addPointCallback = new ResponseCallback(MediaAddResResponse.class) {
        @Override
        public void onSuccess(Object response) {
            handleAddPoint((MediaAddResResponse) response);
        }

        public void handleAddPoint(MediaAddResResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                ResVo resVo = getResVo(addPointIndex);

                if (resVo == null) {
                    return;
                }
                if (resVo != null) {
                    // The row is marked and appended to pointedSongs, so later pages and searches
                    // mark it through markPointedSongs.
                    resVo.setSort(1);
                }
                pointedSongs.add(resVo);
                songAdapter.notifyItemChanged(addPointIndex);
            } else {
                ToastUtils.showToast(context, "点歌失败");
            }
        }
    };

    /**
     * Returns the row at index when index is below the list size, otherwise null; it also returns
     * null before setupSongList has created the adapter. Callbacks use it because the list may
     * have been replaced while a request was pending.
     */
    public ResVo getResVo(int index) {
        if (songAdapter == null) {
            return null;
        }
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() > index) {
            if (songList.isEmpty()) {
                return null;
            }
        } else {
            return null;
        }


        return songList.get(index);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Requests cancelled here are not sent again on return; onResume only refreshes the played
        // row's flag.
        HttpHelper.cancelAll(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen before the keyboard can see it; other keys go to the keyboard
        // first and reach the activity only if it does not handle them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }


        if (skbContainer.onSoftKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Key-up events go to the keyboard the same way, so its key handling gets both the down
        // and the up event.
        if (skbContainer.onSoftKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean hasMore() {
        // Reports the artist hasMore flag from the last artist reply, for the artist grid's scroll
        // listener.
        return singerHasMore;
    }

    @Override
    public void loadMore() {
        // Fetches artist page singerCur for the current keyword, under the current search
        // generation.
        requestSingerList();
    }
}
