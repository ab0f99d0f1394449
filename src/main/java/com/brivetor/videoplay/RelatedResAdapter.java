/*
 * Backs the related-media list in the player and holds items from pages that may arrive out of
 * order. addPage places each page in a slot array sized by the presenter's total page count,
 * stamps its items with the page slot, and inserts them at the offset that keeps page order. A
 * click maps the item back to its page slot and its position in that page. The selected row is
 * drawn in a highlight colour, and selection changes are sent as payload updates that repaint
 * colours without reloading cover images.
 */
package com.brivetor.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.Logger;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.playback.KeyCodes;
import com.brivetor.lxyy.R;

import java.util.List;

public class RelatedResAdapter extends BaseRecyclerAdapter<ResVo> {
    private String TAG = RelatedResAdapter.class.getSimpleName();
    private OnItemListener itemListener;
    private VideoPlayLoadMoreScrollListener dataChangedListener;
    private Context context;
    private int selectedPosition;
    private int previousPosition;
    /**
     * Page slots indexed by page number minus 1; a null slot is a page not loaded yet. The array
     * stays empty until the first addPage sizes it.
     */
    private PageBean<ResVo>[] pages = new PageBean[0];
    /**
     * Must be set before addPage or addItems, which read page counts and indices from it.
     */
    private VideoPlayPresenter presenter;

    private boolean debugEnabled = false;
    private final KeyCodes keyHelper;

    public RelatedResAdapter(Context context) {
        super(context, R.layout.item_general);
        this.context = context;
        this.keyHelper = AppCommon.getInstance().getInnerHelper();
    }

    /**
     * Binds one row; with a non-empty payload list it updates text, listeners, marker and colours
     * but leaves the cover image as it is.
     */
    private void bindItem(ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.itemView.setTag(position);
        ImageView coverImage = (ImageView) holder.getView(R.id.image_view);
        ScrollTextView titleText = (ScrollTextView) holder.getView(R.id.text_view_name);
        TextView countText = (ScrollTextView) holder.getView(R.id.text_view);
        View kokView = holder.getView(R.id.iv_klaok);

        final ResVo resVo = items.get(position);
        countText.setText(resVo.getName());
        titleText.setText(resVo.getArtistName());

        // View : 点击事件，方向键事件等
        final View itemView = holder.getView(R.id.rfl_item_root);
        // Both the down and up events of D-pad up and down are consumed, but only the down event
        // reaches the listener, so each press reports once; other keys return false and keep their
        // default handling.
        itemView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (this.keyHelper.isDpadDown(keyCode)) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    itemListener.onDirectionKey(OnItemListener.OnPlayListKeyCode.down);
                }
                return true;
            } else if (this.keyHelper.isDpadUp(keyCode)) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    itemListener.onDirectionKey(OnItemListener.OnPlayListKeyCode.up);
                }
                return true;
            }
            return false;
        });

        // Only a klok value of exactly 1 shows the marker.
        if (resVo.getKlok() == 1) {
            kokView.setVisibility(View.VISIBLE);
        } else {
            kokView.setVisibility(View.GONE);
        }

        itemView.setOnFocusChangeListener((view, focus) -> {
            kokView.setSelected(focus);
            if (focus) {
                // getAdapterPosition is read when the event fires, not when the row was bound, so
                // it stays correct after inserts above the row.
                itemListener.onItemFocused(holder.getAdapterPosition());
            }
            titleText.setMyFocus(focus);
        });

        // getSort holds the page slot stamped by addPage, and indexOf finds the item's place in
        // that page by equals, so a row in slot 1 at index 4 reports (1, 4).
        itemView.setOnClickListener(view ->
                // 回调点击事件
                itemListener.onItemSelected(resVo.getSort(),
                        pages[resVo.getSort()].getDataList().indexOf(resVo)));

        //设置选中状态滴字体颜色
        if (position == selectedPosition) {
            titleText.setTextColor(context.getResources().getColor(R.color.blue_00e4ff));
            countText.setTextColor(context.getResources().getColor(R.color.blue_00e4ff));
        } else {
            titleText.setTextColor(Color.WHITE);
            countText.setTextColor(Color.WHITE);
        }

        // Payload updates from setSelectPosition stop here, skipping the image load.
        if (payloads.size() >= 1) return;

        String imgUrl = resVo.getImage();
        ImageLoader.loadWithPlaceholder(imgUrl, coverImage, R.mipmap.img_default, true);
    }

    public void clearData() {
        items.clear();
        // An empty array makes the next addPage allocate slots again from getTotalPage.
        pages = new PageBean[0];
        notifyDataSetChanged();
    }

    public PageBean<ResVo>[] getPages() {
        return pages;
    }

    /**
     * previousPosition changes only when the selection moves, yet both it and the new row are
     * refreshed on every call; moving from 3 to 7 repaints rows 3 and 7 with payload 1.
     */
    public void setSelectPosition(int position) {
        if (this.debugEnabled) {
            Logger.debug(this.TAG, "setSelectPosition: " + position);
        }

        //位置为-1时选中第0个
        if (position == -1) {
            position = 0;
        }
        // 更新选中项
        if (position != selectedPosition) {
            previousPosition = selectedPosition;
            selectedPosition = position;
        }

        notifyItemChanged(previousPosition, 1);
        notifyItemChanged(position, 1);
    }

    public int getSelectPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stable ids are turned on whatever value the caller passes, and each row's id is its
     * position.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ResVo data, int position, List<Object> payloads) {
        if (debugEnabled) {
            Logger.debug(this.TAG, "convert: " + position);
        }
        bindItem(holder, position, payloads);
    }

    public int getPreviousPosition() {
        return this.previousPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the base adapter's full bind is used; with payloads the private
        // bindItem runs directly.
        if (payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        bindItem(holder, position, payloads);
    }

    /**
     * Caches a page and inserts its items in page order. page.getCur() must be between 1 and the
     * slot count taken from getTotalPage. The selection is refreshed even for a page that was
     * already added, which then returns without inserting.
     */
    public void addPage(PageBean<ResVo> page) {
        if (page == null) {
            return;
        }
        // 扩容分页集合，最多有N个分页
        if (pages == null || pages.length == 0) {
            pages = new PageBean[presenter.getTotalPage()];
        }

        // 放入分页集合的正确位置，保证跳转序号的准确性
        int index = page.getCur() - 1;

        // 更新选中项
        setSelectPosition(presenter.getRelativeIndex());

        // 插入过了，不重复插入
        if (pages[index] != null) {
            return;
        }

        // 缓存页数
        pages[index] = page;

        // 定位开始插入的索引
        int offset = 0;
        // The offset is the total getPageSize of cached pages in earlier slots. Example with page
        // size 20 and pages 1 and 3 loaded: adding page 2 (slot 1) sums only slot 0, giving 20, so
        // its items go before those of page 3.
        for (int i = 0; i < pages.length; i++) {
            PageBean<ResVo> pb = pages[i];
            if (pb == null) {
                continue;
            }
            if (index <= i) {
                break;
            }
            offset += pb.getPageSize();
        }

        // 设置数据所属的分页序号
        List<ResVo> dataList = page.getDataList();
        for (int sortNum = 0; sortNum < dataList.size(); sortNum++) {
            // Stamps each item with its slot so the click handler can find the page again.
            dataList.get(sortNum).setSort(index);
        }

        // 插入数据
        this.addItems(dataList, offset);
    }

    public void setPresenter(VideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    // 插入数据
    public void addItems(List<ResVo> list, int offset) {
        if (list == null) return;
        items.addAll(offset, list);
        notifyItemRangeInserted(offset, list.size());
        // After each insert the scroll listener gets presenter.getMinStart(), so presenter must be
        // set even when this method is called directly.
        if (this.dataChangedListener != null)
            this.dataChangedListener.setPageMode(presenter.getMinStart());
    }

    public void setItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    public void setDataChangedListener(VideoPlayLoadMoreScrollListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }
}
