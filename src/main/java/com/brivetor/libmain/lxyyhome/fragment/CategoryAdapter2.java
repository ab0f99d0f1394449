/*
 * Binds the ranking category rows and turns focus on a row into a new ranking query. Each row
 * shows its element's getImgDesA text. A row is drawn selected when it matches the fragment's
 * selectedPosition, or when it is row 0 and nothing has been selected yet. When a row gains focus
 * it becomes the fragment's currentElement and the previously selected row is cleared. The loading
 * view is then shown, loadingMore is set and page 1 of 20 results is requested for that element.
 * When a row loses focus, fragment.loadFailed decides whether it keeps its selected look.
 * RankingCategoryLayoutManager sets that flag.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.ui.adapter.base.BaseViewHolder;
import com.brivetor.common.ui.adapter.base.LoadMoreItemAdapter;
import com.brivetor.lxyy.R;

import java.util.List;

class CategoryAdapter2 extends LoadMoreItemAdapter<ElementVo> {
    /**
     * All shared state lives on the fragment: selectedPosition, currentElement, loadingMore,
     * loadFailed and the presenter are read and written here and by the other helpers in this
     * package.
     */
    final RankingListFragment fragment;

    CategoryAdapter2(RankingListFragment fragment, Context context, List<ElementVo> categories, boolean needLoadMore, boolean focusScaleEnabled) {
        super(context, categories, needLoadMore, focusScaleEnabled);
        this.fragment = fragment;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, ElementVo item, int position) {
        if(item == null) return;
        TextView tv = (TextView) holder.getView(R.id.tv_new_sing_category);
        View line = holder.getView(R.id.v_line);
        if (!TextUtils.isEmpty(item.getImgDesA())) {
            tv.setText(item.getImgDesA());
        } else {
            tv.setText("");
        }
        // A selectedPosition of -1 means no row has been chosen yet, so row 0 counts as selected.
        // With -1 only row 0 is selected; with 2 only row 2 is.
        if((position == 0 && fragment.selectedPosition == -1) || position == fragment.selectedPosition){
            // Binding also sets currentElement, so the selected bound row decides which element
            // LoadMoreTask pages through until focus moves.
            fragment.currentElement = item;
            tv.setSelected(true);
        }else{
            line.setVisibility(View.GONE);
            tv.setSelected(false);
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_ranking_list_category;
    }

    @Override
    protected void onItemFocusChanged(View itemView, ElementVo item, int position, boolean hasFocused) {
        super.onItemFocusChanged(itemView, item, position, hasFocused);
        if(hasFocused){
            fragment.currentElement = item;
            // This lookup runs before selectedPosition is overwritten below, so it finds the
            // previously selected row. It returns null when that row is off screen or
            // selectedPosition is still -1.
            RecyclerView.ViewHolder holder = fragment.categoryRecycler.findViewHolderForAdapterPosition(fragment.selectedPosition);
            if (holder != null) {
                holder.itemView.setSelected(false);
            }
            itemView.setSelected(true);
            // Data is cleared before the new request so the new category's results replace the old
            // ones. While loadingMore is set, both layout managers hold focus where it is.
            fragment.rankingPresenter.clearData();
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadingMore = true;
            // The request is skipped only on the first focus, while selectedPosition is still -1
            // and elePosition is non-zero. For example, -1 with elePosition 2 skips, while any
            // selectedPosition of 0 or more always loads. It uses page 1, size 20 and the same
            // code array as LoadMoreTask.
            if(fragment.selectedPosition != -1 || fragment.elePosition == 0){
                fragment.rankingPresenter.loadTagList(
                        item.getEleValue(),
                        1, 20, new String[]{
                                "01",
                                "03",
                                "06",
                                "07"
                        });
                // Marks this request as a refresh, as opposed to the markLoadMore that
                // LoadMoreTask uses for paging.
                fragment.rankingPresenter.markRefresh();
            }
            // Stored after the lookup above so the next focus change can deselect this row.
            fragment.selectedPosition = position;
            itemView.findViewById(R.id.v_line).setVisibility(View.GONE);
            itemView.setBackgroundColor(ContextCompat.getColor(fragment.context, R.color.cyan_5));
        }else{
            itemView.setBackgroundColor(ContextCompat.getColor(fragment.context, R.color.transparent));
            // loadFailed is true when focus left to the results or went up from the first child.
            // In that case the row keeps its selected state and shows its divider instead of being
            // reset.
            if(!fragment.loadFailed){
                itemView.findViewById(R.id.v_line).setVisibility(View.GONE);
                itemView.setSelected(false);
            }else{
                itemView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            }
        }
    }
}
