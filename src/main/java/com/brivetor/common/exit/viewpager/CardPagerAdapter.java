/*
 * Pager adapter for the exit screen carousel: each page inflates a card, loads the element's image
 * and attaches click and focus listeners. With three or more elements it reports Integer.MAX_VALUE
 * pages and maps positions back onto the list with modulo, so swiping appears endless. Clicks
 * reach the registered OnItemClickListener through PositionClickListener with the list index.
 */
package com.brivetor.common.exit.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  退出界面轮播
 */
public class CardPagerAdapter extends PagerAdapter implements CardPageAdapter{
    /**
     * Starts at 9 but is replaced by the width_15 dimension each time a page is built.
     */
    private int maxElevation = 9;
    /**
     * 1 when the list holds fewer than 3 elements: pages then map one to one. Otherwise the pager
     * reports Integer.MAX_VALUE pages (none while the list is empty) and wraps positions.
     */
    private int mode;
    /**
     * 推荐内容
     */
    private List<ElementVo> elements = new ArrayList<>();
    Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemClickListener itemClickListener;

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object returned by instantiateItem, so it is removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Example: 2 elements set mode 1 and give 2 pages; 5 elements give Integer.MAX_VALUE
        // pages.
        if (mode == 1 || elements.isEmpty())
            return elements.size();
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mode != 1) {
            // Example: with 5 elements page 12 shows element 2; the reduced index is also what the
            // click listener reports.
            position %= elements.size();
        }

        view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_dialog_item_remmend, container, false);

        view.setOnClickListener(new PositionClickListener(this, position));
        container.addView(view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        cardView.setBackgroundResource(R.color.transparent);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_imageView);
        // Recomputed from resources for every page so the card's maximum elevation matches the
        // dimension.
        maxElevation = (int) context.getResources().getDimension(R.dimen.width_15);
        cardView.setMaxCardElevation(maxElevation);
        loadImage(context,elements.get(position).getImageVA(),imageView);
        cardView.setOnFocusChangeListener(new CardFocusListener(this, relativeLayout, cardView));

        return view;
    }

    @Override
    public CardView getCardView(int position) {
        return null;
    }

    @Override
    public int getMaxElevation() {
        return maxElevation;
    }

    @Override
    public void setMaxElevation(int maxCardElevation) {
        this.maxElevation = maxCardElevation;
    }

    public void addElements(List<ElementVo> elements){
            // Elements are appended and mode is only ever set to 1; e.g. adding 2 then 2 more
            // keeps mode 1 with 4 elements.
            this.elements.addAll(elements);
            if (this.elements != null && this.elements.size() < 3)
                mode = 1;
    }

    /**
     * 加载图片
     */
    private void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadUrlWithFade(url, imageView);
    }

    /**
     * PositionClickListener reads this field at click time, so it can be set after pages exist.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
