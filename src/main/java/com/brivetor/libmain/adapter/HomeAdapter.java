package com.brivetor.libmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.ImageTextView;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the vertical home grid of HomeActivity_3: the first, second and third home pages and
 * the album page, each a horizontal row of its page's elements. A row shows once its page has
 * arrived; a click opens the element.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.RowHolder> {
    private static final int ROW_COUNT = 4;

    private final Context context;
    private final PageResponse[] pages = new PageResponse[ROW_COUNT];

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setFirstPageData(PageResponse response) {
        setPage(0, response);
    }

    public void setSecondPageData(PageResponse response) {
        setPage(1, response);
    }

    public void setThirdPageData(PageResponse response) {
        setPage(2, response);
    }

    public void setAlbumData(PageResponse response) {
        setPage(3, response);
    }

    private void setPage(int row, PageResponse response) {
        pages[row] = response;
        notifyDataSetChanged();
    }

    public void resume() {
        Glide.with(context).resumeRequests();
    }

    public void pause() {
        Glide.with(context).pauseRequests();
    }

    /**
     * Drops the pages, for a screen that is going away.
     */
    public void release() {
        for (int i = 0; i < ROW_COUNT; i++) {
            pages[i] = null;
        }
        notifyDataSetChanged();
    }

    /**
     * The rows that have a page with elements, in row order.
     */
    private List<List<ElementVo>> shownRows() {
        List<List<ElementVo>> rows = new ArrayList<>();
        for (PageResponse page : pages) {
            if (page != null && page.getPage() != null && page.getPage().getLayrecs() != null
                    && !page.getPage().getLayrecs().isEmpty()) {
                rows.add(page.getPage().getLayrecs());
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return shownRows().size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView row = new RecyclerView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setClipChildren(false);
        row.setClipToPadding(false);
        row.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.cards.setElements(shownRows().get(position));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final CardAdapter cards = new CardAdapter();

        RowHolder(RecyclerView row) {
            super(row);
            row.setAdapter(cards);
        }
    }

    static class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        private List<ElementVo> elements = new ArrayList<>();

        void setElements(List<ElementVo> elements) {
            this.elements = elements;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home3_card, parent, false);
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            final ElementVo vo = elements.get(position);
            holder.card.setText(vo.getImgDesA());
            ImageLoader.loadUrl(vo.getImageVA(), holder.card.getImageView(), true);
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PageJumper(v.getContext()).skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                }
            });
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageTextView card;

        CardHolder(View itemView) {
            super(itemView);
            card = (ImageTextView) itemView;
        }
    }
}
