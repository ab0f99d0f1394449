/*
 * Shows a single-row horizontal strip of recommended resources. Once the view exists,
 * onViewCreated builds the grid with its two spacing decorations, a card adapter and an item
 * listener, and loadRecommendList requests the first page ordered by "online" and hands the
 * returned list to the adapter. A stream with no item becomes an error, a non-success code shows a
 * toast, and errors are only logged. The request's subscription is kept so onDetach can dispose
 * it.
 */
package app.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.ConstantValue;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;
import app.util.ToastUtils;

public class RecommendFragment extends BaseFragment {
    PrisazoHorizontalGridView recyclerView;
    BaseRecyclerAdapter<ResVo> adapter;
    /**
     * Shared with ResCardAdapter, which builds it on the first image load and reuses it for every
     * card.
     */
    com.bumptech.glide.request.RequestOptions imageOptions;
    private ApiService repository = new IptvRequestRepository();
    private io.reactivex.disposables.Disposable subscription;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    private void loadRecommendList() {
        ResListRequest request = new ResListRequest();
        request.setKlokFlag(1);
        request.setUserId(DeviceIdUtils.getDeviceId());
        request.setResType(1);
        request.setProject(ConstantValue.project);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setMusicType(ConstantCommon.musicType);
        // Requests only page 1 with a page size of 10; no later pages are fetched here.
        request.setCur(1);
        request.setPageSize(10);
        request.setOrderby("online");
        // switchIfEmpty swaps in EmptyResListObservable, so a stream that completes without a
        // response reaches the error handler with NoSuchElementException instead of finishing
        // silently.
        subscription = repository.requestObservable(request, ConstantArg.getInstant().search_reslist(""), ResListResponse.class)
                .switchIfEmpty(new EmptyResListObservable(this))
                .subscribe(response -> {
                    if (response.getCode() != ConstantCode.code_success){
                        // Uses the server's text when present, otherwise a fixed message. The 1500
                        // is passed as the toast's duration argument, and the adapter keeps its
                        // previous data.
                        ToastUtils.showToastNoOffset(getContext(), TextUtils.isEmpty(response.getText())?"服务错误":
                                response.getText(), 1500);
                        return;
                    }
                    // resetData replaces the adapter's contents with the data list from the
                    // response's page block.
                    adapter.resetData(response.getPb().getDataList());
                }, error -> {
                    // All failures, the empty-stream case included, are only logged, and the strip
                    // keeps whatever it showed before.
                    Logger.error("REQUEST ERROR-->", error.getMessage());
                });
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

        return inflater.inflate(R.layout.fragment_recommond, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // subscription is assigned by loadRecommendList, which onViewCreated runs. Disposing it
        // stops callbacks after the fragment leaves its host.
        subscription.dispose();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.dhg_list);
        // One row. The layout manager is then told to allow focus to leave through both ends of
        // the strip.
        recyclerView.setNumRows(1);
        // The grid view's layout manager must be a PrisazoGridLayoutManager, or this cast fails.
        PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, true);
        recyclerView.addItemDecoration(new HorizontalSpacingDecoration(this));
        adapter = new ResCardAdapter(this, this.context, R.layout.item_general);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(this));
        adapter.setItemEventListener(new ResItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter is attached, so the response always has an adapter to fill.
        loadRecommendList();
    }
}
