/*
 * Shows a horizontal strip of cards, each loading an image from a URL and labelled with its
 * adapter position. The scroll listener calls loadMore to append ten more entries, and because
 * hasMore always returns true the list keeps growing as the user scrolls. init must set the layout
 * manager before it builds the scroll listener, which reads the manager back from the view.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.ImageView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.R;
import com.brivetor.libmain.test.CardLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreListener;
import tv.prisazo.cn.libfocuslayout.loadmore.LoadMoreScrollListener;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class CardActivity extends BaseActivity implements LoadMoreListener {
    private BaseRecyclerAdapter<String> adapter;
    private PrisazoHorizontalGridView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_card);
        init();
    }

    @Override
    protected void init() {
        initRecyclerView();
        doNothing();
        // This has to come before the LoadMoreScrollListener is created, which takes
        // recyclerView.getLayoutManager(); without it the listener would be given no manager.
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new BaseRecyclerAdapter<String>(context, R.layout.item_card_recycler_view) {
            @Override
            protected void bindItem(ItemViewHolder viewHolder, String data, int position, List<Object> payloads) {
                ImageView imageView = viewHolder.getView(R.id.image_view);
                // The label comes from the position, not the data, so cards with the same URL
                // still show different numbers; after one loadMore the last card reads "19".
                viewHolder.setText(R.id.text_view, "" + position);
                ImageLoader.loadUrl(data, imageView, false);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView.getLayoutManager(), this));
        // resetData fills the initial list, while loadMore uses addData so later pages are
        // appended after it.
        adapter.resetData(getImageUrls());
    }

    private void initRecyclerView() {
        recyclerView = findView(R.id.recycler_view);
    }

    /**
     * Returns a new list of ten identical URLs on each call.
     */
    private ArrayList getImageUrls() {
        ArrayList urls = new ArrayList();
        for (int i = 0; i < 10; i++) {
            urls.add("https://timgsa.baidu.com/timg?image" +
                    "&quality=80&size=b9999_10000&sec=1534138197814&di=a0506dad4398fe7037575a394292ed13&imgtype=0" +
                    "&src=http%3A%2F%2Fimg02.tooopen.com%2Fimages%2F20150507%2Ftooopen_sy_122395947985.jpg");
        }
        return urls;
    }

    public LinearLayoutManager createLayoutManager() {
        return new CardLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }


    @Override
    public void loadMore() {adapter.addData(getImageUrls());}

    @Override
    public boolean hasMore() {return true;}

    private void doNothing() {}
}
