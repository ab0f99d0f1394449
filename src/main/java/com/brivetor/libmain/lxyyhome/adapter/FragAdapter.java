/*
 * Pager adapter that serves a caller-supplied list of fragments, one page per element: getItem
 * indexes the list and getCount follows its size. The instantiateItem, destroyItem and
 * getPageTitle overrides only delegate to FragmentPagerAdapter.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    /**
     * The list is kept by reference, so later changes to it change the pages the adapter reports.
     */
    public FragAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
