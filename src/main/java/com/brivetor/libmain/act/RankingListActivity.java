/*
 * Shows a ranking page as a vertical grid with a full-screen background image. The page id comes
 * from the "value" extra, falling back to a fixed id, and is fetched through `PageProcess` with a
 * `RankingPageCallback`. `buildItems` turns up to five page entries into `ElementItem`s. It pairs
 * each with a fixed title, description and normal/focused rank images taken from parallel resource
 * arrays by the same index. `showItem` loads an item's image as the window background and
 * remembers the item so `onResume` can show it again. `onPause` cancels this activity's HTTP
 * requests.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.model.ElementItem;
import app.net.HttpHelper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class RankingListActivity extends BaseActivity {
    PrisazoVerticalGridView gridView;

    ArrayList<ElementItem> items = new ArrayList<>();

    BaseRecyclerAdapter<ElementItem> adapter;

    private DisplayMetrics metrics;

    private ElementItem currentItem;
    private RequestOptions requestOptions;

    private void initData() {
        String pageId = getIntent().getStringExtra("value");
        if (TextUtils.isEmpty(pageId)) {
            pageId = "ad_xsyy_PA";
        }
        // Loading happens after `setupAdapter` in `init`, so the adapter exists before any result
        // arrives.
        loadPage(pageId);
    }

    private void initView() {
        gridView = (PrisazoVerticalGridView) findViewById(R.id.recycler_view);
    }

    private void setupAdapter() {
        adapter = new RankingListAdapter(this, this, R.layout.item_ranking_list);
        gridView.setAdapter(adapter);
        gridView.addItemDecoration(new RankingListItemDecoration(this));
    }

    @Override
    protected void init() {
        metrics = new DisplayMetrics();
        // Screen size is read once here. `showItem` uses it to size the background target to the
        // full display.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setupAdapter();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ranking_list);
        // The grid must be found before `init`, whose `setupAdapter` attaches the adapter to it.
        initView();
        init();
    }

    @Override
    protected void onPause() {
        HttpHelper.cancelAll(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != currentItem) {
            showItem(currentItem);
        }
    }

    void showItem(ElementItem elementItem) {
        currentItem = elementItem;
        // The request options are built once and reused. The default ranking background serves as
        // both placeholder and error image.
        if (requestOptions == null)
        requestOptions = ImageLoader.defaultOptions(true)
                .centerCrop().placeholder(backgroundRes).error(backgroundRes);
        Glide.with(this)
                .asBitmap()
                .load(ImageLoader.resolveImageUrl(elementItem.imagePath))
                .apply(requestOptions)
                .into(new RankingBackgroundTarget(this, metrics.widthPixels, metrics.heightPixels));
    }

    int backgroundRes = R.mipmap.bg_ranking_list;

    int[] titleRes = {R.string.ranking_list_left_1, R.string.ranking_list_left_2, R.string.ranking_list_left_3, R.string.ranking_list_left_4, R.string.ranking_list_left_5};
    int[] descRes = {R.string.ranking_list_des_1, R.string.ranking_list_des_2, R.string.ranking_list_des_3, R.string.ranking_list_des_4, R.string.ranking_list_des_5};
    int[] numberNormalRes = {R.mipmap.ranking_number1_nor, R.mipmap.ranking_number2_nor, R.mipmap.ranking_number3_nor, R.mipmap.ranking_number4_nor, R.mipmap.ranking_number5_nor};
    int[] numberFocusRes = {R.mipmap.ranking_number1_focus, R.mipmap.ranking_number2_focus, R.mipmap.ranking_number3_focus, R.mipmap.ranking_number4_focus, R.mipmap.ranking_number5_focus};

    void buildItems(List<ElementVo> srcDatas) {
        if (null == srcDatas) return;
        // The count is capped by both the five resource slots and the source size. Three entries
        // give three items; eight give five. Items are appended to `items` without clearing it
        // first.
        for (int i = 0; i < titleRes.length; i++) {
            if (i >= srcDatas.size()) break;
            String title = getResources().getString(titleRes[i]);
            String des = getResources().getString(descRes[i]);
            ElementItem item = new ElementItem(title, des, srcDatas.get(i).getImageVA(), numberNormalRes[i], numberFocusRes[i], R.mipmap.bg_ranking_list);
            item.setElement(srcDatas.get(i));
            items.add(item);
        }
    }

    private void loadPage(String pageId) {
        RankingPageCallback callback = new RankingPageCallback(this, PageResponse.class);
        new PageProcess(this).get(pageId, callback, true);
    }

}
