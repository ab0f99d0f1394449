/*
 * Fragment that loads a page by its code through PageRepository, shows the page's background
 * image, fills a RecyclerView of ElementVo items through ElementAdapter and then moves focus to
 * the first item. Loading starts in onCreate, before any view exists, so the response can arrive
 * before or after onViewCreated. The shared bgImage field carries the background between the two
 * paths: the callback loads it when the image view is already there, and onViewCreated loads
 * whatever value is stored by then. A global focus listener clears the focused state of any list
 * row that loses focus, and the return button opens the home page and finishes the host activity.
 */
package com.brivetor.libmain.autumn;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.google.gson.Gson;
import app.util.AppUtils;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import app.remote.impl.PageRepository;
import app.data.source.PageResultCallback;
import app.data.source.PageApi;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;

/**
 * The fragment corresponding to autumn edition activity
 */
public class AutumnFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {


    /**
     * Created together with the fragment, so the load callback can hand it data before the
     * RecyclerView is set up.
     */
    private ElementAdapter adapter = new ElementAdapter();

    private ImageView backgroundImage;
    private ImageView returnButton;
    private RecyclerView recyclerView;
    private static final String LOG_TAG = "AutumnFragment";
    private PageResponse pageResponse;

    private View contentView;
    private PageJumper exitHelper;

    private PageApi pageLoader;
    private String value;
    private int pageType;
    private RequestOptions requestOptions;
    /**
     * The string "null" marks that no background is known yet; loadBackground ignores it, so an
     * onViewCreated call that comes before the response does nothing.
     */
    private String bgImage = "null";

    /**
     * The "value" and "type" keys stored here are read back by loadPageData when onCreate runs.
     */
    public static AutumnFragment newInstance(String value, int pageType) {
        Bundle args = new Bundle();
        args.putString("value", value);
        args.putInt("type", pageType);
        AutumnFragment fragment = new AutumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadBackground(String bgImage) {
        // Empty values and the text "null" in any letter case are skipped, so no request is made
        // for them.
        if (TextUtils.isEmpty(bgImage) || "null".equalsIgnoreCase(bgImage))
            return;
        String temp = TextUtils.isEmpty(bgImage) ? "" : bgImage;
        // Relative paths get the image host prefixed, so "a/b.jpg" becomes Host_img + "a/b.jpg";
        // any value starting with "http", https included, is used as it is.
        if (!temp.startsWith("http"))
            temp = Okhttps_host.Host_img + bgImage;

        // The options are built on the first load and reused afterwards, with the autumn mipmap as
        // the placeholder.
        if (requestOptions == null) {
            requestOptions = ImageLoader.defaultOptions(true).placeholder(R.mipmap.autumn);
        }
        ImageLoader.loadWithSize(temp, backgroundImage, requestOptions);
    }

    public void loadPageData() {
        Bundle args = getArguments();
        // Without arguments, or without those keys, the same defaults apply: page code
        // "Gdgd_Android_Zqtj" and type 1.
        if (null != args) {
            value = args.getString("value", "Gdgd_Android_Zqtj");
            pageType = args.getInt("type", 1);
        } else {
            value = "Gdgd_Android_Zqtj";
            pageType = 1;
        }

        pageLoader = new PageRepository();
        pageLoader.loadPageFrom(context, value, new PageResultCallback<PageResponse>() {
            @Override
            public void onSuccess(PageResponse pageResponse) {
                Gson gson = new Gson();
                AutumnFragment.this.pageResponse = pageResponse;
                // Stored in the field so that onViewCreated can still load it if the view did not
                // exist when the response arrived.
                bgImage = pageResponse.getPage().getBgImage();
                // backgroundImage is still null when the response comes before initViews; the load
                // then happens in onViewCreated instead.
                if (null != backgroundImage) {
                    loadBackground(bgImage);
                }
                focusFirstItem();
            }

            @Override
            public void onRawResponse(String msg) {

            }

            @Override
            public void onFailed(String msg) {
                Log.e(LOG_TAG, " onFailed ");
            }
        });
    }

    /**
     * Show first item , and request focus to this item
     */
    private void focusFirstItem() {
        List<ElementVo> recs = pageResponse.getPage().getLayrecs();
        // A null or empty element list leaves the adapter untouched and moves no focus.
        if (null != recs && recs.size() > 0) {
            // The first element's eleValue is passed to the adapter before the list itself is set.
            String bgImage = recs.get(0).getEleValue();
            adapter.setEleValue(bgImage);
            adapter.setData(recs);
            // The 500 ms delay gives the RecyclerView time to lay out its rows;
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
            // then no focus is set.
            new Handler().postDelayed(() -> {
                ElementAdapter.ElementViewHolder holder = (ElementAdapter.ElementViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                if (null != holder) {
                    holder.setFocused(true);
                    AppUtils.requestViewFocus(holder.getFocusView());
                }
            }, 500);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, ahead of onCreateView, which is why the background can be
        // loaded from either the callback or onViewCreated.
        loadPageData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_autumn, container, false);
        // Registered on the content view's tree and removed from the same tree in onDestroyView.
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first, because loadBackground and setupRecyclerView use the views it
        // looks up.
        initViews();
        // Loads the background when the response arrived before the view existed; if it has not
        // arrived yet, bgImage is still "null" and nothing happens.
        loadBackground(bgImage);
        setupRecyclerView();
    }

    private void initViews() {
        backgroundImage = contentView.findViewById(R.id.song_imageview);
        returnButton = contentView.findViewById(R.id.bt_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PageJumper is built on the first click from the activity that
                // ActivityStackManager reports as current, and reused on later clicks.
                if (exitHelper == null) {
                    Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
                    if (activity != null)
                        exitHelper = new PageJumper(activity);
                }
                exitHelper.openHome();

                getActivity().finish();
            }
        });
        recyclerView = contentView.findViewById(R.id.recycler_view);
    }

    private void setupRecyclerView() {
        // Attaching the adapter here also shows any data the load callback has already put into
        // it.
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        ((PrisazoGridLayoutManager) recyclerView.getLayoutManager()).setFocusOutAllowed(true, false);
        float space = getResources().getDimension(R.dimen.px10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Nothing is done when focus enters from nowhere or leaves to nothing.
        if (oldFocus == null || newFocus == null) {
        } else {
            // Only views placed directly in a RecyclerView are checked; findContainingViewHolder
            // returns null for a view that is not in this list, so rows of other lists are left
            // alone, and setFocused(false) undoes the setFocused(true) from focusFirstItem.
            if (oldFocus.getParent() instanceof RecyclerView) {
                ElementAdapter.ElementViewHolder holder = (ElementAdapter.ElementViewHolder) recyclerView.findContainingViewHolder(oldFocus);
                if (null != holder) {
                    holder.setFocused(false);
                }
            }
        }
    }
}
