/*
 * Supplies a ViewPager with one image page per ElementVo, loading each element's imageVA and
 * opening its target through PageJumper when the page is clicked. setElements replaces the list.
 * Because getItemPosition always answers POSITION_NONE, every existing page is destroyed and
 * rebuilt after that notifyDataSetChanged.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.Logger;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSwitcherAdapter extends PagerAdapter {
    private List<ElementVo> elements = new ArrayList<>();
    private boolean autoPlay;

    public ImageSwitcherAdapter(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Copies the given list into the adapter's own list; the argument must not be null.
     */
    public void setElements(List<ElementVo> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page keeps its place, so all pages are recreated on
        // each data change.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return elements != null ? elements.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug("==>","instantiateItem: pos " + position);
        // Inflated without a parent; the page is added to container below only when position is in
        // range.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_switcher_item, null);
        if(elements == null || position >= elements.size()) {
            return itemView;
        }
        //点击事件
        itemView.setOnClickListener(view -> {
            // The element is read when the click happens, using the position captured when the
            // page was created.
            ElementVo vo = elements.get(position);
            new PageJumper(view.getContext()).skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
        });
        ElementVo vo = elements.get(position);
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        ImageLoader.loadUrl(vo.imageVA, imageView,  false);
        // Every page gets the same id.
        itemView.setId(R.id.page_image_item_id);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so an identity comparison is enough.
        return view == object;
    }
}
