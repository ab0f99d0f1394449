/*
 * Shows items as fixed-size cards with a title, an artist, an image and a VIP mark. onCreateView
 * inflates the layout, and bindRecyclerView finds the grid, giving it four columns and focus-out
 * when it is one of the Prisazo types. loadData then hands the grid to the inherited
 * setupRecyclerView. createAdapter builds the adapter whose bindViewHolder fills each card from
 * the inherited getItemName, getItemArtist and getItemImage helpers and wires up focus and item
 * listeners.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ListVo;
import com.brivetor.common.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.base.holder.ViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.decoration.GridSpacingDecoration;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class UserMVFragment extends BaseListFragment {
    public static final String TAG4 = "UserMVFragment";

    public static UserMVFragment newInstance() {

        return new UserMVFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_collect_mv, container, false);
        // Order matters: bindRecyclerView assigns recyclerView, which loadData then passes on.
        bindRecyclerView(rootView);
        loadData();
        return rootView;
    }

    protected void loadData() {
        setupRecyclerView(recyclerView);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int spanSpace = (int) getResources().getDimension(R.dimen.width_16);
        int spacing = (int) getResources().getDimension(R.dimen.height_30);
        return new GridSpacingDecoration(getContext(), 1, spacing, spanSpace, R.color.white_ffffff);
    }

    protected void bindRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The column count and the focus-out flags apply only to the Prisazo grid types; any other
        // RecyclerView keeps its layout as inflated.
        if (recyclerView instanceof PrisazoVerticalGridView) {
            ((PrisazoVerticalGridView) recyclerView).setNumColumns(4);
        }
        if (layoutManager instanceof PrisazoGridLayoutManager) {
            ((PrisazoGridLayoutManager) layoutManager).setFocusOutAllowed(true, true);
        }
    }


    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {

        // The card size is read once here and is captured by every bind call.
        float w = getResources().getDimension(R.dimen.width_420);
        float h = getResources().getDimension(R.dimen.height_240);
        adapter = new BaseRecyclerAdapter<Object>(getContext(), R.layout.item_general) {
            @Override
            protected void bindViewHolder(ViewHolder holder, final Object item, final int position, List payloads) {
                // The holder's current adapter position, rather than the position argument, is
                // what goes to bindItemListeners.
                int pos = holder.getAdapterPosition();
                ImageView ivImg = holder.getView(R.id.image_view);
                ImageView ivKlok = holder.getView(R.id.iv_klaok);
                TextView tvName = holder.getView(R.id.text_view);
                TextView tvArtist = holder.getView(R.id.text_view_name);
                ImageView vipImg = holder.getView(R.id.iv_vip_mark);
                // The mark is hidden first so that a recycled holder that showed it for an earlier
                // item starts clean. Only a ListVo whose freeFlag is 0 turns it back on below.
                vipImg.setVisibility(View.GONE);
                // 设置item大小
                adapter.setItemSize(holder.itemView, w, h);
                // 设置数据
                holder.setText(R.id.text_view, getItemName(item));
                holder.setText(R.id.text_view_name, getItemArtist(item));

                ViewGroup roorView = (ViewGroup) holder.getView(R.id.rfl_item_root);
                // 监听事件
                bindItemListeners(item, roorView, pos);
                // The focus listener is replaced on every bind, so it always refers to the item
                // currently shown. The iv_klaok icon is visible only while the card has focus and
                // isKlok holds for the item.
                roorView.setOnFocusChangeListener((v, hasFocus) -> {

                    if (ivKlok != null) {
                        if (hasFocus && isKlok(item)) {
                            ivKlok.setVisibility(View.VISIBLE);
                        } else {
                            ivKlok.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (tvArtist instanceof ScrollTextView) {
                        ScrollTextView trvArtist = (ScrollTextView) tvArtist;
                        trvArtist.setMyFocus(hasFocus);
                    }
                    if (tvName instanceof ScrollTextView) {
                        ScrollTextView trvName = (ScrollTextView) tvName;
                        trvName.setMyFocus(hasFocus);
                    }
                });


                String itemImage = getItemImage(item);
                // A null or empty image string falls back to img_default instead of starting a
                // load.
                if (TextUtils.isEmpty(itemImage)) {
                    ivImg.setImageResource(R.mipmap.img_default);
                } else {
                    ImageLoader.loadUrl(itemImage, ivImg, true);
                }
                // 若是ListVo 非免费时显示VIP标记
                if (item instanceof ListVo) {
                    if (((ListVo) item).getFreeFlag() == 0) {
                        vipImg.setVisibility(View.VISIBLE);
                    } else {
                        vipImg.setVisibility(View.GONE);
                    }
                }
            }
        };
        return adapter;
    }


}
