/*
 * Pages a fixed list of ready-made views: instantiateItem adds the view at a position to the
 * container and returns that same view as the key, so isViewFromObject compares by identity and
 * destroyItem removes it again.
 */
package com.brivetor.common.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewAdapter extends PagerAdapter {
	
	List<View> views;
	
	public ViewAdapter(List<View> listViews) {
		this.views = listViews;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.views.get(position));
		return this.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
