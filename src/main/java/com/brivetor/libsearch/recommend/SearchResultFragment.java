/*
 * Shows two result areas for a query: a flow list of matching artists and a three-column grid of
 * matching videos. search first clears state, then sends an artist request and a video request.
 * ArtistListCallback and ResListCallback fill artistList and resList and call refreshArtists or
 * refreshResults. Those show or hide each area and then let updateSearchPanel tell the SearchPanel
 * whether any results exist. The flags hasData, artistEmpty and resEmpty are shared by both paths,
 * because the two replies can arrive in either order. Focus moving in the grid hides the artist
 * area, and keys on the grid's top row or left column bring it back.
 */
package com.brivetor.libsearch.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.req.search.SearchResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.response.EngineResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libmain.lxyyhome.fragment_first.view.CenterGridLayoutManager;
import com.brivetor.libsearch.FlowLayoutManager;
import com.brivetor.libsearch.SearchCallback;
import com.brivetor.libsearch.SearchPanel;
import com.brivetor.libsearch.model.SearchEvent;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import app.net.HttpHelper;
import app.ui.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment implements SearchCallback
{

    public static final String TAG = "SearchResultFragment";
    private View contentView;

    /**
     * Set when either reply brings items; updateSearchPanel reads it and then resets it.
     */
    private boolean hasData;//是否有数据
    private String artistQuery,resQuery;
    /**
     * Each is set when its reply came back empty; updateSearchPanel resets both once both are set.
     */
    private boolean artistEmpty, resEmpty;
    private LinearLayout artistLayout, resLayout;
    private RecyclerView resRecyclerView;
    RecyclerView artistRecyclerView;
    private BaseRecyclerAdapter<ResVo> resAdapter;
    BaseRecyclerAdapter<SearchResVo> artistAdapter;
    /**
     * Filled by the two response callbacks, which append to them; ResItemListener reads resList to
     * find the clicked item.
     */
    ArrayList<ResVo> resList = new ArrayList<>();
    ArrayList<SearchResVo> artistList = new ArrayList<>();
    /**
     * The last grid position on the top row or left column that gained focus, set by
     * ResItemListener.
     */
    int focusedIndex;
    private int lastFocusIndex;
    /**
     * Both page counters go back to 1 in resetState. Asking again for the stored query, without a
     * reset, asks for the next page.
     */
    private int initialPage = 1;
    private int artistPage = initialPage;
    private int resPage = initialPage;
    /**
     * Artist requests ask for 60 items per page; video requests ask for 100.
     */
    private int artistPageSize = 60;
    private SearchPanel searchPanel;
     /**
      * Built and cached by SearchResAdapter on its first image load, then reused for every cell.
      */
     com.bumptech.glide.request.RequestOptions imageOptions;

    /**
     * 刷新艺术家
     */
    final void refreshArtists()
    {

        // An empty list hides the area and marks it empty. Any running slide animation is cleared
        // before the visibility changes.
        if (artistList.size() == 0)
        {
            artistEmpty = true;
            artistLayout.clearAnimation();
            artistLayout.setVisibility(View.GONE);

        }
        else
        {
            hasData = true;
            artistLayout.clearAnimation();
            artistLayout.setVisibility(View.VISIBLE);
        }
        if (artistAdapter != null)
        {
            artistAdapter.resetData(artistList);
        }
        updateSearchPanel();
    }

    /**
     * 刷新影片
     */
    final void refreshResults()
    {
        if (resList.size() == 0)
        {
            resEmpty = true;
            resLayout.setVisibility(View.GONE);
        }
        else
        {
            hasData = true;
            resLayout.setVisibility(View.VISIBLE);
        }
        if (resAdapter != null)
        {
            resAdapter.resetData(resList);
        }

        updateSearchPanel();
    }

    /**
     * 刷新SearchPanel
     */
    private void updateSearchPanel()
    {
        // Example: the artist reply is empty and arrives first, so artistEmpty alone changes
        // nothing. If the video reply then has 5 items, hasData wins and setSearchMode(true,
        // false) runs. If it is empty too, both flags are set and setSearchMode(false, false)
        // runs. Nothing happens while searchPanel is null.
        if (searchPanel != null)
        {
            if (hasData)
            {
                hasData = false;
                searchPanel.setSearchMode(true, false);
            }
            else if (resEmpty && artistEmpty)
            {
                resEmpty = false;
                artistEmpty = false;
                searchPanel.setSearchMode(false, false);
            }
        }
    }


    public static SearchResultFragment newInstance()
    {
        return new SearchResultFragment();
    }

    /**
     * Clears the lists, flags and stored queries so a new search starts at page 1 and does not
     * append to old results.
     */
    private void resetState()
    {
        artistPage = initialPage;
        resPage = initialPage;
        artistQuery = null;
        resQuery = null;
        hasData = false;
        resEmpty = false;
        artistEmpty = false;
        resList.clear();
        artistList.clear();
    }

    /**
     * 清除艺术家
     */
    final void clearArtists()
    {
        // ArtistListCallback calls this on failure, so a failed reply still reaches
        // updateSearchPanel.
        artistList.clear();
        refreshArtists();
    }

    /**
     * 清除视频结果
     */
    final void clearResults()
    {
        resList.clear();
        refreshResults();
    }

    /**
     * 隐藏ArtistLayout
     */
    final void hideArtistLayout()
    {
        // The area is set GONE before the slide-out starts. When it is already GONE nothing runs,
        // so repeated focus changes start no new animation.
        if (artistLayout.getVisibility() != View.GONE)
        {
            artistLayout.clearAnimation();
            artistLayout.setVisibility(View.GONE);
            AnimationFactory.slideViewPhased(artistLayout, "up", "end", new ArtistHideAnimationListener(this));
        }

    }

    /**
     * 显示ArtistLayout
     */
    final void showArtistLayout()
    {
        // Shows the area without animation, and only when it is hidden and the adapter has artists
        // to show.
        if (artistLayout.getVisibility() != View.VISIBLE && artistAdapter.getItemCount() > 0)
        {
            artistLayout.setVisibility(View.VISIBLE);
            artistLayout.clearAnimation();
        }
    }

    private void setupArtistList()
    {
        // Artists are laid out by whatever createLayoutManager returns, a FlowLayoutManager here.
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        artistRecyclerView.setLayoutManager(layoutManager);

        artistAdapter = new ArtistResultAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
        artistAdapter.setItemEventListener(new SearchResItemListener(this));
        artistRecyclerView.setAdapter(artistAdapter);
    }
    private void setupResList()
    {
        // Three columns, which matches the position % 3 checks in ResItemListener and
        // SearchItemKeyListener.
        CenterGridLayoutManager centerGridLayoutManager =
                new CenterGridLayoutManager(context, 3);
        centerGridLayoutManager.setCentered(true);
        resRecyclerView.setLayoutManager(centerGridLayoutManager);

        // init runs on every onCreateView with the same cached view, so this check keeps
        // decorations from piling up on the reused RecyclerView.
        if (resRecyclerView.getItemDecorationCount() == 0)
        {
            resRecyclerView.addItemDecoration(new SearchItemDecoration(this));
        }
        resAdapter = new SearchResAdapter(this, getContext(), R.layout.item_general_search);
        resAdapter.setItemEventListener(new ResItemListener(this));
        resRecyclerView.setAdapter(resAdapter);

    }


    /**
     * Runs on each onCreateView, rebinding views and creating new adapters. setSearchPanel must be
     * called before this, because searchPanel is used here without a null check.
     */
    public void init()
    {
        bindViews(contentView);
        setupResList();
        setupArtistList();
        searchPanel.setSearchMode(false, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated. On later calls it is
        // detached from container before being returned.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.fragment_search_result_visual, container, false);
        }else{
            container.removeView(contentView);
        }
        // This registration is matched by unregister in onDestroyView; EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        init();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public RecyclerView.LayoutManager createLayoutManager()
    {
        return new FlowLayoutManager();
    }


    private void bindViews(View rootView)
    {
        artistLayout = rootView.findViewById(R.id.ll_search_artist);
        resLayout = rootView.findViewById(R.id.ll_search_res);
        resRecyclerView = rootView.findViewById(R.id.recycler_view);
        artistRecyclerView = rootView.findViewById(R.id.recycler_view_artist);

    }

    /**
     * 搜索艺术家
     */
    private void searchArtists(String txt)
    {
        // Queries are lowercased first, so "Rock" and "rock" send the same letter value.
        if (!TextUtils.isEmpty(txt))
        {
            txt = txt.toLowerCase();
        }
        artistEmpty = false;
        // An empty query sends no request; it only refreshes the area with the current list, which
        // search has already cleared.
        if (TextUtils.isEmpty(txt))
        {
            artistQuery = txt;
            refreshArtists();
            return;
        }
        // Matching the stored query moves to the next page; search() clears it first, so a new
        // search asks for page 1.
        if (txt.equals(artistQuery))
        {
            artistPage++;
        }
        else
        {
            artistQuery = txt;
        }

        // The request carries the page, the query as letter, resource type 1, an empty music type
        // and a page size of 60; ArtistListCallback handles the reply.
        SearchResListRequest request = new SearchResListRequest();
        request.setCur(artistPage);
        request.setLetter(artistQuery);
        request.setResType(1);
        request.setMusicType("");
        request.setPageSize(artistPageSize);
        HttpHelper.postData(context,
                ConstantArg.getInstant().search_engine_reslist(""),
                "",
                request,
                new ArtistListCallback(this, EngineResListResponse.class),
                true);
    }



    /**
     * 搜索视频
     */
    private void searchResults(String txt)
    {
        if (!TextUtils.isEmpty(txt))
        {
            txt = txt.toLowerCase();
        }
        // Cleared before the request, so only this reply can set the flag again.
        resEmpty = false;
        if (TextUtils.isEmpty(txt))
        {
            resQuery = txt;
            refreshResults();
            return;
        }
        if (txt.equals(resQuery))
        {
            resPage++;
        }
        else
        {
            resQuery = txt;
        }

        // Sent as JSON, with the device id as user id, the project and node code from
        // ConstantValue, the query as letter and 100 items per page; ResListCallback handles the
        // reply.
        ResListRequest request = new ResListRequest();
        request.setUserId(DeviceIdUtils.getDeviceId());
        request.setResType(1);
        request.setProject(ConstantValue.project);
        request.setLetter(resQuery);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(resPage);
        request.setPageSize(100);
        HttpHelper.postJson(
                ConstantArg.getInstant().search_reslist(""),
                request,
                new ResListCallback(this, ResListResponse.class));
    }

    @Override
    public void onQueryChanged(String query)
    {
        // An empty query sends no request and calls setSearchMode(false, true), the same call init
        // makes.
        if (TextUtils.isEmpty(query))
        {
            searchPanel.setSearchMode(false, true);
        }
        else
        {
            search(query);
        }
    }

    public void search(String txt)
    {
        // resetState runs first so both callbacks append to empty lists. The two requests then go
        // out one after the other and may reply in either order.
        resetState();
        searchArtists(txt);
        searchResults(txt);
    }

    public void setSearchPanel(SearchPanel searchPanel)
    {
        this.searchPanel = searchPanel;
    }

    /**
     * 显示ArtistLayout
     * @param position 焦点所在行
     */
    void showArtistsWithAnimation(boolean focusOnEnd, int position)
    {

        // Uses the same guard as showArtistLayout, but the area slides up into view. Once the
        // slide ends, ArtistAnimationListener may move focus to the last artist; position is
        // passed on to that listener.
        if (artistLayout.getVisibility() != View.VISIBLE && artistAdapter.getItemCount() > 0 )
        {
            artistLayout.setVisibility(View.VISIBLE);
            artistLayout.clearAnimation();

            AnimationFactory.slideViewPhased(artistLayout, "up", "start", new ArtistAnimationListener(this, focusOnEnd, position));
        }
    }


    /**
     * Only the panel currently held is cleared, so removing a different panel leaves the current
     * one attached.
     */
    public void removeSearchPanel(SearchPanel searchPanel)
    {
        if (searchPanel == this.searchPanel)
        {
            this.searchPanel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchResult(SearchEvent searchEvent){

    }
}
