/*
 * Supplies a fixed set of four home pages to a ViewPager, building a new fragment each time
 * getItem is asked for one. Since getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged destroys all live pages and rebuilds them through getItem.
 */
package com.brivetor.common.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.util.Logger;
import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.HomeFourFragment2;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;

import java.util.List;

public class HomeAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "FragAdapter";
    private List<String> titles;

    public HomeAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        Logger.log(TAG, "destroyItem: pos "+position);
        super.destroyItem(container, position, object);
        // Finishes the update right away so the removal transaction is committed now rather than
        // at the pager's next finishUpdate; a collection is then requested.
        super.finishUpdate(container);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to their own page types; 3, and any other value, gets
        // HomeFourFragment2.
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return TrendFragmentV2.newInstance("");
            case 2:
                return ChildFragment.newInstance("");
        }
        return HomeFourFragment2.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty title list needs at least four entries, matching getCount.
        if(titles != null && titles.size()>0) {
            return titles.get(position);
        }else {
            return super.getPageTitle(position);
        }

    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * 重写此方法，用于实时删除/替换Fragment时立刻刷新UI展示
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
