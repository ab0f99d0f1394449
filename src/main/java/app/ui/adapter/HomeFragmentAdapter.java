/*
 * Supplies four home tabs to a ViewPager: positions 0, 1 and 2 build FirstFragment,
 * TrendFragmentV2 and ChildFragment, and any other position, which with a count of 4 means
 * position 3, builds HomeGridFragment. Each getItem call creates a fresh fragment, and
 * POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.Logger;

import com.brivetor.libmain.lxyyhome.fragment.ChildFragment;
import com.brivetor.libmain.lxyyhome.fragment.HomeGridFragment;
import com.brivetor.libmain.lxyyhome.fragment.TrendFragmentV2;
import com.brivetor.libmain.lxyyhome.fragment_first.view.FirstFragment;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "FragAdapter";
    private List<String> titles;

    public HomeFragmentAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return TrendFragmentV2.newInstance("");
            case 2:
                return ChildFragment.newInstance("");
        }
        return HomeGridFragment.newInstance();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        Logger.log(TAG, "destroyItem: pos "+position);
        super.destroyItem(container,position,object);
        // finishUpdate right after destroyItem commits the removal immediately instead of waiting
        // for the pager's own finishUpdate at the end of the update pass.
        super.finishUpdate(container);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list must hold at least four entries, one per page.
        return titles == null || titles.size() <= 0 ?
                super.getPageTitle(position) : titles.get(position);
    }
}
