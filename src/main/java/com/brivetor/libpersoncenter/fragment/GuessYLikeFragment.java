/*
 * A fragment with two vertical focus grids: recommendations, loaded once when the view is created,
 * and play history, reloaded on every onResume. The history grid gets a new adapter for each
 * result, and listMode decides how that adapter binds. Mode 1 shows a single entry tile that opens
 * the history screen, and mode 2 shows real history items followed by that same tile as the last
 * row. Clicks on real items send a click record and open the video player. onPreKeyEvent moves
 * focus between the grids by column on up and down keys, and onDetach disposes the request
 * subscriptions.
 */
package com.brivetor.libpersoncenter.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.req.RecommendRequest;
import com.dr.iptv.msg.req.user.play.PlayHisResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import app.util.Logger;
import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.constant.ConstantCommon;
import app.ui.adapter.base.ItemDataSource;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.DeviceIdUtils;
import app.clickrecord.PersonalCenterEntry;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.libpersoncenter.activity.PersonalCenter_ott;
import app.model.menutype.MenuType;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.OkhttpsArg;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.reactivestreams.Subscriber;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoBaseGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class GuessYLikeFragment extends BaseFragment {

    private PrisazoVerticalGridView yourLikeList; // 你可能喜欢的列表
    private PrisazoVerticalGridView historyList; // 播放历史列表
    private BaseRecyclerAdapter<ResVo> yourLikeAdapter; // 你可能喜欢的列表Adapter
    private BaseRecyclerAdapter<ResVo> historyAdapter; // 播放历史列表Adapter

    /**
     * Reused list; showPlaceholder clears it and adds one empty ResVo, so the placeholder adapter
     * always holds exactly one row.
     */
    private List<ResVo> placeholderItems = new ArrayList<>();
    private float cornerRadius;//圆角半径
    private int focusIndex;
    private RequestOptions yourLikeOptions; // 你可能喜欢的列表Glide option
    private RequestOptions historyOptions; // 播放历史列表的Glide option

    /**
     * Adapters read listMode at bind time, so every path sets it before calling resetData.
     */
    private int listMode = 0; //列表模式，0:请求中; 1:"播放历史的占位符"；2：播放历史的真实列表

    /**
     * Pixel sizes from dimension resources, forced onto the entry tile's image in
     * setupPlayHistoryItem.
     */
    private float itemWidth, itemHeight;

    private ApiService requestClient = new IptvRequestRepository();
    private Disposable disposable; //当前请求的订阅
    private Disposable recommendDisposable; //“你可能喜欢的”请求的订阅

    private PageOnclickRecordBean pageRecord;

    public static GuessYLikeFragment newInstance() {
        return new GuessYLikeFragment();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The radius and item sizes are read before the grids are set up, because the bind code
        // and setupPlayHistoryItem use them.
        cornerRadius = (int) getResources().getDimension(R.dimen.width_5);

        itemWidth = context.getResources().getDimension(R.dimen.width_456);
        itemHeight = context.getResources().getDimension(R.dimen.height_258);

        // Only the recommendation adapter is created here; the history adapter is built later by
        // showPlaceholder or a successful history response, so historyAdapter stays null until the
        // first history result.
        initYourLikeList(view);
        initHistoryList(view);
        loadRecommend();
    }

    @Override
    public void onResume() {
        // Runs on every resume, the first one included, so history is fetched again each time the
        // fragment comes back and always after onViewCreated has found the grid.
        super.onResume();
        loadPlayHistory(); // 请求播放历史
    }

    /**
     * Gets the page's click record bean, keyed by this class's simple name, fills in the button,
     * zone, positions and the item's code with type "res", and hands it to the activity's
     * recorder. res must be non-null; both callers check this first.
     */
    private void recordClick(String buttonname, String zoneName, String zoneValue, int zonePos, ResVo res, int pos) {
        pageRecord = activity.getPageOnclickRecordBean(this.getClass().getSimpleName());
        pageRecord.setButtonName(buttonname);
        pageRecord.setZoneName(zoneName);
        pageRecord.setZoneValue(zoneValue);
        pageRecord.setZonePosition(zonePos);
        pageRecord.setPosition(pos);
        pageRecord.setValue(res.getCode());
        pageRecord.setType("res");
        activity.baseRecorder.sendClickLog(pageRecord);
    }

    private void initYourLikeList(View rootView) {
        yourLikeList = rootView.findViewById(R.id.gy_list);
        ((PrisazoGridLayoutManager) yourLikeList.getLayoutManager()).setFocusOutAllowed(true, true);
        yourLikeAdapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.guess_ylike_item) {
            @Override
            protected void bindItem(ItemViewHolder holder, ResVo data, int position, List<Object> payloads) {
                ImageView imageView = holder.getView(R.id.image_view);
                TextView textView = holder.getView(R.id.text_view);
                holder.setText(R.id.text_view_name, data.getArtistName());
                textView.setText(data.getName());
                String url = data.getImage();

                // Positions 0 and 4 point their left focus at themselves, so pressing left on them
                // keeps focus where it is instead of leaving the grid.
                if (position == 0 || position == 4) { // 向左去掉焦点
                    holder.itemView.setNextFocusLeftId(holder.itemView.getId());
                }

                if (TextUtils.isEmpty(url)) {
                    imageView.setImageResource(R.mipmap.img_default);
                } else {
                    // Images load only on a full bind; a bind that carries payloads is a partial
                    // update and keeps the image already shown.
                    if (payloads == null || payloads.size() == 0) {
                        // The options are built once, on the first full bind that has a URL, and
                        // reused, so every later item loads at the size of the first image view
                        // bound.
                        if (yourLikeOptions == null) {
                            yourLikeOptions = ImageLoader.defaultOptions(true)
                                    .override(imageView.getWidth(), imageView.getHeight())
                                    .placeholder(R.mipmap.img_default)
                                    .transform(new GlideRoundTransform(cornerRadius));
                        }
                        ImageLoader.loadWithSize(url, imageView, yourLikeOptions);
                    }
                }
            }
        };
        yourLikeAdapter.setItemEventListener(new ItemDataSource.ItemEventListener() {
            @Override
            public void onItemFocusChange(View itemView, boolean hasFocus, int position) {

                // 设置滚动文本可以滚动
                View textView = itemView.findViewById(R.id.text_view);
                // Only a ScrollTextView title is told about focus, so its text scrolls while the
                // item is focused.
                if (textView != null && textView instanceof ScrollTextView) {
                    ((ScrollTextView) textView).setMyFocus(hasFocus);
                }

                // ---- 设为K歌
                if (hasFocus) {
                    // On focus the karaoke marker appears only when the item's klok flag is 1; on
                    // losing focus it is hidden whatever the flag.
                    ResVo item = yourLikeAdapter.getDataList().get(position);
                    if (item.getKlok() == 1) {
                        ((ImageView) itemView.findViewById(R.id.iv_klaok)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ImageView) itemView.findViewById(R.id.iv_klaok)).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                ResVo res = yourLikeAdapter.getDataList().get(position);
                if (res != null) {
                    // The record id is formatId of 7 plus the position and 14; for position 2 that
                    // is formatId(9, 14). Zone position 2 marks this list, and the history list
                    // uses 3. The player is then opened with the recommend type and the clicked
                    // position.
                    recordClick(PersonalCenterEntry.formatId(7 + position, 14), MenuType.yourlike.toString(), MenuType.yourlike.toString(), 2, res, position);
                    activity.baseCommon.openVideoPlayer(ConstantCommon.type_recommend, ConstantCommon.type_recommend, position);
                }

            }
        });
        yourLikeList.setAdapter(yourLikeAdapter);
    }

    /**
     * Turns a row into the history entry tile. The row stops taking focus and its image takes
     * focus instead, with right focus pointing at itself so pressing right stays on it. The text,
     * back image and karaoke marker are hidden, and the image is sized to itemWidth by itemHeight.
     * A click on the image sends the page click and opens the history screen, and the cast means
     * the host activity must be PersonalCenter_ott.
     */
    private void setupPlayHistoryItem(@NonNull ItemViewHolder holder) {
        holder.itemView.setFocusable(false);
        ImageView iv_his = holder.getView(R.id.image_view);
        iv_his.setFocusable(true);
        iv_his.setNextFocusRightId(iv_his.getId());
        iv_his.setImageResource(R.drawable.select_btn_playhistory);
        TextView textView = holder.getView(R.id.text_view);
        textView.setVisibility(View.INVISIBLE);
        TextView textView1 = holder.getView(R.id.text_view_name);
        textView1.setVisibility(View.INVISIBLE);
        ImageView imageView1 = holder.getView(R.id.image_back);
        imageView1.setVisibility(View.INVISIBLE);
        ImageView imageView2 = holder.getView(R.id.iv_klaok);
        imageView2.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams _if_layoutParams = iv_his.getLayoutParams();
        _if_layoutParams.width = (int) itemWidth;
        _if_layoutParams.height = (int) itemHeight;
        iv_his.setLayoutParams(_if_layoutParams);
        iv_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PersonalCenter_ott) activity).recordPageClick(PersonalCenterEntry.HistoryActivity.value);
                //进入播放历史记录
                activity.baseCommon.openHistory();
            }
        });
    }

    /**
     * Only the grid is looked up and configured here; its adapter is attached later by
     * initHistoryAdapter.
     */
    private void initHistoryList(View rootView) {
        historyList = rootView.findViewById(R.id.his_list);
        ((PrisazoGridLayoutManager) historyList.getLayoutManager()).setFocusOutAllowed(true, true);
    }

    /**
     * Builds a fresh adapter and attaches it to the history grid on every call, so each history
     * result replaces the previous adapter together with its listeners.
     */
    private void initHistoryAdapter() {
        historyAdapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.guess_ylike_item) {
            @Override
            protected void bindItem(ItemViewHolder holder, ResVo data, int position, List<Object> payloads) {
                // Mode 1: the single placeholder row becomes the entry tile, with left focus
                // pinned to itself like the first real item in mode 2.
                if (listMode == 1) {
                    // 播放历史的占位符
                    holder.itemView.setNextFocusLeftId(holder.itemView.getId());
                    setupPlayHistoryItem(holder);
                } else if (listMode == 2) {
                    // 播放历史的真实列表
                    if (position < historyAdapter.getItemCount() - 1) {
                        ImageView imageView = holder.getView(R.id.image_view);
                        TextView textView = holder.getView(R.id.text_view);
                        holder.setText(R.id.text_view_name, data.getArtistName());
                        textView.setText(data.getName());
                        String url = data.getImage();
                        if (position == 0) { // 向左去掉焦点
                            holder.itemView.setNextFocusLeftId(holder.itemView.getId());
                        }
                        if (TextUtils.isEmpty(url)) {
                            imageView.setImageResource(R.mipmap.img_default);
                        } else {
                            if (payloads == null || payloads.size() == 0) {
                                // Built once, from the first history image bound, and reused for
                                // all later rows, the same way as the recommendation options.
                                if (historyOptions == null) {
                                    historyOptions = ImageLoader.defaultOptions(true)
                                            .override(imageView.getWidth(), imageView.getHeight())
                                            .placeholder(R.mipmap.img_default)
                                            .transform(new GlideRoundTransform(cornerRadius));
                                }
                                ImageLoader.loadWithSize(url, imageView, historyOptions);
                            }
                        }
                    } else {
                        // 播放历史的"进入播放历史"入口
                        setupPlayHistoryItem(holder);
                    }
                }
            }
        };

        historyAdapter.setItemEventListener(new ItemDataSource.ItemEventListener() {
            @Override
            public void onItemFocusChange(View itemView, boolean hasFocus, int position) {
                // 设置滚动文本可以滚动
                View textView = itemView.findViewById(R.id.text_view);
                if (textView != null && textView instanceof ScrollTextView) {
                    ((ScrollTextView) textView).setMyFocus(hasFocus);
                }

                // ---- 设为K歌
                if (hasFocus) {
                    // Same karaoke marker rule as the recommendation list, read from the row's
                    // ResVo in this adapter's data.
                    ResVo item = historyAdapter.getDataList().get(position);
                    if (item.getKlok() == 1) {
                        ((ImageView) itemView.findViewById(R.id.iv_klaok)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ImageView) itemView.findViewById(R.id.iv_klaok)).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int pos) {
                // Only real items in mode 2 act here; the entry tile handles its own clicks
                // through the image listener from setupPlayHistoryItem. The record id is formatId
                // of 3 plus the position and 5; position 1 gives formatId(4, 5), with zone
                // position 3.
                if (listMode == 2 && pos < historyAdapter.getItemCount() - 1) {
                    ResVo res = historyAdapter.getDataList().get(pos);
                    if (res != null) {
                        recordClick(PersonalCenterEntry.formatId(3 + pos, 5), MenuType.playhistory.toString(), MenuType.playhistory.toString(), 3, res, pos);
                        activity.baseCommon.openVideoPlayer("plist", "history", pos);
                    }
                }
            }
        });
        historyList.setAdapter(historyAdapter);
    }



    /**
     * 请求 "你可能喜欢的"
     */
    public void loadRecommend() {
        // Asks for the first page of 8 recommendations for the current user id.
        RecommendRequest recomRequest = new RecommendRequest();
        recomRequest.cur = 1;
        recomRequest.pageSize = 8;
        recomRequest.project = ConstantValue.project;
        recomRequest.userId = DeviceIdUtils.getUserId();

        // switchIfEmpty turns a stream that completes without any response into a
        // NoSuchElementException, so the error consumer logs it instead of nothing happening at
        // all.
        recommendDisposable = requestClient.requestObservable(recomRequest, ConstantArg.getInstant().recommend_res(""), ResListResponse.class).
                switchIfEmpty(new Flowable<ResListResponse>() {
                    @Override
                    protected void subscribeActual(Subscriber<? super ResListResponse> observer) {
                        EmptySubscription.error(new NoSuchElementException(), observer);
                    }
                }).subscribe(new Consumer<ResListResponse>() {
            @Override
            public void accept(ResListResponse response) {
                // The list is filled only when the code equals 10000000; any other code is dropped
                // without a log and the grid keeps its current data.
                if (response.getCode() == 10000000) {
                    yourLikeAdapter.resetData(response.getPb().getDataList());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                Logger.e("REQUEST ERROR-->", e.getMessage());
            }
        });

    }

    /**
     * “播放历史”里填充默认数据
     */
    public void showPlaceholder() {
        // listMode is set before the adapter is built and filled, so its first bind already draws
        // the entry tile.
        listMode = 1;
        placeholderItems.clear();
        // This empty ResVo only gives the adapter one row to bind; bindItem does not read its
        // fields in mode 1.
        placeholderItems.add(new ResVo());
        initHistoryAdapter();
        historyAdapter.resetData(placeholderItems);
    }

    public void loadPlayHistory() {
        // Asks for the first page of 3 history items; with the entry tile added, a full page gives
        // 4 rows, the largest row count onPreKeyEvent handles.
        PlayHisResListRequest request = new PlayHisResListRequest();
        request.setProject(ConstantValue.project);
        request.setKlokFlag(0);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setPageSize(3);
        request.setCur(1);
        request.setResType(1);
        request.setUserId(DeviceIdUtils.getUserId());

        // Mode 0 marks a request in progress until a result sets mode 1 or 2.
        listMode = 0;
        // As with recommendations, an empty stream is turned into a NoSuchElementException error.
        disposable = requestClient.requestObservable(request, OkhttpsArg.reslist, ResListResponse.class).switchIfEmpty(new Flowable<ResListResponse>() {
            @Override
            protected void subscribeActual(Subscriber<? super ResListResponse> observer) {
                EmptySubscription.error(new NoSuchElementException(), observer);
                showPlaceholder();
            }
        }).subscribe(new Consumer<ResListResponse>() {

            @Override
            public void accept(ResListResponse response) {

                // A code other than ConstantCode.code_success, an empty list, or an error all fall
                // back to the single entry tile.
                if (response.getCode() != ConstantCode.code_success) {
                    showPlaceholder();
                } else {
                    if (response.getPb().getDataList().size() > 0) {
                        // 有真实数据
                        listMode = 2;
                        List<ResVo> infoList = response.getPb().getDataList();
                        // Appends an empty ResVo as the last row, which bindItem in mode 2 draws
                        // as the entry tile.
                        infoList.add(new ResVo());
                        // The adapter is built after listMode is set to 2, so its first bind
                        // already uses the real-list layout.
                        initHistoryAdapter();
                        historyAdapter.resetData(infoList);
                    } else {
                        showPlaceholder();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                Logger.e("REQUEST ERROR-->", e.getMessage());
                showPlaceholder();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Disposing the subscriptions cancels pending requests, so their consumers do not run and
        // touch the adapters after the fragment is detached.
        super.onDetach();
        disposable.dispose();
        if (recommendDisposable != null) {
            recommendDisposable.dispose();
        }
    }


    /**
     * Focuses the row at the given adapter position only if its holder is currently attached;
     * otherwise findViewHolderForAdapterPosition returns null and focus does not move.
     */
    public void focusItem(PrisazoBaseGridView gridView, final int position) {
        ItemViewHolder holder = (ItemViewHolder) gridView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView != null) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            // Up and down between the two grids are handled here, before normal focus search, so
            // focus lands on the matching column instead of the nearest view.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                final View historyView = historyList.getFocusedChild(); //播放历史列表当前焦点的View
                final View yourLikeView = yourLikeList.getFocusedChild();  //你可能喜欢列表当前焦点的View

                // getChildCount counts the grid's attached child views, and that count is used as
                // the number of history rows when limiting the target column.
                int historyListItemNumber = historyList.getChildCount(); //播放历史列表项的数量
                int historyPos = historyList.getSelectedPosition(); //播放历史列表当前焦点的位置
                int yourLikePos = yourLikeList.getSelectedPosition(); //你可能喜欢列表当前焦点的View的位置

                // 按‘下’键，从播放历史第几个图焦点, 焦点移动到“你可能喜欢”的第几个图
                if (historyView != null && historyPos >= 0 && historyPos <= 3 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down from history positions 0 to 3 focuses the recommendation at the same
                    // position; for example, history position 2 goes to recommendation 2. The key
                    // is consumed even if that row is not attached.
                    focusItem(yourLikeList, historyPos);
                    return true;
                }
                // Up from recommendation positions 0 to 3 goes to the history row in the same
                // column, limited to the last history row. With 3 history rows position 3 goes to
                // row 2, with 2 rows positions 2 and 3 go to row 1, and with 1 row every position
                // goes to row 0. The key is consumed in every case, including other row counts
                // where no focus moves.
                if (yourLikeView != null && yourLikePos >= 0 && yourLikePos <= 3 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // 按‘上’键，从“你可能喜欢”的第几个图焦点, 焦点移动到“播放历史”的第几个图
                    if (historyListItemNumber == 4) {
                        focusItem(historyList, yourLikePos);
                    } else if (historyListItemNumber == 3) {
                        if (yourLikePos > 2) {
                            focusItem(historyList, 2);
                        } else {
                            focusItem(historyList, yourLikePos);
                        }
                    } else if (historyListItemNumber == 2) {
                        if (yourLikePos > 1) {
                            focusItem(historyList, 1);
                        } else {
                            focusItem(historyList, yourLikePos);
                        }
                    } else if (historyListItemNumber == 1) {
                        focusItem(historyList, 0);
                    }
                    return true;
                }
            }
        }

        // Any other key, and up or down when neither branch above applies, goes to the base
        // handling.
        return super.onPreKeyEvent(event);
    }

}
