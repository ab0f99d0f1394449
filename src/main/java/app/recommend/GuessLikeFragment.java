/*
 * Screen with two focusable rows, a play-history row and a recommend grid. onViewCreated reads the
 * item sizes, builds the recommend grid and starts the recommend request. onResume requests
 * history every time, so the history row is rebuilt whenever the user returns. Each history result
 * sets state and installs a new history adapter, which reads state while binding. The click
 * listeners set pendingFocus before leaving the screen, and it tells the next bind which history
 * item takes focus back; onPreKeyEvent moves up/down focus between rows by matching positions.
 */
package app.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.AppUtils;
import app.util.Logger;

import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoBaseGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class GuessLikeFragment extends BaseFragment {
    private PageOnclickRecordBean recordBean;
    private int position;
    /**
     * Holds the most recently started recommend request. The history request is held in
     * historySubscription.
     */
    private Disposable subscription;
    private Disposable historySubscription;

    private ApiService dataSource;

    /**
     * Read from dimension resources in onViewCreated. itemWidth and itemHeight size the
     * open-history entry, and itemSpacing is passed to GlideRoundTransform for both rows' images.
     */
    float itemWidth;
    float itemHeight;
    float itemSpacing;

    /**
     * Built lazily by the adapters on the first bind that loads an image, then reused, so every
     * later image gets the size of that first view.
     */
    com.bumptech.glide.request.RequestOptions posterOptions;
    com.bumptech.glide.request.RequestOptions historyOptions;

    private PrisazoVerticalGridView guessGrid;
    BaseRecyclerAdapter<ResVo> guessAdapter;

    private PrisazoVerticalGridView historyGrid;
    BaseRecyclerAdapter<ResVo> historyAdapter;

    /**
     * Reset to 0 when a history request starts, so HistoryAdapter binds nothing until a result
     * sets it to 1 or 2.
     */
    int state = 0; // 0-blank, 1-no history , 2 -with histories
    /**
     * A value of 1 returns focus to the first history item and 2 returns it to the open-history
     * entry; the bind that uses it resets it to 0.
     */
    public int pendingFocus;
    private List<ResVo> historyItems = new ArrayList<>();

    public static GuessLikeFragment newInstance() {
        return new GuessLikeFragment();
    }
    
    {
        dataSource = new IptvRequestRepository();
    }

    private void initHistoryAdapter() {
        // Each call replaces the grid's adapter, so every history result is bound from scratch
        // against the current state.
        historyAdapter = new HistoryAdapter(this, context, R.layout.guess_ylike_item);
        historyAdapter.setItemEventListener(new HistoryItemListener(this));
        historyGrid.setAdapter(historyAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guess_like, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        subscription.dispose();
        if (historySubscription != null) {
            historySubscription.dispose();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        itemSpacing = (int) getResources().getDimension(R.dimen.width_5);
        itemWidth = context.getResources().getDimension(R.dimen.width_456);
        itemHeight = context.getResources().getDimension(R.dimen.height_258);

        initGuessGrid(view);
        initHistoryGrid(view);
        // Only the recommend row is requested here; the history row is requested in onResume,
        // which follows onViewCreated.
        loadRecommend();
    }

    public void loadHistory() {
        PlayHisResListRequest request = new PlayHisResListRequest();
        request.setProject(ConstantValue.project);
        request.setKlokFlag(0);
        request.setNodeCode(ConstantValue.nodeCode);
        // Asks for at most three history items. With the added open-history entry the row holds up
        // to four, which is the largest count onPreKeyEvent handles.
        request.setPageSize(3);
        request.setCur(1);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());

        state = 0;
        // An empty completion falls back to FallbackResObservable, and errors go to
        // RequestErrorConsumer. Both of these, a non-success code and an empty list all end in the
        // empty-history row.
        historySubscription = dataSource.requestObservable(request, OkhttpsArg.reslist,
                ResListResponse.class)
                .switchIfEmpty(new FallbackResObservable(this))
                .subscribe(response -> {
                    if (response.getCode() != ConstantCode.code_success) {
                        showEmptyHistory();
                    } else {
                        if (response.getPb().getDataList().size() > 0) {
                            state = 2;
                            // trailing empty item becomes the "open history" entry
                            List<ResVo> items = response.getPb().getDataList();
                            // Appends to the response's own list. For example, with two returned
                            // items the row holds three, and position 2 becomes the open-history
                            // entry.
                            items.add(new ResVo());
                            initHistoryAdapter();
                            historyAdapter.resetData(items);
                        } else {
                            showEmptyHistory();
                        }
                    }

                }, new RequestErrorConsumer(this));
    }

    public void loadRecommend() {
        RecommendRequest request = new RecommendRequest();
        request.cur = 1;
        request.pageSize = 8;
        request.project = ConstantValue.project;
        request.userId = DeviceIdUtils.getUserId();

        subscription = dataSource.requestObservable(request,
                ConstantArg.getInstant().recommend_res(""),
                ResListResponse.class)
                .switchIfEmpty(new EmptyResObservable(this))
                .subscribe(response -> {
                    if (response.getCode() == ConstantCode.code_success) {
                        List<ResVo> items = response.getPb().getDataList();
                        guessAdapter.resetData(items);
                    }
                }, throwable -> {
                    Logger.error("REQUEST ERROR-->", throwable.getMessage());
                });
    }

    /**
     * Reloads both rows, e.g. after login or logout changed the user.
     */
    public void refreshData() {
        loadHistory();
        loadRecommend();
    }

    /**
     * Used for failed, empty or non-success history results. It builds a one-item row whose single
     * placeholder HistoryAdapter binds as the open-history entry.
     */
    public void showEmptyHistory() {
        state = 1;
        historyItems.clear();
        historyItems.add(new ResVo());
        initHistoryAdapter();
        historyAdapter.resetData(historyItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the row after returning from the player or the
        // history screen, and pendingFocus then picks the item that gets focus back.
        loadHistory();
    }

    private void initGuessGrid(View rootView) {
        guessGrid = (PrisazoVerticalGridView) rootView.findViewById(R.id.gy_list);
        ((PrisazoGridLayoutManager) guessGrid.getLayoutManager()).setFocusOutAllowed(true, true);

        guessAdapter = new ResPosterAdapter(this, context, R.layout.guess_ylike_item);
        guessAdapter.setItemEventListener(new GuessItemListener(this));
        guessGrid.setAdapter(guessAdapter);
    }

    private void initHistoryGrid(View rootView) {
        historyGrid = (PrisazoVerticalGridView) rootView.findViewById(R.id.his_list);
        ((PrisazoGridLayoutManager) historyGrid.getLayoutManager()).setFocusOutAllowed(true, true);
    }

    /**
     * Fills the click-record bean the activity keeps for this class with the button id, the
     * position and the resource code, sets its type to "res" and sends it.
     */
    final void recordClick(String name, String value1, String value2, int columnRecordBean, ResVo res, int position) {
        recordBean = activity.getPageOnclickRecordBean(GuessLikeFragment.class.getSimpleName());
        recordBean.setButtonName(name);
        recordBean.setPosition(position);
        recordBean.setValue(res.getCode());
        recordBean.setType("res");
        activity.baseRecorder.sendClickLog(recordBean);
    }

    /**
     * Binds the open-history entry. The root is made unfocusable so only the image view takes
     * focus, and right focus stays on it. The other views are hidden, the image gets the
     * configured item size, and clicking it goes through HistoryClickListener.
     */
    void bindHistoryItem(ItemViewHolder holder, int position) {
        holder.itemView.setFocusable(false);
        ImageView emptyImageView = holder.getView(R.id.image_view);
        emptyImageView.setFocusable(true);
        emptyImageView.setNextFocusRightId(emptyImageView.getId());
        emptyImageView.setImageResource(R.drawable.select_btn_playhistory);
        holder.getView(R.id.text_view).setVisibility(View.INVISIBLE);
        holder.getView(R.id.text_view_name).setVisibility(View.INVISIBLE);
        holder.getView(R.id.image_back).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_klaok).setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams lp = emptyImageView.getLayoutParams();
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        emptyImageView.setLayoutParams(lp);
        emptyImageView.setOnClickListener(new HistoryClickListener(this));
        // HistoryClickListener sets this before history opens, so the entry takes focus back on
        // the first bind after the return.
        if (pendingFocus == 2) {
            pendingFocus = 0;
            AppUtils.requestViewFocus(emptyImageView);
            historyGrid.scrollToPosition(position);
        }
    }

    public void focusItem(PrisazoBaseGridView recycler, int position) {
        // Null when no view is laid out for that position, for instance a recommend index past the
        // loaded data; focus then stays where it is.
        ItemViewHolder holder = (ItemViewHolder) recycler.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View targetView = holder.itemView;
            if (targetView != null) {
                targetView.requestFocus();
            }
        }
    }

    /**
     * Acts only on up/down key presses. Down from a history item focuses the poster at the same
     * position. Up from one of the first four posters focuses the history item at that position,
     * capped to the row's last child.
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_DPAD_UP))) {

            View historyFocusedChild = historyGrid.getFocusedChild();
            View guessFocusedChild = guessGrid.getFocusedChild();

            // Counts the child views currently attached rather than the adapter's items.
            int historyCount = historyGrid.getChildCount();
            int hPos = historyGrid.getSelectedPosition();
            int gPos = guessGrid.getSelectedPosition();

            if ((historyFocusedChild != null) && (hPos >= 0) && (hPos <= 3) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                focusItem(guessGrid, hPos);
                return true;
            }

            if ((guessFocusedChild != null) && (gPos >= 0) && (gPos <= 3) && (keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                // With three children, gPos 3 focuses history item 2 and gPos 1 focuses item 1.
                // With one child every poster goes to item 0.
                if (historyCount == 4) {
                    focusItem(historyGrid, gPos);
                } else if (historyCount == 3) {
                    if (gPos > 2) {
                        focusItem(historyGrid, 2);
                    } else {
                        focusItem(historyGrid, gPos);
                    }
                } else if (historyCount == 2) {
                    if (gPos > 1) {
                        focusItem(historyGrid, 1);
                    } else {
                        focusItem(historyGrid, gPos);
                    }
                } else if (historyCount == 1) {
                    focusItem(historyGrid, 0);
                }
                return true;
            }
        }

        return super.onPreKeyEvent(event);
    }
}
