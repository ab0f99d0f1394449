/*
 * Binds the category list of NewSingEnjoyFragment and turns category focus into content requests.
 * Each bind shows the element's imgDesA text. While the fragment has no focused category, binding
 * position 0 marks that row selected, stores it as currentElement and starts the first load. Focus
 * changes write directly into fragment fields (currentElement, pageIndex, focusedPosition,
 * loadingMore, unfocusedCategoryPosition). The layout managers and LoadMoreCallback read those
 * fields, so the request chosen here and the one chosen on load-more depend on the same
 * focusedPosition.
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
import com.brivetor.libmain.lxyyhome.HomeActivity_lxyy;
import com.brivetor.lxyy.R;

import java.util.List;

class CategoryAdapter extends LoadMoreItemAdapter<ElementVo> {
    final NewSingEnjoyFragment fragment;

    CategoryAdapter(NewSingEnjoyFragment fragment, Context context, List list, boolean loadMoreEnabled, boolean focusScaleEnabled) {
        super(context, list, loadMoreEnabled, focusScaleEnabled);
        this.fragment = fragment;
    }

    @Override
    protected void onBindItem(BaseViewHolder baseViewHolder, ElementVo itemData, int position) {
        if(itemData != null) {
            TextView categoryView = (TextView)baseViewHolder.getView(R.id.tv_new_sing_category);
            View lineView = baseViewHolder.getView(R.id.v_line);
            // An empty or null imgDesA gives "" so a recycled row never keeps the previous item's
            // text.
            if(!TextUtils.isEmpty(itemData.getImgDesA())) {
                categoryView.setText(itemData.getImgDesA());
            } else {
                categoryView.setText("");
            }

            // Nothing selected yet: the first category is selected and loaded
            if(position == 0 && this.fragment.focusedPosition == -1) {
                this.fragment.currentElement = itemData;
                categoryView.setSelected(true);
                lineView.setVisibility(View.VISIBLE);
                // loadingMore is set before the request, and while it is true both layout managers
                // return the focused view unchanged, so focus stays put during the load.
                this.fragment.loadingMore = true;
                this.fragment.requestLatelyResList();
            } else {
                // Every other row is reset explicitly because rows are recycled and may still
                // carry an earlier selected state or underline.
                lineView.setVisibility(View.GONE);
                categoryView.setSelected(false);
            }
        }

    }

    @Override
    protected void onItemFocusChanged(View view, ElementVo itemData, int position, boolean hasFocus) {
        super.onItemFocusChanged(view, itemData, position, hasFocus);
        Context colorContext;
        int colorRes;
        if(hasFocus) {
            colorContext = this.fragment.context;
            colorRes = R.color.cyan_5;
        } else {
            colorContext = this.fragment.context;
            colorRes = R.color.transparent;
        }

        // The background is cyan_5 on focus and transparent otherwise, and both colours are
        // resolved through fragment.context.
        view.setBackgroundColor(ContextCompat.getColor(colorContext, colorRes));

        if(hasFocus) {
            // This looks up the previously focused category before focusedPosition is overwritten
            // below. If that row is off screen the lookup returns null and no selection is
            // cleared.
            RecyclerView.ViewHolder holder = this.fragment.categoryRecyclerView.findViewHolderForAdapterPosition(this.fragment.focusedPosition);
            if(holder != null) {
                holder.itemView.setSelected(false);
            }

            // Posting defers the rebind until after the current focus pass. The runnable acts only
            // when position 0 gains focus and a different category had lost it.
            this.fragment.categoryRecyclerView.post(new NotifyItemChangedRunnable(this, position));
            this.fragment.currentElement = itemData;
            // A new category restarts paging at page 1, and LoadMoreCallback increments from here.
            this.fragment.pageIndex = 1;
            this.fragment.focusedPosition = position;
            view.setSelected(true);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
            // Content reloads unless categoryFocusOut is set, and position 0 always reloads. For
            // example, with categoryFocusOut true and position 3, no request is sent and the list
            // keeps its items.
            if(!this.fragment.categoryFocusOut || position == 0) {
                this.fragment.loadingMore = true;
                this.fragment.loadingView.setVisibility(View.VISIBLE);
                // Position 0 loads the recent list and hides the badge on tab 0, and position 1
                // calls requestResList(1). Any other position asks mvListPresenter for page 1 with
                // 20 items under the element's eleValue.
                switch(position) {
                    case 0:
                        this.fragment.requestLatelyResList();
                        ((HomeActivity_lxyy)this.fragment.context).tabLayout.setTabBadgeVisible(0, false);
                        break;
                    case 1:
                        this.fragment.requestResList(1);
                        break;
                    default:
                        this.fragment.mvListPresenter.setParams(itemData.getEleValue(), this.fragment.pageIndex, 20, null);
                        this.fragment.mvListPresenter.request();
                }
            }
        } else {
            // This records which category lost focus so NotifyItemChangedRunnable can rebind it.
            // The underline stays visible only while categoryFocusOut is set.
            this.fragment.unfocusedCategoryPosition = position;
            if(this.fragment.categoryFocusOut) {
                view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_new_sing_category;
    }
}
