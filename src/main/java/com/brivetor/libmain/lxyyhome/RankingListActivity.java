/*
 * Hosts a ranking list fragment built from the launching intent's extras, with the ranking
 * background image. init adds the fragment only when the container is empty.
 */
package com.brivetor.libmain.lxyyhome;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.lxyyhome.fragment.RankingListFragment;
import com.brivetor.lxyy.R;

/**
 * 功能：排行榜界面
 */
public class RankingListActivity
        extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);

        init();

    }

    @Override
    protected void init() {
        super.init();

        // After re-creation the FragmentManager restores the fragment, so this check stops a
        // second copy being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            showListFragment();
        }
    }

    public void showListFragment() {
        // The intent's extras go straight to the fragment, so the fragment reads its settings from
        // the launching intent.
        RankingListFragment fragment = RankingListFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment,
                        fragment)
                .commit();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return R.mipmap.img_bg_ranking;
    }

}
