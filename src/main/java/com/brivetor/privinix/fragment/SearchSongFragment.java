/*
 * Shows keyword search results as a paged two-column grid of songs and lets a remote-control user
 * open a song, add or remove it from the on-demand list, or favorite it. A keyword arrives as a
 * SearchTextEvent over EventBus; onSearchKeyResult bumps searchSeq, clears the list and requests
 * page 1, and handleSearchResponse fills or appends rows and posts a SearchResultEvent.
 * LoadMoreScrollListener drives further pages through hasMore and loadMore. Inside a focused row,
 * selectColumn picks one of three zones (song body, on-demand button, favorite button), D-pad keys
 * move between zones, and Enter runs handleItemAction on the active zone. Each toggle posts
 * through HttpHelper, flips the row's ResVo field on success and rebinds that row.
 */
package com.brivetor.privinix.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Call;

import com.dr.iptv.msg.req.media.MediaAddResRequest;
import com.dr.iptv.msg.req.media.MediaResListOptRequest;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.req.user.store.StoreAddRequest;
import com.dr.iptv.msg.req.user.store.StoreDelRequest;
import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ToastUtils;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.adapter.recycler.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.recycler.base.ViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.privinix.act.ChoosePointSongActivity;
import com.brivetor.privinix.event.SearchResultEvent;
import com.brivetor.privinix.event.SearchTextEvent;
import com.brivetor.libmain.delegate.PromptDialogManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreScrollListener;
import tv.prisazo.cn.libfocuslayout.loadmore.OnLoadMoreListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/**
 * Implements OnLoadMoreListener so the scroll listener built in setupList can ask hasMore and call
 * loadMore.
 */
public class SearchSongFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {
    public static String fragmentTag = "SearchSongFragment";

    private boolean debugEnabled;
    private RecyclerView recyclerView;
    private TextView topTextView;
    //起始页
    private int pageIndex = 1;
    /**
     * Sent as the page size on every search request, first page and later pages alike.
     */
    private int pageSize = 20;
    private BaseRecyclerAdapter<ResVo> adapter;
    private LoadMoreScrollListener loadMoreListener;
    /**
     * Set from the last accepted search response and read by the load-more listener; stays false
     * until a response arrives.
     */
    private boolean hasMoreData;
    /**
     * Holds the latest keyword, lowercased when non-empty; loadMore and onResume reuse it to
     * repeat the search.
     */
    private String searchKeyword;
    /**
     * Active zone of the focused row: 0 song body, 1 on-demand button, 2 favorite button. It is
     * one field shared by all rows, so the zone carries over when focus moves to another row.
     */
    private int selectColumn;
    /**
     * Placeholder view that is shown and given focus while a song is being opened; the first
     * rebind of position 0 hides it again.
     */
    private View focusView;
    /**
     * Set when a song is opened; the next bind of position 0 pulls focus back into the grid and
     * clears it.
     */
    private boolean focusPending; //是否第一次焦点
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Search generation counter; callbacks that captured an older value are ignored, so a slow
     * reply for an old keyword cannot fill the list.
     */
    private int searchSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so inflation runs once, but bindViews
        // and setupList still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_privinix_song, container, false); //新建View
        }
        // Paired with the unregister in onDestroyView so subscription follows the view lifecycle;
        // EventBus throws if the same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        bindViews(rootView);
        setupContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setupContent() {
        setupList();
    }


    private void setupList() {
        // The custom grid view brings its own layout manager, while a plain RecyclerView gets a
        // two-span GridLayoutManager. Both must stay at two columns because the key handler
        // derives the column from position % 2.
        if(recyclerView instanceof PrisazoVerticalGridView){
            PrisazoVerticalGridView realRecyclerView = (PrisazoVerticalGridView) this.recyclerView;
            realRecyclerView.setNumColumns(2);
            PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) realRecyclerView.getLayoutManager();
            layoutManager.setFocusOutAllowed(true, true);
        }else{
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
        }
        // Removes the decoration added by an earlier call so offsets do not stack when the view is
        // set up again.
        if (itemDecoration != null) recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The same dimension is applied on all four sides, so the gap between two
                // neighbouring items is twice that dimension.
                outRect.left = (int)getResources().getDimension(R.dimen.width_10);
                outRect.top = (int)getResources().getDimension(R.dimen.width_10);
                outRect.right = (int)getResources().getDimension(R.dimen.width_10);
                outRect.bottom = (int)getResources().getDimension(R.dimen.width_10);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is rebuilt on every setup and starts empty; onResume refills it by repeating
        // the search.
        adapter = new BaseRecyclerAdapter<ResVo>(getContext(), R.layout.item_point_song_result) {
            @Override
            protected void convert(final ViewHolder holder, final ResVo vo, final int position, List<Object> payloads) {

                final String singer = vo.getArtistName();
                holder.setText(R.id.text_view_song, vo.getName());
                holder.setText(R.id.text_view_singer, singer);
                final View loveView = holder.getView(R.id.view_love);
                final View pointView = holder.getView(R.id.view_point);
                //第一个获取焦点
                if(focusPending && position == 0){
                    AppUtils.requestViewFocus(holder.itemView);
                    if(focusView != null) focusView.setVisibility(View.GONE);
                    focusPending = false;
                }
                // Holders are recycled, so the normal background and both button icons are reset
                // on every bind; the buttons are highlighted only when selectColumn points at
                // them.
                holder.itemView.setBackgroundResource(R.drawable.shape_normal_13);
                setFavoriteBackground(loveView, vo.getFlag() == 1, selectColumn == 2);
                setPointBackground(pointView, vo.getChoose() == 1, selectColumn == 1);

                // The listener captures position and vo at bind time; toggles call
                // notifyItemChanged, so the row is rebound with fresh values.
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if(event.getAction() == KeyEvent.ACTION_DOWN){
                            boolean leftItemFlag;
                            // With two columns, even positions form the left column and odd
                            // positions the right; for example position 5 is in the right column.
                            if (position % 2 == 0) leftItemFlag = true; //第一列
                            else leftItemFlag = false;//第二列
                            // Enter or D-pad center acts on the zone that selectColumn points at.
                            if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
                                handleItemAction(position);
                            }else if(selectColumn == 0 && leftItemFlag && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                                return false;
                            }else if(selectColumn == 2 && !leftItemFlag && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                                return true;
                            }else if(selectColumn == 0 && !leftItemFlag && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                                return false;
                            }else if(selectColumn == 2 && leftItemFlag && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                                if(position != adapter.getItemCount() -1 ){
                                    selectColumn = 0;
                                    return false;
                                }else{
                                    return true;
                                }
                            }else if(KeyEvent.KEYCODE_DPAD_RIGHT == keyCode || KeyEvent.KEYCODE_DPAD_LEFT == keyCode){
                                if(KeyEvent.KEYCODE_DPAD_RIGHT == keyCode){
                                    selectColumn += 1;
                                }else if(KeyEvent.KEYCODE_DPAD_LEFT == keyCode){
                                    selectColumn -= 1;
                                }
                                if(selectColumn < 0){
                                    selectColumn = 2;
                                }else if(selectColumn > 2){
                                    selectColumn = 0;
                                }
                                updateItemFocus(v, true, vo);
                                return true;
                            }else{
                                return  false;
                            }
                        }
                        // Key-up events are never consumed, so only key-down presses change the
                        // zone.
                        return false;
                    }
                });
                //设置item选择焦点
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        updateItemFocus(v, hasFocus, vo);
                    }
                });
            }
        };
        // Drops the previous scroll listener so only one load-more listener is attached; the new
        // one uses the layout manager chosen above.
        if (loadMoreListener != null) recyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new LoadMoreScrollListener(recyclerView.getLayoutManager(), this);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选中子项按钮事件
     * @param position
     */
    private void handleItemAction(int position) {
        // On the song zone the item is opened by its code. focusPending is set and focusView is
        // shown and focused, so focus has a target until the grid is rebound.
        if(selectColumn == 0){
            focusPending = true;
            String code = adapter.getDatas().get(position).getCode();
            activity.baseCommon.openKtv(code, false);
            if(focusView != null) focusView.setVisibility(View.VISIBLE);
            AppUtils.requestViewFocus(focusView);
        }else if(selectColumn == 1){
            //点播
            togglePoint(position);
        }else if(selectColumn == 2){
            //收藏歌曲
            toggleFavorite(position);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the search with the stored keyword, which resets paging and refetches page 1.
        // Flags changed on other screens are therefore shown again when the fragment returns.
        onSearchKeyResult(new SearchTextEvent(searchKeyword));
    }

    /**
     * 加收藏
     * @param position 具体听歌项
     */
    private void toggleFavorite(int position) {
        final List<ResVo> resVos = adapter.getDatas();
        if(resVos.size() < position){
            return;
        }
        final ResVo vo = resVos.get(position);
        // A flag of 1 means the song is already a favorite, so this press removes it; otherwise it
        // adds it.
        final boolean favorite = vo.getFlag() == 1;
        //非会员不能收藏
        if(!favorite && !UserConfig.isMember()){
            PromptDialogManager.getInstance().show(context);
            return ;
        }

        String api2KBeat = null;
        // The payload type chosen here (delete or add) must match the endpoint chosen just below,
        // since both follow the same favorite value.
        Object parentVo = buildStoreRequest(favorite, vo.getCode());
        if(favorite){
            api2KBeat = ConstantArg.getInstant().store_del_res("");
        }else{
            api2KBeat = ConstantArg.getInstant().store_add_res("");
        }
        HttpHelper.postData(
                getContext(),
                api2KBeat,
                "",
                parentVo,
                new ResponseCallback(StoreAddResponse.class) {

                    @Override
                    public void onSuccess(Object response) {
                        this.handleResponse((StoreAddResponse) response);
                    }

                    public void handleResponse(StoreAddResponse response) {
                        // On success the local flag is flipped instead of refetching, and only
                        // this row is rebound.
                        if (response.getCode() == ConstantCode.code_success){
                            if(vo == null) return;
                            if(vo != null){
                                vo.setFlag(favorite ? 0 : 1);
                            }

                            ToastUtils.showToast(context, getString(favorite ? R.string.cancle_love_success: R.string.add_love_success));
                            adapter.notifyItemChanged(position);
                        }else{
                            ToastUtils.showToast(context, getString(favorite ? R.string.cancle_love_fail: R.string.add_love_fail));
                        }
                    }

                    @Override
                    public void onError(Call error, Exception exception, int statusCode) {
                        ToastUtils.showToast(context, getString(favorite ? R.string.cancle_love_fail : R.string.add_love_fail));
                    }
                },
                true
        );
    }

    /**
     * isDel true builds a delete request carrying a one-element code array; otherwise it builds an
     * add request for the single resource code. Both use resource type 1, the same type used by
     * the search.
     */
    private Object buildStoreRequest(boolean isDel, String resCode ) {
        if (isDel) {
            StoreDelRequest storeDelRequest = new StoreDelRequest();
            storeDelRequest.setNodeCode(ConstantCommon.nodeCode);
            storeDelRequest.setCodes(new String[]{resCode});
            storeDelRequest.setUserId(DeviceIdUtils.getUserId());
            storeDelRequest.setProject(ConstantCommon.project);
            storeDelRequest.setResType(1);
            storeDelRequest.setRange(0);
            return storeDelRequest;
        }else {
            StoreAddRequest storeCode = new StoreAddRequest();
            storeCode.setNodeCode(ConstantValue.nodeCode);
            storeCode.setProject(ConstantValue.project);
            storeCode.setItem(ConstantCommon.projectItem);
            storeCode.setResType(1);
            storeCode.setUserId(DeviceIdUtils.getUserId());
            storeCode.setResCode(resCode);
            return storeCode;
        }
    }

    /**
     * 加点
     * @param position 具体听歌项
     */
    private void togglePoint(int position) {

        final List<ResVo> resVos = adapter.getDatas();
        // Positions at or beyond the list size are ignored, as is a null entry just below.
        if(resVos.size() <= position){
            return;
        }
        final ResVo vo = resVos.get(position);
        if(vo == null){
            return;
        }
        // A choose value of 1 means the song is already in the on-demand list. That branch sends a
        // "del" operation to opt_reslist; the other sends a "top" add to add_res.
        final boolean play = vo.getChoose() == 1;
        MediaResListOptRequest reList = null;
        MediaAddResRequest resList = null;
        String api2KBeat = null;
        if (play) {
            reList = new MediaResListOptRequest();
            reList.setOptType("del");
            reList.setMediaType(1);
            reList.setUserId(DeviceIdUtils.getUserId());
            reList.project = ConstantCommon.project;
            reList.playStatus = 0;
            reList.setResCode(vo.getCode());
            api2KBeat = ConstantArg.getInstant().opt_reslist("") ;
        } else {
            resList = new MediaAddResRequest();
            api2KBeat = ConstantArg.getInstant().add_res("") ;
            resList.project = ConstantCommon.project;
            resList.optType = "top";
            resList.setUserId(DeviceIdUtils.getUserId());
            resList.setResCode(vo.getCode());
        }

        // Exactly one of reList or resList is built above, and the ternary sends whichever is
        // non-null.
        HttpHelper.postData(context, api2KBeat, "", reList != null? reList : resList, new ResponseCallback(MediaAddResResponse.class) {
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((MediaAddResResponse) response);
            }

            public void handleResponse(MediaAddResResponse response) {
                if (response.getCode() == ConstantCode.code_success){
                    updatePointState(position, vo, play);
                }else if(response.getCode() == ConstantCode.code_error_20000001){
                    updatePointState(position, vo, play);
                }else{
                    ToastUtils.showToast(context, getString(play ? R.string.cancle_point_fail: R.string.add_point_fail));
                }
            }

            @Override
            public void onError(Call error, Exception exception, int statusCode) {
                ToastUtils.showToast(context, getString(play ? R.string.cancle_point_fail: R.string.add_point_fail));
            }
        }, false);
    }

    /**
     * 更新歌曲点播状态信息
     * @param position 歌曲列表的位置
     * @param vo 歌曲信息
     * @param play 是否已经点播
     */
    private void updatePointState(int position, ResVo vo, boolean play) {
        // Flips choose from the pre-request value (1 to 0 or 0 to 1), shows the matching toast and
        // rebinds the row so the icon updates.
        if(vo != null ){
            vo.setChoose(play? 0 : 1);
        }
        ToastUtils.showToast(context, getString(play ? R.string.cancle_point_success: R.string.add_point_success));
        adapter.notifyItemChanged(position);
    }


    /**
     * Runs on the main thread because it writes to views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyResult(SearchTextEvent event){
        // The header shows the keyword as typed, and requests use the lowercased form; for example
        // "ABC" is displayed but "abc" is sent.
        searchKeyword = event.getKeyword();
        if(!TextUtils.isEmpty(searchKeyword)) {
            topTextView.setText(getResources().getString(R.string.search_find_result, searchKeyword));
            searchKeyword = searchKeyword.toLowerCase();
        }
        // The counter is bumped before the reset, so any reply still in flight for the previous
        // keyword is dropped.
        searchSeq++;
        resetList();
        // An empty or null keyword sends no request; the list is cleared and a result event with
        // its second flag true is posted.
        if(TextUtils.isEmpty(searchKeyword)){
            resetList();
            EventBus.getDefault().post(new SearchResultEvent(false, true, searchKeyword));
            return;
        }else{
            loadSearchResults(searchKeyword);
        }

    }

    private void resetList() {
        // Restarts paging at page 1 and empties the rows; the adapter is null until setupList has
        // run.
        pageIndex = 1;
        if(adapter != null) adapter.setDatas(new ArrayList<ResVo>());
    }

    private void loadSearchResults(String key){
        // Captures the generation and page number so the callbacks can tell a stale or later-page
        // reply from a current first page.
        final int seq = searchSeq;
        final int page = pageIndex;
        ResListRequest request = new ResListRequest();
        request.setMusicType(ConstantCommon.musicType);
        // The page sent is pageIndex, which handleSearchResponse advances only after a page
        // arrives.
        request.setCur(pageIndex);
        request.setLetter(key);
        request.setNodeCode(ConstantCommon.nodeCode);
        request.setPageSize(pageSize);
        request.setProject(ConstantCommon.project);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setKlokFlag(1);
        request.setOrderby(getResources().getString(R.string.orderby));

        String req2KBeat = ConstantArg.getInstant().search_reslist("");
        HttpHelper.postData(context, req2KBeat , "", request, new ResponseCallback(ResListResponse.class) {

            @Override
            public void onSuccess(Object response) {
                // A reply for an older search is discarded before it touches the list.
                if (seq != searchSeq) return;
                this.handleResponse((ResListResponse) response);
            }

            public void handleResponse(ResListResponse response) {
                handleSearchResponse(response);
            }

            @Override
            public void onError(Call error, Exception exception, int statusCode) {
                // Errors on later pages are ignored so rows already shown remain; a first-page
                // error is handled as an empty result.
                if (seq != searchSeq || page > 1) return;
                handleSearchResponse((ResListResponse) null);
            }
        }, true);

    }

    private void handleSearchResponse(ResListResponse data) {

        // A null response or a non-success code falls through to the empty-result path below.
        if(data != null && data.getCode() == ConstantCode.code_success){
            PageBean<ResVo> pb = data.getPb();
            // More pages exist while the current page differs from the total. For example, cur 1
            // of 3 moves pageIndex to 2, while cur 3 of 3 stops paging.
            hasMoreData = pb.getCur() != pb.getTotalPage();//是否加载更多
            if(hasMoreData){
                pageIndex ++;
            }
            List<ResVo> resVos = pb.getDataList();
            if(resVos != null && resVos.size() > 0) {
                // An empty adapter means this is the first page, so rows are replaced; otherwise
                // the page is appended.
                if (adapter.getDatas().isEmpty()) adapter.setDatas(resVos); //初始化加载
                else  adapter.addDatas(resVos); //分页加载
                // The first flag true and second flag false signal that rows were found for the
                // keyword.
                EventBus.getDefault().post(new SearchResultEvent(true, false, searchKeyword));
                return;
            }
        }
        //没有数据时清空列表
        resetList();
        EventBus.getDefault().post(new SearchResultEvent(true, true, searchKeyword));
    }

    private void bindViews(View rootView) {
        focusView = rootView.findViewById(R.id.view_focus);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        topTextView = (TextView) rootView.findViewById(R.id.text_view_top);
        View pointedView = rootView.findViewById(R.id.image_view_al_point);
        // This view's clicks are the only ones routed to onClick in this fragment.
        pointedView.setOnClickListener(this);
    }

    @Override
    public boolean hasMore() {
        // Polled by LoadMoreScrollListener before it calls loadMore.
        return hasMoreData;
    }

    @Override
    public void loadMore() {
        // Requests the next page with the stored keyword. searchSeq is unchanged, so the reply is
        // kept unless a new search starts first.
        loadSearchResults(searchKeyword);
    }

    /**
     * 歌曲焦点选择
     * @param hasFocus
     */
    private void updateItemFocus(View itemView, boolean hasFocus, ResVo vo) {
        if(debugEnabled) Logger.log(fragmentTag, "setItemFocusChange:hasFocus = " +hasFocus  +" selectType = " + selectColumn);
        // Focus draws a frame around the whole row; losing focus restores the normal background.
        if(hasFocus){
            itemView.setBackgroundResource(R.drawable.focus_shape_1_v4);
        }else{
            itemView.setBackgroundResource(R.drawable.shape_normal_13);;
        }

        final View pointView = itemView.findViewById(R.id.view_point);
        final View loveView = itemView.findViewById(R.id.view_love);
        final TextView singerView = (TextView) itemView.findViewById(R.id.text_view_singer);
        final TextView songView = (TextView) itemView.findViewById(R.id.text_view_song);

        if(songView instanceof ScrollTextView){
            ((ScrollTextView) songView).setMyFocus(hasFocus);
        }

        // A focused row swaps the singer name for the two action buttons; an unfocused row hides
        // the buttons and clears the song title highlight.
        if(hasFocus){
            loveView.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.VISIBLE);
            singerView.setVisibility(View.GONE);
        }else{
            loveView.setVisibility(View.GONE);
            pointView.setVisibility(View.GONE);
            singerView.setVisibility(View.VISIBLE);
            songView.setBackgroundResource(R.drawable.transparency);
        }

        if(hasFocus){
            boolean point = vo.getChoose() == 1;
            boolean collected = vo.getFlag() == 1;

            // Zone 0 highlights the song title, zone 1 highlights the on-demand button, and any
            // other value highlights the favorite button.
            if(selectColumn == 0){
                setPointBackground(pointView, point, false);
                setFavoriteBackground(loveView, collected, false);
                songView.setBackgroundResource(R.drawable.shape_focus_1);;
            }else if(selectColumn == 1){
                setPointBackground(pointView, point, true);
                setFavoriteBackground(loveView, collected, false);
                songView.setBackgroundResource(R.drawable.transparency);;
            }else{
                setPointBackground(pointView, point, false);
                setFavoriteBackground(loveView, collected, true);
                songView.setBackgroundResource(R.drawable.transparency);;
            }
        }
    }

    /**
     * Chooses one of four drawables from collected and focused, so the focused variant still shows
     * whether the song is a favorite.
     */
    private void setFavoriteBackground(View favoriteView,boolean collected, boolean focused) {
        if (focused) {
            if (collected) {
                favoriteView.setBackgroundResource(R.drawable.btn_fevorited_focused);
            } else {
                favoriteView.setBackgroundResource(R.drawable.btn_favorite_focused);
            }
        } else {
            if (collected) {
                favoriteView.setBackgroundResource(R.drawable.btn_favorited);
            } else {
                favoriteView.setBackgroundResource(R.drawable.btn_fevorite);
            }
        }
    }

    /**
     * A focused on-demand button uses a single drawable whatever its state; only the unfocused
     * button shows whether the song is already chosen.
     */
    private void setPointBackground(View pointView,boolean point, boolean focused) {
        if (focused) {
            pointView.setBackgroundResource(R.drawable.btn_2ksong_focused);
        } else {
            if (point) {
                pointView.setBackgroundResource(R.drawable.btn_2ksonged);
            } else {
                pointView.setBackgroundResource(R.drawable.btn_2ksong);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //记录
        PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(getClass().getSimpleName());
        // Fills the click record with zone and button names from string resources, type "page" and
        // the target screen name, then sends it before opening that screen.
        pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_point_result_top));
        pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
        pageOnclickRecordBean.setValue(ChoosePointSongActivity.class.getSimpleName());
        pageOnclickRecordBean.setType("page");
        pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_point_result_top_already));
        activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
        activity.baseCommon.openChoosePoint();
    }
}
