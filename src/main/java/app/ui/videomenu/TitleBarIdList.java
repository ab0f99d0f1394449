/*
 * Fixed list of the five title-bar view ids in order, so an argument position from 0 to 4 picks
 * the bar that top-row tiles move up to.
 */
package app.ui.videomenu;

import com.brivetor.lxyy.R;

import java.util.ArrayList;

class TitleBarIdList extends ArrayList<Integer>   {
        final BaseVideoMenuFragment fragment;

    TitleBarIdList(BaseVideoMenuFragment baseVideoMenuFragment)
        {
                super();
                fragment = baseVideoMenuFragment;
                add(Integer.valueOf(R.id.title_bar1));
                add(Integer.valueOf(R.id.title_bar2));
                add(Integer.valueOf(R.id.title_bar3));
                add(Integer.valueOf(R.id.title_bar4));
                add(Integer.valueOf(R.id.title_bar5));
            }
}
