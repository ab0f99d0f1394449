/*
 * Feeds a ViewPager from a caller-supplied list of fragments and optional titles; as a state pager
 * adapter, it may destroy pages far from view and save their state. The adapter keeps the caller's
 * list reference, so later edits to that list appear after notifyDataSetChanged. getItemPosition
 * maps each fragment to its current index, or to POSITION_NONE once it has left the list, so the
 * pager drops removed pages.
 */
package com.brivetor.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description： fragment指示器适配器
 */

public class FragAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept for the removal transaction in removeAllFragments.
     */
    private FragmentManager fragmentManager;
    private List<Fragment> fragments; //存放适配显示的fragement
    /**
     * Null with the two-argument constructor, so getPageTitle falls back to the superclass title.
     */
    private List<String> titles;

    public FragAdapter(FragmentManager fm, List<Fragment> morefragment) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = morefragment;
    }

    public FragAdapter(FragmentManager fm, List<Fragment> morefragment, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = morefragment;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // 被销毁时，会自动调用
    }

    /**
     * Empties the shared list itself, so the caller's list is emptied too; after the refresh
     * getCount is 0 and every old page maps to POSITION_NONE.
     */
    public void clearFragments() {
        fragments.clear();
        notifyDataSetChanged();
    }

    /**
     * Detaches every listed fragment from the manager at once, even after state is saved, but
     * leaves the list untouched, so getCount is unchanged.
     */
    public void removeAllFragments() {
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitNowAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null != titles && titles.size() > 0) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // For [A, B, C] with B removed from the list, C reports 1 and B reports POSITION_NONE, so
        // the pager moves C and destroys B.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
