/*
 * Loads one page of recommended resources through RequestService and shows them in a single-row
 * horizontal grid. onCreateView only inflates the layout, and onViewCreated sets up the grid and
 * adapter and then starts the request. A successful response replaces the adapter data, and
 * clicking an item opens it by its code through the host activity. The subscription is kept in a
 * field and disposed in onDetach.
 */
package com.brivetor.privinix.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.req.search.ResListRequest;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import app.util.Logger;
import app.util.ToastUtils;
import com.brivetor.common.service.RequestService;
import com.brivetor.common.service.RequestServiceImpl;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.adapter.recycler.AdapterListener;
import com.brivetor.common.ui.adapter.recycler.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.recycler.holder.ViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantArg;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.List;
import java.util.NoSuchElementException;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * @project: lxyy
 * @description: 为你推荐
 **/
public class RecommendFragment extends BaseFragment {
    PrisazoHorizontalGridView gridView;
    BaseRecyclerAdapter<ResVo> adapter;
    RequestOptions imageOptions;
    /**
     * Subscription of the recommend request, disposed in onDetach.
     */
    private Disposable disposable;
    private RequestService service = new RequestServiceImpl();

    /**
     * Creates the fragment with no arguments; all setup happens in the lifecycle methods.
     */
    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        gridView = view.findViewById(R.id.dhg_list);
        // Shows the results as one horizontal row.
        gridView.setNumRows(1);
        ((PrisazoGridLayoutManager)gridView.getLayoutManager()).setFocusOutAllowed(true,true);
        gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds width_7 on each side, so neighbouring items sit two width_7 apart.
                outRect.left = (int) getResources().getDimension(R.dimen.width_7);
                outRect.right = (int) getResources().getDimension(R.dimen.width_7);
            }
        });

        adapter = new BaseRecyclerAdapter<ResVo>(context, R.layout.item_general) {
            @Override
            protected void bindData(ViewHolder holder, ResVo vo, int position, List<Object> payloads) {
                // Fills in the artist name, title and cover; items without an image URL show
                // img_default.
                ImageView imageView = holder.getView(R.id.image_view);
                TextView textView = holder.getView(R.id.text_view);
                    holder.setText(R.id.text_view_name, vo.getArtistName());
                textView.setText(vo.getName());
                String image_url = vo.getImage();
                if (TextUtils.isEmpty(image_url))
                    imageView.setImageResource(R.mipmap.img_default);
                else if (payloads == null || payloads.size() == 0) {
                    // The options are built once, sized from the first image view bound here, and
                    // reused for every later item. All items are therefore assumed to share that
                    // size.
                    if (imageOptions == null)
                        imageOptions = ImageLoader.defaultOptions(true).override(imageView.getWidth(),
                                imageView.getHeight()).placeholder(R.mipmap.img_default);
                    ImageLoader.loadWithSize(image_url, imageView, imageOptions);
                }

            }
        };
        gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 raw pixels below each item; the offsets from both decorations apply
                // together.
                outRect.bottom = 10;
            }
        });
        adapter.setOnItemEventListener(new AdapterListener.ItemEventListener() {
            @Override
            public void onItemFocusChange(View itemView, boolean hasFocus, int position) {
                // Lets a ScrollTextView title react to focus; other view types are left alone.
                View targetView = itemView.findViewById(R.id.text_view);
                if (targetView != null && (targetView instanceof ScrollTextView)) {
                    ((ScrollTextView) targetView).setMyFocus(hasFocus);
                }
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                ResVo bean = adapter.getData().get(position);
                // Null entries are skipped; otherwise the resource opens by its code.
                if (bean != null) {
                    activity.baseCommon.openKtv(bean.getCode(), false);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemSelected(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        gridView.setAdapter(adapter);
        loadRecommendList();

    }

    private void loadRecommendList() {
        // Requests page 1 with ten items ordered by "online". It uses the project, node and music
        // type from ConstantCommon and the device's user id.
        ResListRequest request = new ResListRequest();
        request.setKlokFlag(1);
        request.setUserId(DeviceIdUtils.getUserId());
        request.setResType(1);
        request.setProject(ConstantCommon.project);
        request.setNodeCode(ConstantCommon.nodeCode);
        request.setMusicType(ConstantCommon.musicType);
        request.setCur(1);
        request.setPageSize(10);
        request.setOrderby("online");
        disposable = service.request(request, ConstantArg.getInstant().search_reslist(""), ResListResponse.class)
                .switchIfEmpty(new Flowable<ResListResponse>() {
                    @Override
                    protected void subscribeActual(org.reactivestreams.Subscriber<? super ResListResponse> observer) {
                        observer.onError(new NoSuchElementException());
                    }
                })
                .subscribe(response -> {
                    // Only code 10000000 counts as success and replaces the adapter data. Any
                    // other code shows the server's text, or a generic service-error message when
                    // that text is empty. Request errors are only logged.
                    if (response.getCode() != 10000000) {
                        ToastUtils.showToastWithOffset(getContext(), TextUtils.isEmpty(response.getText()) ? "服务错误" : response.getText(), 1500);
                    } else {
                        adapter.setData(response.getPb().getDataList());
                    }
                }, e -> Logger.e("REQUEST ERROR-->", e.getMessage()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are wired in onViewCreated, which runs after this
        // returns.
        return inflater.inflate(R.layout.fragment_recommond, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request so a late response no longer updates the adapter.
        disposable.dispose();
    }
}
