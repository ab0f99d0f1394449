/*
 * Shows a caller-supplied list of fragments in a ViewPager, with optional page titles. The list
 * reference is kept, not copied, so changes to it take effect after notifyDataSetChanged, when
 * getItemPosition keeps listed fragments and destroys the rest.
 */
package com.brivetor.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class FragAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager ;
    private List<Fragment> fragments;
    private List<String> titles;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }
    public FragAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Requests a garbage collection after the base class drops the page; any exception is only
        // printed.
        super.destroyItem(container, position, object);
        //销毁后主动请求垃圾回收
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFragments() {
        // This empties the caller's list too; every old page then gets POSITION_NONE and is
        // destroyed.
        fragments.clear();
        notifyDataSetChanged();
    }

    /**
     * 实时删除所有Fragment
     * */
    public void removeAllFragments() {
        if(fragments != null && fragments.size()>0) {
            // Detaches all listed fragments at once, even after state saving; the list is kept, so
            // getCount is unchanged.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitNowAllowingStateLoss();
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
        // A non-empty title list must cover every position.
        if(titles != null && titles.size()>0) {
            return titles.get(position);
        }else {
            return super.getPageTitle(position);
        }

    }

    /**
     * 重写此方法，用于实时删除/替换Fragment时立刻刷新UI展示
     */
    @Override
    public int getItemPosition(Object object) {
        // Only pages whose fragment is no longer in the list are destroyed on notifyDataSetChanged.
        int index = fragments.indexOf(object);
        // Example: the list [A,B,C] becomes [C,A]; C gives 0, A gives 1, and B gives
        // POSITION_NONE.
        return index >= 0 ? index : POSITION_NONE;
    }
}
