/*
 * ViewPager adapter over a caller-supplied fragment list with optional tab titles. getItemPosition
 * reports every page as gone, so each notifyDataSetChanged rebuilds all pages from getItem;
 * refreshFragments first removes the current fragments from the FragmentManager so they can be
 * added again. The list is held by reference, so the caller's own edits to it show up on the next
 * notify.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Must be non-null: getCount, getItem and clearFragments read it without a check.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshFragments(){
        if(fragments != null && fragments.size()>0){
            FragmentTransaction t = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                t.remove(fragment);
            }
            // Commits at once, even after state has been saved, and executePendingTransactions
            // then flushes anything else queued, so the removals are finished before
            // notifyDataSetChanged asks for pages.
            t.commitNowAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        notifyDataSetChanged();
    }

    public void clearFragments(){
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list needs an entry for every page; a shorter one throws
        // IndexOutOfBoundsException at the missing positions.
        return titles == null || titles.size() <= 0 ?
                super.getPageTitle(position) : titles.get(position);
    }
}
