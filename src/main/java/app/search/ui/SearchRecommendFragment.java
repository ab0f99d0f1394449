/*
 * Builds the search recommend screen: a saved keyword history, a hot-singer list and a two-column
 * hot-song grid. onCreateView inflates the layout only once, binds the views and runs init. init
 * creates the adapters before initKeys fills the history, and starts the network loads last
 * because their callbacks write into those adapters. EventBus is registered in onResume and
 * unregistered in onPause, so keyword and focus events are handled only while the fragment is
 * resumed. History is kept in memory, oldest first, and saved joined with "_" under
 * "searchPointItems", up to six entries.
 */
package app.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ArtistVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.request.ArtistListRequest;
import com.brivetor.common.bean.response.ArtistListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.libsearch.FlowLayoutManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

import app.event.FocusRequestEvent;
import app.event.SearchKeyEvent;
import app.net.HttpHelper;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.AppUtils;
import app.util.SpUtil;

/**
 * 搜索界面布局，推荐歌星、热门歌曲和历史纪录列表
 */
public class SearchRecommendFragment extends BaseFragment  implements ViewTreeObserver.OnGlobalFocusChangeListener {

   public static String TAG = "SearchRecommonFragment";
   private View rootView;
   LinearLayout historyLayout;
   BaseRecyclerAdapter<String> historyAdapter;
   /**
    * In-memory keyword history, oldest first; it is saved joined with "_".
    */
   List<String> keysItem = new ArrayList<>();
   RecyclerView historyList;
   private LinearLayout artistLayout;
   private RecyclerView hotSongList;
   private RecyclerView hotSingerList;
   private View pointButton;
   private View emptyView;
   private boolean canGoingNext;
   BaseRecyclerAdapter<ArtistVo> hotSingerAdapter;
   BaseRecyclerAdapter<ResVo> hotSongAdapter;
   /**
    * Page size used for both the singer and the song requests.
    */
   private int pageSize = 10;
   /**
    * Cap on history entries, used both when loading and when adding.
    */
   private int maxKeysItem = 6;
   /**
    * Set by a history click so that re-running that keyword does not add it to the history again.
    */
   boolean skipLoadNext;

   private void initKeys() {

      // An empty stored string hides the history section.
      String keys = SpUtil.getString(context, "searchPointItems", "");

      if (TextUtils.isEmpty(keys)) {

         historyLayout.setVisibility(View.GONE);

      } else {

         historyLayout.setVisibility(View.VISIBLE);

         List<String> storedKeys = Arrays.asList(keys.split("_"));
         keysItem.clear();
         // Example: "a_b_c_d_e_f_g_h" splits into 8 entries, and only the first six, a to f, are
         // kept.
         if (storedKeys.size() > maxKeysItem) {
            keysItem.addAll(storedKeys.subList(0, maxKeysItem));
            historyAdapter.resetData(keysItem);
         } else {
            keysItem.addAll(storedKeys);
            historyAdapter.resetData(keysItem);
         }

      }
   }

   private void initHotSongs() {

      // Both branches lay the grid out in two columns, which HotSongKeyListener relies on when it
      // treats odd positions as the right column.
      if (hotSongList instanceof PrisazoVerticalGridView) {
         PrisazoVerticalGridView grid = (PrisazoVerticalGridView) hotSongList;
         grid.setNumColumns(2);
         ((PrisazoGridLayoutManager)grid.getLayoutManager()).setFocusOutAllowed(true, true);
      } else {
         final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
         // 默认垂直
         hotSongList.setLayoutManager(layoutManager);
      }

      // Each item gets the same margin on all four sides.
      hotSongList.addItemDecoration(new RecommendItemDecoration(this));
      hotSongAdapter = new HotSongAdapter(this, getContext(), R.layout.item_point_song_recommend_top);
      hotSongList.setAdapter(hotSongAdapter);
   }

   private void initHistory() {
      historyList.setLayoutManager(createLayoutManager());
      historyAdapter = new SearchHistoryAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
      // Long-pressing an entry deletes it and saves the remaining list.
      historyAdapter.setItemEventListener(new SearchHistoryRemoveListener(this));
      historyList.setAdapter(historyAdapter);
   }

   private void initHotSingers() {
      hotSingerList.setLayoutManager(createLayoutManager());
      hotSingerAdapter = new ArtistAdapter(this, getContext(), R.layout.item_keyboard_recyclerviewtv);
      hotSingerAdapter.setItemEventListener(new FocusDownListener(this));
      hotSingerList.setAdapter(hotSingerAdapter);
   }

   private void loadArtistRecommend() {
      ArtistListRequest artistReq = new ArtistListRequest();
      // 热门歌手
      artistReq.setOrderby("hot");
      // Requests the first page of singers ordered by "hot"; ArtistListCallback puts the result in
      // hotSingerAdapter.
      artistReq.setCur(1);
      artistReq.setPageSize(pageSize);

      //开始请求数据。
      HttpHelper.postJson(ConstantArg.getInstant().search_artist_list(""),
         artistReq, new ArtistListCallback(this, ArtistListResponse.class));
   }

   private void loadSongRecommend() {
      ResListRequest resListRequest = new ResListRequest();

      resListRequest.setKlokFlag(1);
      resListRequest.setUserId(DeviceIdUtils.getUserId());
      resListRequest.setResType(1);
      resListRequest.setProject(ConstantValue.project);
      resListRequest.setLetter("");
      resListRequest.setNodeCode(ConstantValue.nodeCode);
      resListRequest.setMusicType(ConstantCommon.musicType);
      resListRequest.setCur(1);
      resListRequest.setPageSize(pageSize);
      // Requests the first page of songs ordered by "play"; ResListCallback puts the result in
      // hotSongAdapter.
      resListRequest.setOrderby("play");

      //开始请求数据。
      HttpHelper.postJson(ConstantArg.getInstant().search_reslist(""),
         resListRequest, new ResListCallback(this, ResListResponse.class));
   }

   public void init() {
      // The adapters must exist before initKeys calls historyAdapter.resetData and before the
      // callbacks fill them.
      initHistory();
      initHotSingers();
      initHotSongs();
      initKeys();
      loadArtistRecommend();
      loadSongRecommend();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The view is kept, so a later onCreateView returns the same view and init does not run
      // again.
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_privinix_recommon, container, false);
         bindViews(rootView);
         init();
      }

      return rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onPause() {
      super.onPause();

      // Unregistering here balances the register in onResume, because EventBus throws if a
      // subscriber registers twice.
      EventBus.getDefault().unregister(this);
      if (rootView != null) {
         rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
      }
   }

   @Override
   public void onResume() {
      super.onResume();

      EventBus.getDefault().register(this);
      if (rootView != null) {
         rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
      }
   }

   @Override
   public void onGlobalFocusChanged(View oldFocus, View newFocus) {
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onSearchKeyResult(SearchKeyEvent event) {
      if (event != null) {
         addSearchHistory(event.getKeyword());
      }
   }

   /**
    * Both the history list and the singer list use a flow layout, so items wrap onto new lines.
    */
   public RecyclerView.LayoutManager createLayoutManager() {
      return new FlowLayoutManager();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void setKeyDelRight(FocusRequestEvent event) {
      // Enables focus on the first hot-singer view currently attached.
      AppUtils.enableFocus(hotSingerList.getChildAt(0));
   }

   private void bindViews(View rootView) {
      historyLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_his);
      historyList = (RecyclerView) rootView.findViewById(R.id.recycler_view_his);
      artistLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_artist);
      hotSongList = (RecyclerView) rootView.findViewById(R.id.recycler_view_hotsong);
      pointButton = (View) rootView.findViewById(R.id.image_view_al_point);
      emptyView = (View) rootView.findViewById(R.id.rel_search_unresult);
      hotSingerList = (RecyclerView) rootView.findViewById(R.id.recycler_view_hotsinger);

      pointButton.setOnClickListener(new SearchClickListener(this));
   }

   /**
    * Appends the key and saves the list, first dropping the oldest entry when six are already
    * stored. Example: [a,b,c,d,e,f] plus g is saved as "b_c_d_e_f_g". A key that is already
    * present is appended again. This method does not change whether the history section is shown.
    */
   public void addSearchHistory(String key) {
      if (!TextUtils.isEmpty(key) && !skipLoadNext) {
         int itemSize = keysItem.size();
         if (itemSize > 0) {
            if (itemSize == maxKeysItem) {
               keysItem.remove(0);
            }
            keysItem.add(key);

            historyAdapter.resetData(keysItem);
            SpUtil.putString(context, "searchPointItems", TextUtils.join("_", keysItem));

         } else {
            keysItem.add(key);
            historyAdapter.resetData(keysItem);
            // With one entry, the stored string is just that key.
            SpUtil.putString(context, "searchPointItems", key);
         }

      }

      // Cleared every time, so skipLoadNext suppresses only one add.
      skipLoadNext = false;
   }

   /**
    * An empty result hides the history and singer sections and shows the empty view. A non-empty
    * result shows the singers and shows the history only if it has entries.
    */
   public void updateResultState(boolean isEmpty, String key) {
      canGoingNext = isEmpty;
      if (isEmpty) {

         historyLayout.setVisibility(View.GONE);
         artistLayout.setVisibility(View.GONE);
         emptyView.setVisibility(View.VISIBLE);
      } else {

         if (keysItem.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
         }

         artistLayout.setVisibility(View.VISIBLE);
         emptyView.setVisibility(View.GONE);
      }
   }
}
