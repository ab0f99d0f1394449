/*
 * Shows search results for a typed query in one list, with tabs that filter it to all items,
 * resources only or artists only. A query from onQueryChanged runs through search, which clears
 * the lists, posts one request for the first page and passes the reply to handleResponse, which
 * fills the all, resource and artist lists. The list shown comes from those three lists and the
 * current tab: notifyAdapter copies the matching list into showList, which the adapter renders
 * with the matched text coloured. The SearchPanel listener is told after each search whether
 * results exist, and clicks open a player or artist page and send a click log.
 */
package com.brivetor.libsearch.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;

import com.dr.iptv.msg.req.search.SearchResListRequest;
import com.dr.iptv.msg.vo.SearchResVo;
import com.dr.iptv.util.EnginePage;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.AppUtils;
import app.util.Logger;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.response.EngineResListResponse;
import app.ui.adapter.base.ItemDataSource;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.libsearch.SearchPanel;
import com.brivetor.libsearch.SearchCallback;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class SearchResultFragment extends BaseFragment implements SearchCallback {
    public static final String TAG = "SearchResultFragment";
    /**
     * Item type codes compared with SearchResVo.getType() both when binding a row and when
     * handling a click.
     */
    public static int TYPE_RES = 1;
    public static int TYPE_ARTIST = 2;
    public static int TYPE_ALBUM = 3;


    private TextView textViewAll;
    private TextView textViewRes;
    private TextView textViewArtist;
    /**
     * Scratch state for the highlighting in bindItem; it is overwritten on every bind and only
     * means something during the bind that set it.
     */
    private Pattern highlightPattern;
    private Matcher nameMatcher;
    private SpannableString nameSpan;
    private SpannableString artistSpan;
    private Matcher artistMatcher;
    /**
     * Reset to false at the start of each bind, so a match from an earlier row never makes this
     * row show that row's span.
     */
    private boolean hasNameMatch;
    private boolean hasArtistMatch;


    /**
     * True only when the latest successful reply had a non-empty data list; passed to the
     * listener's setSearchMode.
     */
    private boolean hasResult;
    private View contentView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<SearchResVo> adapter;
    private String keyword;
    private View focusedView;
    private SearchPanel listener;
    /**
     * Starts at 0, which equals TAB_ALL, so the All tab is current before any tab is chosen.
     */
    private int currentTab;
    ArrayList<SearchResVo> allList = new ArrayList<>();
    ArrayList<SearchResVo> resList = new ArrayList<>();
    ArrayList<SearchResVo> artList = new ArrayList<>();
    List<SearchResVo> showList = new ArrayList<>();
    private int initialPage = 1;
    private int page = initialPage;
    private int pageSize = 60;
    /**
     * Incremented by every search; each request keeps its own number so that only the newest
     * request's reply is applied.
     */
    private int requestSeq = 0;

    /**
     * Tab numbers are indexes into tabViews, so they depend on bindViews adding the views in the
     * order All, Res, Artist.
     */
    private int TAB_RES = 1;
    private int TAB_ARTIST = 2;
    private int TAB_ALL = 0;
    private ArrayList<TextView> tabViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; when it already exists it is removed
        // from the container first so it is not returned while still attached there.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_search_result, container, false);
        } else {
            container.removeView(contentView);
        }
        setupViews();
        return contentView;
    }

    /**
     * Order matters: tabViews must be filled before initTabs adds listeners, and the adapter must
     * exist before search calls notifyAdapter on it.
     */
    public void setupViews() {
        bindViews(contentView);
        initTabs();
        setupRecyclerView();
        search(keyword);
    }

    private void initTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).startAnimation(AnimationFactory.createSlide("right", 0.1F));
            tabViews.get(i).setOnClickListener(clickListener);
            tabViews.get(i).setOnFocusChangeListener(focusChangeListener);
        }
    }

    /**
     * Focusing a tab selects it, so moving focus across tabs with the remote switches the list
     * without a click; the slide animation moves the focused tab left and back right when focus
     * leaves.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                selectTabView(v);
                v.startAnimation(AnimationFactory.createSlide("left", 0.1F));
            } else {
                v.startAnimation(AnimationFactory.createSlide("right", 0.1F));
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTabView(v);
        }
    };

    /**
     * Turns a tab view into its index in tabViews, which selectTab uses as the tab number.
     */
    private void selectTabView(View v) {
        for (int j = 0; j < tabViews.size(); j++) {
            if (v == tabViews.get(j)) {
                selectTab(j);
            }
        }
    }

    private void bindViews(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
        textViewAll = view.findViewById(R.id.text_view_all);
        textViewRes = view.findViewById(R.id.text_view_res);
        textViewArtist = view.findViewById(R.id.text_view_artist);
        textViewAll.setSelected(true);

        // Cleared first because bindViews runs on every onCreateView, and the reused fragment
        // would otherwise hold duplicate tab entries.
        tabViews.clear();
        tabViews.add(textViewAll);
        tabViews.add(textViewRes);
        tabViews.add(textViewArtist);
    }

    private void setupRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        // PrisazoVerticalGridView keeps the layout manager it sets itself. Any other RecyclerView
        // gets a single-column grid.
        if (!(recyclerView instanceof PrisazoVerticalGridView)) {
            recyclerView.setLayoutManager(mLayoutManager);
        }
        recyclerView.setFocusable(true);
        adapter = new BaseRecyclerAdapter<SearchResVo>(getContext(), showList, R.layout.item_search_result_1) {
            @Override
            protected void bindItem(ItemViewHolder holder, final SearchResVo data, int position, List<Object> payloads) {

                int type = data.getType();
                TextView tv1 = (TextView) holder.getView(R.id.text_view_1);
                TextView tv2 = (TextView) holder.getView(R.id.text_view_2);
                ImageView iv1 = (ImageView) holder.getView(R.id.image_view_1);
                ImageView iv2 = (ImageView) holder.getView(R.id.image_view_2);

                String name = data.getName();
                String artistName = data.getArtistName();
                String high = data.getHigh();
                // The search engine's highlight text is matched literally, because Pattern.quote
                // escapes regex characters, and only the first hit in each string is coloured.
                // Example: high "love" and name "Love love" match case-sensitively at 5 to 9, so
                // only the second word turns cyan.
                hasNameMatch = false;
                hasArtistMatch = false;
                if (!TextUtils.isEmpty(high)) {
                    // A trailing space would stop an otherwise matching name from matching, so it
                    // is trimmed before the pattern is built.
                    if (high.endsWith(" ")) {
                        high = high.trim();
                    }
                    try {
                        highlightPattern = Pattern.compile(Pattern.quote(high));
                    } catch (PatternSyntaxException ignored) {
                    }
                    if (highlightPattern != null) {
                        if (!TextUtils.isEmpty(name)) {
                            nameSpan = new SpannableString(name);
                            nameMatcher = highlightPattern.matcher(name);
                            if (nameMatcher != null && nameMatcher.find()) {
                                int start = nameMatcher.start();
                                int end = nameMatcher.end();
                                nameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00e4ff")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                hasNameMatch = true;
                            }
                        }

                        if (!TextUtils.isEmpty(artistName)) {
                            artistSpan = new SpannableString(artistName);
                            artistMatcher = highlightPattern.matcher(artistName);
                            if (artistMatcher != null && artistMatcher.find()) {
                                int start = artistMatcher.start();
                                int end = artistMatcher.end();
                                artistSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00e4ff")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                hasArtistMatch = true;
                            }
                        }
                    }

                }
                if(hasNameMatch){
                    tv1.setText(nameSpan);
                }else {
                    tv1.setText(name);
                }

                // Resource rows show the artist name, possibly highlighted, under the title;
                // artist rows show a count text and an extra icon instead.
                if (type == TYPE_RES) {
                    iv1.setImageResource(R.mipmap.img_res);
                    iv2.setVisibility(View.INVISIBLE);
                    if(hasArtistMatch){
                        tv2.setText(artistSpan);
                    }else{
                        tv2.setText(artistName);
                    }
                } else if (type == TYPE_ARTIST) {
                    iv1.setImageResource(R.mipmap.img_artist);
                    iv2.setVisibility(View.VISIBLE);
                    tv2.setText(getResources().getString(R.string.one_number) + data.getCount());
                    iv2.setImageResource(R.mipmap.img_res_number);
                } else if (type == TYPE_ALBUM) {
                    iv2.setVisibility(View.INVISIBLE);
                }

            }
        };
        adapter.setItemEventListener(new ItemDataSource.ItemEventListener() {

            @Override
            public void onItemFocusChange(View view, boolean hasFocus, int position) {
                // Pressing right from a list item moves focus to the tab that matches the current
                // list.
                RelativeLayout ll = view.findViewById(R.id.ll_item_search_result_1);
                if (ll != null) {
                    if (currentTab == TAB_ALL) {
                        ll.setNextFocusRightId(R.id.text_view_all);
                    } else if (currentTab == TAB_RES) {
                        ll.setNextFocusRightId(R.id.text_view_res);
                    } else if (currentTab == TAB_ARTIST) {
                        ll.setNextFocusRightId(R.id.text_view_artist);
                    }
                }
                View v = recyclerView.getChildAt(0);
                TextView textView = (TextView) view.findViewById(R.id.text_view_2);
                if (textView instanceof ScrollTextView && textView != null) {
                    ((ScrollTextView) textView).setMyFocus(hasFocus);
                }
                // focusedView is never reset to null, so on the first item focus only, when that
                // item is not the first visible child, focus is pulled to the first child.
                if (focusedView == null && v != view) {
                    AppUtils.requestViewFocus(v);
                }
                focusedView = view;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                Logger.i(TAG, "onItemClick: " + position);
                // position indexes showList, the list the adapter is bound to, so the clicked item
                // matches what the current tab shows.
                SearchResVo vo = showList.get(position);
                int type = vo.getType();
                // The click record is filled and sent for every item type; for a type outside the
                // three codes no page is opened and the type is not set.
                PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchResultFragment.this.getClass().getSimpleName());
                pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_search_list));
                pageOnclickRecordBean.setZoneName("");
                pageOnclickRecordBean.setValue(vo.getCode());
                if (type == TYPE_RES) {
                    pageOnclickRecordBean.setType("res");
                    activity.baseCommon.openVideoPlayer("res", vo.getCode(), 0);
                } else if (type == TYPE_ARTIST) {
                    pageOnclickRecordBean.setType("art");
                    activity.baseCommon.openArtist(vo.getCode());
                } else if (type == TYPE_ALBUM) {
                    pageOnclickRecordBean.setType("album");
                    activity.baseCommon.openVideoPlayer(ResTypeKeys.ALBUM_TYPE, vo.getCode(), 0);
                }
                activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

                return false;
            }

            @Override
            public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

        recyclerView.setAdapter(adapter);
    }


    private void search(String keyword) {

        // Keywords are lower-cased, so "Rock" and "rock" count as the same query when compared
        // with this.keyword.
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.toLowerCase();
        }
        hasResult = false;
        clearLists();
        // Taking a new number here makes any reply still in flight stale. Example: typing "a" then
        // "ab" gives seq 1 and 2, and a late reply for "a" sees requestSeq 2 and is dropped.
        final int seq = ++requestSeq;
        // An empty query leaves the lists empty, shows the All tab and tells the listener there is
        // no result, with true as the second argument where replies pass false; no request is
        // made.
        if (TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            selectTab(TAB_ALL);
            if (listener != null) {
                listener.setSearchMode(hasResult, true);
            }
            return;
        }

        // clearLists has already reset page to initialPage, so every search requests page 1.
        if (keyword.equals(this.keyword)) {
            this.page = initialPage;
        } else {
            this.keyword = keyword;
        }
        SearchResListRequest request = new SearchResListRequest();
        request.setCur(this.page);
        request.setLetter(this.keyword);
        request.setResType(1);
        request.setMusicType("");
        request.setPageSize(pageSize);
        Logger.i(TAG, "reqData: ");
        HttpHelper.postData(context,
                ConstantArg.getInstant().search_engine_reslist(""),
                "", request, new ResponseCallback<EngineResListResponse>(EngineResListResponse.class) {
                    @Override
                    public void onSuccess(EngineResListResponse response) {
                        // The same stale-reply check guards errors too, so an old failure cannot
                        // clear the state of a newer search.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call requestError, Exception e, int id) {
                        if (seq != requestSeq) {
                            return;
                        }

                        handleResponse(null);
                    }
                }, true);

    }

    private void handleResponse(EngineResListResponse response) {
        // Anything but a successful code with a page body, including a null from onError, leaves
        // the lists empty, as clearLists left them, and only reports hasResult as false.
        if (response != null && response.getCode() == ConstantCode.code_success && response.getPb() != null) {
            EnginePage<SearchResVo> pageBean = response.getPb();
            List<SearchResVo> dataList = pageBean.getDataList();
            List<SearchResVo> artList = pageBean.getArtList();
            List<SearchResVo> resList = pageBean.getResList();
            // Results count only when the combined data list has items; the resource and artist
            // lists are added only in that case.
            if (dataList != null && dataList.size() > 0) {
                hasResult = true;

            }

            if (hasResult) {
                this.allList.addAll(dataList);
                this.resList.addAll(resList);
                this.artList.addAll(artList);
                updateTabVisibility();
                notifyAdapter();
            }

        }
        if (listener != null) {
            listener.setSearchMode(hasResult, false);
        }
    }

    /**
     * A tab with no items is hidden and its text and background cleared; pressing down from the
     * Res tab goes to Artist when it is shown and otherwise keeps focus on Res.
     */
    private void updateTabVisibility() {
        if (resList.isEmpty()) {
            textViewRes.setVisibility(View.GONE);
            textViewRes.setText("");
            textViewRes.setBackgroundResource(R.drawable.transparency);
        } else {
            textViewRes.setText(getResources().getString(R.string.res));
            textViewRes.setBackgroundResource(R.drawable.select_shape_bg_2);
            textViewRes.setVisibility(View.VISIBLE);
        }
        if (artList.isEmpty()) {
            textViewArtist.setVisibility(View.GONE);
            textViewArtist.setBackgroundResource(R.drawable.transparency);
            textViewArtist.setText("");
            textViewRes.setNextFocusDownId(R.id.text_view_res);
        } else {
            textViewArtist.setVisibility(View.VISIBLE);
            textViewArtist.setText(getResources().getString(R.string.artist));
            textViewArtist.setBackgroundResource(R.drawable.select_shape_bg_2);
            textViewRes.setNextFocusDownId(R.id.text_view_artist);
        }
    }

    /**
     * Resets paging and every list, then redraws so the old results vanish at once while the new
     * request is pending.
     */
    private void clearLists() {
        page = initialPage;
        allList.clear();
        resList.clear();
        artList.clear();
        showList.clear();
        notifyAdapter();
    }

    /**
     * After each redraw the list scrolls back to the top, since showList may now hold a different
     * list.
     */
    private void notifyAdapter() {
        refreshShowDataList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
    }

    private void refreshShowDataList() {
        // With no results showList is left as it is; clearLists has already emptied it, so
        // switching tabs with no results still shows an empty list.
        if (allList.size() == 0) {
            return;
        }
        Logger.i(TAG, "refreshShowDataList: ");
        showList.clear();
        if (currentTab == TAB_ALL) {
            showList.addAll(allList);

        } else if (currentTab == TAB_RES) {
            showList.addAll(resList);

        } else if (currentTab == TAB_ARTIST) {
            showList.addAll(artList);

        }
    }

    private void selectTab(int position) {
        // Selecting the tab that is already current does nothing, so repeated focus events on one
        // tab do not redraw the list.
        if (this.currentTab == position) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            TextView v = tabViews.get(i);
            if (position == i) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
        this.currentTab = position;
        notifyAdapter();
    }

    /**
     * Each change of the query text starts a new search at once.
     */
    @Override
    public void onQueryChanged(String s) {
        Logger.i(TAG, "setSearchResult: " + s);
        search(s);
    }

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    public void setSearchStateListener(SearchPanel listener) {
        this.listener = listener;
    }

    /**
     * The listener is cleared only when the caller passes the same instance that is set, so one
     * panel cannot detach another.
     */
    public void removeSearchStateListener(SearchPanel listener) {
        if (listener == this.listener) {
            this.listener = null;
        }
    }
}
