/*
 * A TV search screen where an on-screen keyboard, driven by the remote, builds a keyword that
 * feeds two paged searches: artists in a horizontal grid and songs in a vertical grid. Each
 * keyword edit empties both lists and requests page one again. A reply is handled only if no later
 * edit has happened since its request was sent. Each grid asks for its next page when scrolling
 * reaches the end and the last reply reported more pages. In point mode the whole pointed list is
 * fetched page by page before the first song search, so each song page can be marked as pointed.
 * Row buttons play a song, add or remove a favourite, or point or unpoint it; each saves the row
 * position, and the reply updates that row and redraws it.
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
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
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
import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;
import app.ui.adapter.base.ItemDataSource;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.ScrollTextView;
import com.brivetor.libmain.R;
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

import tv.prisazo.cn.libfocuslayout.listener.FocusScrollListener;
import tv.prisazo.cn.libfocuslayout.listener.LoadMoreListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * The activity also serves as the artist grid's load-more listener, through hasMore and loadMore
 * near the end of the class.
 */
public class PointSearchActivity extends BaseActivity implements LoadMoreListener {

    /**
     * Songs already pointed for this user. pointListCallback fills it across pages, and the point
     * add and delete replies keep it in step. markPointed compares song codes against it.
     */
    List<ResVo> pointedList = new ArrayList();

    //加载已点歌曲完成
    boolean resLoadFinished = false;

    /**
     * The next page of the pointed list to request. It starts at 1 and only grows, once for each
     * page that reports more to come.
     */
    int pointPage = 1;
    /**
     * Number of pointed songs asked for per request.
     */
    int pointPageSize = 1000;

    //歌曲列表是否已经返回数据
    boolean resListResponded = false;

    /**
     * Text built from soft key presses. Both searches send "a" in its place while it is empty.
     */
    String keyword = "";

    //歌曲列表返回是否已处理完
    boolean listLoaded = false;

    //搜索批次，关键字变化时递增，旧批次的返回不再处理
    private int searchGen;

    //歌曲当前页数
    int songCur = 1;

    //歌曲每页个数
    int songPageSize = 5;

    //歌手当前页数
    int singerCur = 1;

    //歌手每页个数
    int singerPageSize = 5;

    //是否有更多歌曲
    private boolean songHasMore;

    //是否有更多歌手
    private boolean singerHasMore;

    //normal or point 是否点歌功能
    private boolean typeP;

    //获取到最新的播放对象中的歌曲的位置
    private int selectedSongPos;

    /**
     * Created on first use by reqPointList or delPoint, then reused.
     */
    private MediaPlayerProcess mediaPlayerProcess;

    /**
     * Row positions are saved when a request is sent and read back in its callback. Except for
     * added points, whose reply sets addPointPos again first, a second request of the same kind
     * before the response arrives replaces the saved position.
     */
    private int delPointPos;
    private int delPos;
    private int addStorePos;
    private int addPointPos;

    //软件盘
    SkbContainer skbContainer;
    /**
     * The key that was highlighted when the keyboard lost focus, restored when focus returns. It
     * stays null until the first focus loss.
     */
    private SoftKey lastSoftKey;

    //音视频选择
    private int resType = 1;

    UserStoreProcess userStoreProcess;

    //用来搜索显示的歌曲和歌手
    private BaseRecyclerAdapter<ResVo> songAdapter;
    private BaseRecyclerAdapter<ArtistVo> singerAdapter;

    //编辑框
    TextView editText;
    TextView resTypeText;

    //歌手列表
    PrisazoHorizontalGridView singerGridView;

    //歌曲列表
    private PrisazoVerticalGridView songGridView;

    /**
     * Created lazily by either search method.
     */
    SearchProcess searchProcess;

    private FocusScrollListener singerScrollListener;
    private FocusScrollListener songScrollListener;
    EffectNoDrawBridge effectBridge;
    View emptyView;
    MainUpView mainUpView;
    /**
     * The view the focus frame last moved to, passed to MainUpView as the old view on the next
     * artist selection.
     */
    View focusedView;
    View placeholderView;

    /**
     * Set each time an artist cell is selected.
     */
    int selectedSingerPos;

    /**
     * Handles artist page replies. It is reached only through forCurrentSearch, so replies to a
     * search that has since been reset are dropped before this runs.
     */
    ResponseCallback singerCallback = new ResponseCallback(ArtistListResponse.class) {

        @Override
        public void onSuccess(Object obj) {
            ArtistListResponse response = (ArtistListResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(ArtistListResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                Logger.log(TAG, "onSuccess: singerStringCallback");
                int totalPage = response.getPb().getTotalPage();//总页数
                int cur = response.getPb().getCur();//当前页数

                // Example: totalPage 3 and cur 1 give true, and singerCur moves from 1 to 2 so the
                // next loadMore asks for page 2. When cur is 3, singerCur stays at 3 and hasMore
                // is false.
                singerHasMore = cur != totalPage;

                // A reply for a page past the last is ignored. For example, totalPage 0 with
                // singerCur 1, as for a keyword with no artists, adds no data and leaves the
                // grid's visibility as it was.
                if (singerCur > totalPage) return;
                if (singerHasMore) {
                    singerCur++;
                }

                List<ArtistVo> artistList = response.getPb().getDataList();
                // Appends rather than replaces, so pages build up until resetSearch empties the
                // adapter.
                singerAdapter.addData(artistList);

                // In audio mode (resType not 1) this hides the grid when the list is empty but
                // never shows it, so it keeps the INVISIBLE state set by initResTypeText.
                if (singerAdapter.getDataList().isEmpty()) {
                    singerGridView.setVisibility(View.GONE);
                } else if (resType == 1) {
                    singerGridView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            Logger.log(TAG, "onfail: 获取歌手集合信息c错误");
            // On a failed artist request the list is emptied, so the checks below end with the
            // grid hidden.
            singerAdapter.resetData(new ArrayList<ArtistVo>());
            if (singerAdapter.getDataList().isEmpty()) {
                singerGridView.setVisibility(View.GONE);
            } else {
                singerGridView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles song page replies through the forCurrentSearch gate. These come from the keyword
     * watcher, from load-more, and from the first search sent after the pointed list loads.
     */
    ResponseCallback songCallback = new ResponseCallback(ResListResponse.class) {

        @Override
        public void onSuccess(Object obj) {
            ResListResponse response = (ResListResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(ResListResponse response) {
            resListResponded = true;
            if (response.getCode() == ConstantCode.code_success) {
                int totalPage = response.getPb().getTotalPage();//总页数
                int cur = response.getPb().getCur();//当前页数

                // Same paging rule as the artist callback: a reply for a page beyond totalPage
                // adds nothing, and songCur advances only while cur differs from totalPage.
                if (songCur > totalPage) return;
                if (totalPage != cur) {
                    songHasMore = true;
                } else {
                    songHasMore = false;
                }
                if (songHasMore) {
                    songCur++;
                }

                List<ResVo> videoList = response.getPb().getDataList();
                // Each new song is matched against pointedList before it enters the adapter, so
                // its row binds with the right point button from the start.
                markPointed(videoList, pointedList);
                songAdapter.addData(videoList);

                if (songAdapter.getDataList().isEmpty()) {
                    songGridView.setVisibility(View.GONE);
                } else {
                    songGridView.setVisibility(View.VISIBLE);
                }
            }

            listLoaded = true;
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            // On failure nothing is added. The grid is hidden only if no earlier page is in the
            // adapter.
            if (songAdapter.getDataList().isEmpty()) {
                songGridView.setVisibility(View.GONE);
            } else {
                songGridView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Keyboard presses edit keyword and copy it into editText. Each setText fires the watcher from
     * initSearchWatcher, which starts a fresh search.
     */
    SoftKeyBoardListener softKeyListener = new SoftKeyBoardListener() {

        @Override
        public void onCommitText(SoftKey skb) {
            Log.i(TAG, "onCommitText: soft = " + skb);
            int skbKeyCode = skb.getKeyCode();
            String skbKeyLabel = skb.getKeyLabel();
            if (skbKeyCode == 110) {// clear
                // Clearing a keyword that is already empty leaves editText untouched, so no new
                // search is sent.
                if (keyword.length() >= 1) {
                    keyword = "";
                    editText.setText(keyword);
                }
            } else if (skbKeyCode == 111) {// delete
                if (keyword.length() >= 1) {
                    keyword = keyword.substring(0, keyword.length() - 1);
                    editText.setText(keyword);
                }
            } else {
                // Any other key appends its label. For example, "ab" plus a key labelled "c" gives
                // "abc", and a search for "abc" starts.
                keyword += skbKeyLabel;
                editText.setText(keyword);
            }

        }

        @Override
        public void onDelete(SoftKey skb) {
            // Drops the last character, the same as the delete key code above. An empty keyword is
            // left alone.
            if (keyword.length() >= 1) {
                keyword = keyword.substring(0, keyword.length() - 1);
                editText.setText(keyword);
            }
        }

        @Override
        public void onBack(SoftKey skb) {
            // The keyboard's own back key closes the screen.
            finish();
        }
    };

    ResponseCallback storeAddCallback = new ResponseCallback(StoreAddResponse.class) {
        @Override
        public void onSuccess(Object obj) {

            StoreAddResponse response = (StoreAddResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(StoreAddResponse response) {

            // A success code or either of the two listed error codes marks the song at addStorePos
            // as a favourite (flag 1). Any other code shows a toast and leaves the row as it was.
            if (response.getCode() == ConstantCode.code_success
                    || response.getCode() == ConstantCode.code_error_20000001
                    || response.getCode() == ConstantCode.code_error_20000002
                    ) {
                // The row is looked up again by position when the reply arrives. If a new search
                // has emptied or shortened the list, getResVo returns null and nothing changes.
                ResVo vo = getResVo(addStorePos);
                if (vo == null) return;
                vo.setFlag(1);
                songAdapter.notifyItemChanged(addStorePos);
            } else {
                ToastUtils.showToast(context, "添加收藏失败");
            }
        }
    };

    ResponseCallback storeDelCallback = new ResponseCallback(StoreDelResponse.class) {
        @Override
        public void onSuccess(Object obj) {

            StoreDelResponse response = (StoreDelResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(StoreDelResponse response) {

            // Clears the favourite flag at delPos for the same three codes as the add reply.
            // Unlike the add reply, the row is redrawn even when no song is found at that
            // position.
            if (response.getCode() == ConstantCode.code_success
                    || response.getCode() == ConstantCode.code_error_20000001
                    || response.getCode() == ConstantCode.code_error_20000002
                    ) {
                ResVo vo = getResVo(delPos);
                if (vo != null) vo.setFlag(0);
                songAdapter.notifyItemChanged(delPos);
            } else {
                ToastUtils.showToast(context, "取消收藏失败");
            }
        }
    };

    /**
     * Loads the pointed list one page at a time. An empty page, the last page, a non-success code
     * and an error each end the chain by sending one song search.
     */
    ResponseCallback pointListCallback = new ResponseCallback(ResListResponse.class) {
        @Override
        public void onSuccess(Object obj) {
            ResListResponse response = (ResListResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(ResListResponse response) {

            if (response.getCode() == ConstantCode.code_success) {
                if (response.getPb().getDataList() == null
                        || response.getPb().getDataList().size() <= 0) {

                } else {
                    int totalPage = response.getPb().getTotalPage();//总页数
                    int cur = response.getPb().getCur();//当前页数
                    List<ResVo> loadResList = response.getPb().getDataList();
                    pointedList.addAll(loadResList);

                    //还有下一页时继续加载已点列表
                    if (cur != totalPage && (response.getPb().getTotalCount() != 0)) {
                        pointPage++;
                        reqPointList();
                        return;
                    }
                }
                // The search is sent only after every page has been added, so markPointed sees
                // every pointed song on the first song page.
                reqSearchSong();
                // Reached only with a success code. With any other code the search is still sent
                // but this flag is not set.
                resLoadFinished = true;
            } else {
                reqSearchSong();
            }
        }

        @Override
        public void onError(Exception e) {
            reqSearchSong();
        }

    };

    ResponseCallback pointDelCallback = new ResponseCallback(MediaPlayerResponse.class) {
        @Override
        public void onSuccess(Object obj) {
            MediaPlayerResponse response = (MediaPlayerResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(MediaPlayerResponse response) {
            // On success the song at delPointPos gets sort 0 and leaves pointedList. Any other
            // code shows a toast.
            if (response.getCode() == ConstantCode.code_success) {
                ResVo vo = getResVo(delPointPos);
                if (vo == null) return;
                vo.setSort(0);
                // Walks backwards so that removing an entry does not move an unchecked entry under
                // the loop index. Every entry with the same code is removed, duplicates included.
                for (int i = pointedList.size() - 1; i >= 0; i--) {
                    if (pointedList.get(i).getCode().equals(vo.getCode())) {
                        pointedList.remove(i);
                    }
                }
                songAdapter.notifyItemChanged(delPointPos);
            } else {
                ToastUtils.showToast(context, "取消点歌失败");
            }
        }
    };

    /**
     * Pointing reply: it sets sort 1, appends the song to pointedList and redraws its row. It runs
     * only through the wrapper in addPoint, which first sets addPointPos to the clicked position.
     */
    ResponseCallback pointAddCallback = new ResponseCallback(MediaAddResResponse.class) {

        @Override
        public void onSuccess(Object obj) {
            MediaAddResResponse response = (MediaAddResResponse) obj;
            handleResponse(response);
        }

        public void handleResponse(MediaAddResResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                ResVo vo = getResVo(addPointPos);
                if (vo == null) return;
                if (vo != null) {
                    vo.setSort(1);
                }
                // The object stored is the one held in the adapter, so a later sort change on it
                // shows through both lists.
                pointedList.add(vo);
                songAdapter.notifyItemChanged(addPointPos);
            } else {
                ToastUtils.showToast(context, "点歌失败");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_search2);
        init();
    }

    @Override
    protected void init() {
        // The order matters. Views are found first. Intent arguments are read before the steps
        // that depend on resType and typeP. Both adapters exist before the text watcher can call
        // resetSearch. Data is requested last.
        super.init();
        initViews();

        initArgs();//获取参数信息
        initResTypeText();
        initSoftKeyboard();
        initSongList();
        initSingerList();
        initEffect();
        initSearchWatcher();
        initFocusListener();
        initData();
    }

    private void initViews() {
        editText = (TextView) this.findViewById(R.id.tv_edit);
        resTypeText = (TextView) this.findViewById(R.id.tv_resType);
        skbContainer = (SkbContainer) findViewById(R.id.skb_container);
        singerGridView = (PrisazoHorizontalGridView) this.findViewById(R.id.recycler_view);
        songGridView = (PrisazoVerticalGridView) this.findViewById(R.id.recycler_view_song);
        mainUpView = (MainUpView) this.findViewById(R.id.mainUpView1);
    }

    protected void initArgs() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, resType stays 1 (video) and typeP stays false, so the screen runs as a
        // plain search.
        if (bundle == null) return;
        resType = bundle.getInt("resType", 1);
        typeP = bundle.getBoolean("typeIsPoint");
    }

    @Override
    protected void onResume() {
        // Re-reads the favourite flag of the song at selectedSongPos each time the screen resumes.
        // On the first resume the song list is still empty, so getResVo returns null and no
        // request is sent.
        super.onResume();
        //更新一下最新的已点状态
        ResVo selectSong = getResVo(selectedSongPos);
        reqResInfo(selectSong);
    }

    //更新收藏状态
    private void reqResInfo(final ResVo selectSong) {
        if (selectSong == null) {
            return;
        }

        // Asks for one resource by its code, using the current resType and user id.
        ResInfoRequest request = new ResInfoRequest();
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setResType(resType);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(selectSong.getCode());

        ConstantArg arg = ConstantArg.getInstant();
        HttpHelper.postData(context, arg.get_info(""), "", request, new ResponseCallback(ResInfoResponse.class) {
            @Override
            public void onSuccess(Object obj) {
                ResInfoResponse response = (ResInfoResponse) obj;
                handleResponse(response);
            }

            public void handleResponse(ResInfoResponse response) {
                // The flag is written to the song the request was built from, and its row is
                // refreshed if it is still in the list.
                int flag = response.getRes().getFlag();
                selectSong.setFlag(flag);

                //刷新item显示
                int index = songAdapter.getDataList().indexOf(selectSong);
                if (index >= 0) {
                    songAdapter.notifyItemChanged(index);
                }
            }



        }, false);
    }

    /**
     * The artist search starts at once. The song search waits for the pointed list in point mode;
     * in normal mode reqPointList sends it directly.
     */
    private void initData() {
        reqSearchSinger();
        reqPointList();
    }

    private void initResTypeText() {
        // Video mode shows the video header text. Any other resType shows the audio text and hides
        // both the artist grid and this header.
        if (resType == 1) {
            resTypeText.setText("热搜结果(视频)");
        } else {
            resTypeText.setText("热搜结果(音频)");
            singerGridView.setVisibility(View.INVISIBLE);
            resTypeText.setVisibility(View.INVISIBLE);
        }
    }

    public void initSoftKeyboard() {
        // Loads the key layout from the search_song XML, makes the keyboard focusable and requests
        // focus, so remote keys reach it first.
        skbContainer.setSkbLayout(R.xml.search_song);
        skbContainer.setFocusable(true);
        skbContainer.setFocusableInTouchMode(true);
        setupSoftKeyboardStyle();
        AppUtils.requestViewFocus(skbContainer);
        skbContainer.setDefualtSelectKey(0, 0);
        skbContainer.setOnSoftKeyBoardListener(softKeyListener);// 键盘监听 listener.
    }

    public void initSongList() {
        // The song grid's layout manager must be a PrisazoGridLayoutManager, or this cast fails.
        PrisazoGridLayoutManager mainGridLayoutManager = (PrisazoGridLayoutManager) songGridView.getLayoutManager();
        mainGridLayoutManager.setFocusOutAllowed(true, true);
        songAdapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.item_search_song_3) {

            @Override
            protected void bindItem(ItemViewHolder recyclerHolder, final ResVo t, final int position, List<Object> payloads) {
                if (recyclerHolder == null || t == null) {
                    return;
                }

                LinearLayout ll_play = (LinearLayout) recyclerHolder.getView(R.id.ll_name);
                TextView songNameTV = (TextView) recyclerHolder.getView(R.id.tv_song_name);
                // Rows are numbered from 1. For example, position 0 with name "X" shows "1.X".
                songNameTV.setText((position + 1) + "." + t.getName());

                TextView singer = (TextView) recyclerHolder.getView(R.id.tv_song_singer);
                singer.setText(t.getArtistName());

                final ImageView bt_store = (ImageView) recyclerHolder.getView(R.id.iv_collect);
                int flag = t.getFlag();

                if (flag == 1) {
                    bt_store.setBackgroundResource(R.drawable.star_true);
                } else {
                    bt_store.setBackgroundResource(R.drawable.star_false);
                }

                //点歌按钮
                final ImageView bt_point = (ImageView) recyclerHolder.getView(R.id.iv_point_song);

                RelativeLayout rl_point_song = (RelativeLayout) recyclerHolder.getView(R.id.rl_point_song);
                // Click handlers capture the position at bind time. Each handler checks it against
                // the current list before use.
                ll_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSong(position);
                    }
                });

                // Outside point mode the point area is hidden and its button made unfocusable, so
                // remote navigation skips it.
                if (typeP) {
                    rl_point_song.setVisibility(View.VISIBLE);
                    bt_point.setFocusable(true);
                    bt_point.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            togglePoint(position);
                        }
                    });

                    int pointSortFlag = t.getSort();// 0未点，1已点
                    // Sort 1 shows the pointed image; any other value shows the not-pointed image.
                    if (pointSortFlag == 1) {
                        bt_point.setBackgroundResource(R.drawable.btn_soundpoint_selected);
                    } else {
                        bt_point.setBackgroundResource(R.drawable.btn_soundsong_selected);
                    }
                } else {
                    bt_point.setFocusable(false);
                    rl_point_song.setVisibility(View.GONE);
                }

                bt_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleCollect(position);
                    }
                });

            }
        };

        songGridView.setAdapter(songAdapter);
        // The song grid has its own load-more listener based on songHasMore, while the artist grid
        // uses the activity itself.
        songScrollListener = new FocusScrollListener(mainGridLayoutManager,
                new LoadMoreListener() {
                    @Override
                    public boolean hasMore() {
                        return songHasMore;
                    }

                    @Override
                    public void loadMore() {
                        reqSearchSong();
                    }
                });

        songGridView.addOnScrollListener(songScrollListener);

    }

    //给加载好的集合中找出已点集合
    public void markPointed(List<ResVo> videoList, List<ResVo> pointedList) {
        // Sets every song's sort to 0 first, then to 1 when an entry in pointedList has the same
        // code. The inner loop stops at the first match. Example: a page with codes A and B and a
        // pointedList holding B gives A sort 0 and B sort 1.
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setSort(0);
            for (int j = 0; j < pointedList.size(); j++) {
                if (videoList.get(i).getCode().equals(pointedList.get(j).getCode())) {
                    videoList.get(i).setSort(1);
                    break;
                }
            }
        }
    }

    private void initSearchWatcher() {
        editText.addTextChangedListener(new TextWatcher() {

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
                // Every change, clearing included, empties both lists and requests page 1 of each
                // for the new keyword.
                Log.i(TAG, "onTextChanged: 根据文字搜索歌手列表和歌曲列表");

                //重新搜索数据
                resetSearch();
                //发起请求
                reqSearchSinger();
                reqSearchSong();
            }
        });
    }

    private void resetSearch() {
        // Raises searchGen first, so forCurrentSearch drops replies to requests sent before the
        // reset. Both page numbers go back to 1, and both adapters are emptied.
        searchGen++;
        songAdapter.resetData(new ArrayList<ResVo>());
        songCur = 1;
        songPageSize = 5;

        singerCur = 1;
        singerPageSize = 5;
        singerAdapter.resetData(new ArrayList<ArtistVo>());
    }

    public void reqSearchSinger() {
        if (searchProcess == null) {
            searchProcess = new SearchProcess(context);
        }
        String s = keyword;
        // An empty keyword is sent as the letter "a", so the first screen shows results before any
        // key is pressed.
        if (TextUtils.isEmpty(keyword)) {
            s = "a";
        }
        String[] sect = new String[]{};
        ArtistListRequest request = new ArtistListRequest();
        request.setSect(sect);
        if (!TextUtils.isEmpty(s)) request.setLetter(s);
        request.setCur(singerCur);
        request.setPageSize(singerPageSize);
        request.setMusicType(ConstantCommon.musicType.toString());
        Logger.log(TAG, "reqSearchSinger: " + new Gson().toJson(request));

        ConstantArg arg = ConstantArg.getInstant();
        // The reply is gated on the search batch current when this request is built.
        HttpHelper.postData(context, arg.search_artist_list(""), "", request, forCurrentSearch(singerCallback, ArtistListResponse.class), false);
    }

    /**
     * Passes a reply on to callback only while no newer search has reset the lists.
     */
    private ResponseCallback forCurrentSearch(final ResponseCallback callback, Class clazz) {
        // Captures the batch number at send time. Example: a song request sent at searchGen 3
        // whose reply arrives after one more key press (searchGen 4) is discarded, so a stale page
        // never lands in the new list.
        final int gen = searchGen;
        return new ResponseCallback(clazz) {
            @Override
            public void onSuccess(Object response) {
                if (gen == searchGen) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if (gen == searchGen) {
                    callback.onError(e);
                }
            }
        };
    }

    public void reqSearchSong() {
        Logger.log(TAG, "发送请求 搜索歌曲  songCur = " + songCur);
        if (searchProcess == null) {
            searchProcess = new SearchProcess(context);
        }
        String s = TextUtils.isEmpty(keyword) ? "a" : keyword;

        ResListRequest request = new ResListRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        // The flag is 1 in point mode and 0 otherwise.
        request.setKlokFlag(typeP ? 1 : 0);
        request.setProject(ConstantValue.project);
        request.setLetter(s);
        request.setMusicType(ConstantCommon.musicType);
        request.setResType(resType);
        request.setCur(songCur);
        request.setPageSize(songPageSize);
        request.setUserId(DeviceIdUtils.getUserId());
        Logger.log(TAG, "getResList: " + new Gson().toJson(request));

        ConstantArg arg = ConstantArg.getInstant();
        HttpHelper.postData(context, arg.search_reslist(""), "", request, forCurrentSearch(songCallback, ResListResponse.class), false);
    }

    private void initFocusListener() {
        // On focus loss the highlighted key is saved and the highlight cleared. On focus return it
        // is restored, so only the focused area shows a selection.
        skbContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    skbContainer.setKeySelected(lastSoftKey);
                } else {
                    lastSoftKey = skbContainer.getSelectKey();
                    skbContainer.setKeySelected(null);
                }
            }
        });
    }

    //绑定歌手数据
    private void initSingerList() {
        // Artist cells show a name and a head image with a placeholder. The name view scrolls
        // while its cell has focus.
        singerAdapter = new BaseRecyclerAdapter<ArtistVo>(context, R.layout.item_singer) {
            @Override
            protected void bindItem(ItemViewHolder recyclerHolder, ArtistVo artistVo, int position, List<Object> payloads) {
                String headUrl = artistVo.getImage();
                if (recyclerHolder.itemView != null) {
                    recyclerHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            View tv = v.findViewById(R.id.text_view);
                            if (tv instanceof ScrollTextView) {// 设置自动滚动
                                ((ScrollTextView) tv).setMyFocus(hasFocus);
                            }
                        }
                    });
                }

                recyclerHolder.setText(R.id.text_view,artistVo.getName());

                ImageView imageView = (ImageView) recyclerHolder.getView(R.id.iv_singer_head);
                ImageLoader.loadWithPlaceholder(headUrl, imageView, R.mipmap.bg_head, true);

            }
        };

        singerAdapter.setItemEventListener(new ItemDataSource.ItemEventListener() {
            @Override
            public void onItemFocusChange(View v, boolean hasFocus, int pos) {

            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder vh, int pos) {
                List<ArtistVo> singerList = singerAdapter.getDataList();
                if (singerList.isEmpty() || singerList.size() < pos) return;

                //修改播放的歌曲
                selectedSongPos = 0;

                // selectedSongPos was just reset to 0, so on return onResume refreshes the first
                // song row. The artist page then opens by the artist's code.
                ArtistVo singerVo = singerList.get(pos);
                baseCommon.skipWithType("art", singerVo.getCode(), 1);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder vh, int pos) {
                return false;
            }

            @Override
            public void onItemSelected(View v, RecyclerView.ViewHolder vh, int pos) {
                // Moves the focus frame from the last selected cell to this one and remembers this
                // cell for the next move.
                selectedSingerPos = pos;
                mainUpView.setFocusView(v, focusedView, 1.0F);
                focusedView = v;
            }
        });
        singerGridView.setAdapter(singerAdapter);
        PrisazoGridLayoutManager mainGridLayoutManager = (PrisazoGridLayoutManager) singerGridView.getLayoutManager();
        mainGridLayoutManager.setFocusOutAllowed(true, true);
        // Passing the activity here makes hasMore and loadMore below drive artist paging.
        singerScrollListener = new FocusScrollListener(singerGridView.getLayoutManager(), this);
        singerGridView.addOnScrollListener(singerScrollListener);
    }

    private void togglePoint(int position) {
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position || songList.isEmpty()) return;

        //根据已点状态来进行点歌或者取消点播
        if (songList.get(position).getSort() == 1) {
            delPoint(position);
        } else {
            addPoint(position);
        }
    }

    public void playSong(int position) {
        // The position is stored before the bounds check, so onResume later refreshes whichever
        // song sits at that position.
        selectedSongPos = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position || songList.isEmpty()) return;

        //播放资源
        ResVo song = songList.get(position);
        // resType 2 opens the audio player; any other value opens the video player.
        if (resType == 2) {
            baseCommon.openAudioDefault(song.getCode(), "res", 0);
        } else {
            baseCommon.openVideoPlayer("res", song.getCode(), 0);
        }
    }

    public void toggleCollect(int position) {
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position || songList.isEmpty()) return;

        // A flag of 1 removes the favourite; any other value adds it.
        if (songList.get(position).getFlag() == 1) {
            delCollect(position);
        } else {
            addCollect(position);
        }
    }

    private void setupSoftKeyboardStyle() {
        // With lastSoftKey cleared, the focus listener restores no key until the keyboard first
        // loses focus.
        lastSoftKey = null;

        skbContainer.setMoveSoftKey(true);
        skbContainer.setSoftKeySelectPadding((int) getResources().getDimension(R.dimen.px4));
        skbContainer.setMoveDuration(200); // 设置他的移动时间
        skbContainer.setSelectSofkKeyFront(false);
    }

    private void initEffect() {
        //框移动绑定
        mainUpView.setEffectBridge(new EffectNoDrawBridge());
        // The frame animates between views in 200 ms and draws with a transparent resource.
        effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
        effectBridge.setTranDurAnimTime(200);
        mainUpView.setUpRectResource(R.drawable.transparency);

    }

    // ----------------------------------------------增删改查--------------------------------------------------------------

    public void addCollect(int position) {
        // Saved before the bounds check so that storeAddCallback can read the row back.
        addStorePos = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position || songList.isEmpty()) return;

        ResVo song = songList.get(position);
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }

        StoreAddRequest request = new StoreAddRequest();
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantCommon.project);
        request.setItem(ConstantCommon.projectItem);
        request.setResType(resType);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResCode(song.getCode());
        ConstantArg arg = ConstantArg.getInstant();
        HttpHelper.postData(this, arg.store_add_res(""), "", request, storeAddCallback, false);
    }

    public void delCollect(int position) {
        // Saved for storeDelCallback. This request goes through UserStoreProcess, not a direct
        // post.
        delPos = position;
        List<ResVo> songList = songAdapter.getDataList();
        if (songList.size() < position || songList.isEmpty()) return;

        ResVo song = songList.get(position);
        if (userStoreProcess == null) {
            userStoreProcess = new UserStoreProcess(context);
        }
        userStoreProcess.delUserStore(new String[]{song.getCode()}, resType, DeviceIdUtils.getUserId(),
                storeDelCallback, true);
    }

    //请求已点列表
    private void reqPointList() {
        // Point mode asks for page pointPage at 1000 per page. Normal mode goes straight to the
        // song search.
        if (typeP) {//点歌模式先获取已点列表
            Logger.log(TAG, "获取所有已点歌曲");
            if (mediaPlayerProcess == null) {
                mediaPlayerProcess = new MediaPlayerProcess(context);
            }
            mediaPlayerProcess.getMediaResList(1, DeviceIdUtils.getUserId(), pointPage, pointPageSize, pointListCallback, false);
        } else {
            reqSearchSong();
        }
    }

    // ----------------------------------------------点歌--------------------------------------------------------------

    public void delPoint(int position) {
        // Saved for pointDelCallback. When no song is at the position, no request is sent.
        delPointPos = position;
        Logger.log(TAG, "reqDelPointVideo: ");
        ResVo videoItem = getResVo(position);
        if (videoItem == null) return;
        String videoCode = videoItem.getCode();

        if (mediaPlayerProcess == null) {
            mediaPlayerProcess = new MediaPlayerProcess(context);
        }
        mediaPlayerProcess.optResList(videoCode, 1, "del", DeviceIdUtils.getUserId(),
                pointDelCallback, true);
    }

    public void removePointed(ResVoAll resInfo) {
        // Removes only the first entry whose code matches, unlike the delete reply, which removes
        // every match.
        for (int i = 0; i < pointedList.size(); i++) {
            if (pointedList.get(i).getCode().equals(resInfo.getCode())) {
                pointedList.remove(i);
                return;
            }
        }
    }

    public void addPoint(final int position) {
        addPointPos = position;
        ResVo videoItem = getResVo(position);
        if (videoItem == null) return;
        MediaAddResRequest mediaAddResourceRequest = new MediaAddResRequest();
        mediaAddResourceRequest.setUserId(DeviceIdUtils.getUserId());
        mediaAddResourceRequest.setResCode(videoItem.getCode());

        Logger.log(TAG, "addRes: " + new Gson().toJson(mediaAddResourceRequest));
        ConstantArg arg = ConstantArg.getInstant();
        // The wrapper sets addPointPos back to this request's position before delegating, so two
        // quick point presses each update their own row. It overrides only onSuccess.
        HttpHelper.postData(context, arg.add_res(""), "", mediaAddResourceRequest, new ResponseCallback(MediaAddResResponse.class) {
            @Override
            public void onSuccess(Object obj) {
                addPointPos = position;
                pointAddCallback.onSuccess(obj);
            }
        }, false);
    }

    // ----------------------------------------------生命周期--------------------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Hands HttpHelper this context to cancel its requests on pause. On return, onResume
        // re-queries only the last played song.
        HttpHelper.cancelAll(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases go to the keyboard first; only keys it does not handle reach the activity.
        if (skbContainer.onSoftKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // ---------------------------------------------接口实现------------------------------------------------------------

    @Override
    public boolean hasMore() {
        // True while the last artist reply's current page differed from its total page count.
        return singerHasMore;
    }

    @Override
    public void loadMore() {
        reqSearchSinger();
    }

    /**
     * Returns null when the adapter is not built yet or the position is not below the list size.
     * The reply handlers rely on this to skip rows that are gone.
     */
    public ResVo getResVo(int position) {
        if (songAdapter == null) return null;
        List<ResVo> adapList = songAdapter.getDataList();
        if (adapList.size() <= position || adapList.isEmpty()) return null;

        return adapList.get(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled before the keyboard sees the press, so it closes the screen rather than
        // editing the keyword.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        // Other keys go to the keyboard for navigation and typing before the default handling.
        if (skbContainer.onSoftKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
