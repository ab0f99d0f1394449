/*
 * Shows up to six category tiles in a single horizontal row. setViewData trims the list,
 * configures the layout manager, and installs a fresh adapter each time it is called. Each tile
 * shows its element's description text. A click records the tile's position and then launches
 * MvListActivity with the shared type string and that position.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clickrecord.ActivityCode;
import app.util.Logger;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class MvTypeGridView {
    private Context context;
    private RecyclerView.Adapter adapter;
    private PrisazoHorizontalGridView gridView;
    private List<ElementVo> items;

    /**
     * The grid has no adapter until setViewData has been called with a non-empty list.
     */
    public RecyclerView getGridView() {
        return gridView;
    }

    public MvTypeGridView(Context context) {
        this.context = context;

        gridView = new PrisazoHorizontalGridView(this.context);
    }

    public void setViewData(List<ElementVo> datas, String globleFocus) {
        Logger.debug("hmy", "setViewData: "+globleFocus);
        // A null or empty list leaves the previous items and adapter in place.
        if(datas==null||datas.size()==0){
            return;
        }
        // Keeps at most the first six entries. subList is a view backed by datas, so a later
        // structural change to datas breaks items. The layout manager must be a
        // PrisazoGridLayoutManager for the casts below.
        if (datas.size() <= 6) {
            items=datas.subList(0, datas.size());
        } else {
            items=datas.subList(0, 6);
        }


        ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setNumRows(1);
        ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutFront(false);
        ((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutEnd(false);
        // With nested scrolling off, the row does not pass its scrolling to a scrolling parent.
        gridView.setNestedScrollingEnabled(false);
        adapter = new MvTypeAdapter(context, items, globleFocus);
        gridView.setAdapter(adapter);
    }


    /**
     * Looks up the item views by id in item_recycle_home_first_mv_type, so both ids must exist in
     * that layout.
     */
    static class MvTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView category;

        public MvTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            category = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }


    static class MvTypeAdapter extends RecyclerView.Adapter<MvTypeViewHolder> {
        Context context;
        List<ElementVo> items;
        /**
         * Passed unchanged as the first argument to MvListActivity.launch for every tile.
         */
        String type;

        MvTypeAdapter(Context context, List<ElementVo> items, String type) {
            this.context = context;
            this.items = items;
            this.type = type;
        }

        @Override
        public void onBindViewHolder(@NonNull MvTypeViewHolder holder, final int position) {
            String homeName = context.getResources().getString(R.string.home_name);
            String home = context.getResources().getString(R.string.home);
            final ElementVo vo = items.get(position);
            holder.category.setText(vo.getImgDesA());
            // The position is the one captured when this holder was bound. The check skips the
            // click when that position is no longer inside items.
            holder.itemView.setOnClickListener((View view) -> {
                if (position < items.size()) {
                    ((BaseActivity)context)
                            .baseRecorder.recordButtonClick((BaseActivity) context,
                                                            ActivityCode.MvListActivity.byName,
                                                            ActivityCode.codeInGroup01(position + 10, 15),
                                                            "", "", "", home, homeName);

                    MvListActivity.launch(context, type, "", position, false);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Never more than six, because setViewData trims the list.
            return items.size();
        }

        @NonNull
        @Override
        public MvTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_home_first_mv_type, parent, false);
            return new MvTypeViewHolder(itemView);
        }
    }
}
