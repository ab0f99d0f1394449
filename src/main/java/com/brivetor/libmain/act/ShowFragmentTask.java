/*
 * Replaces fl_content with a new SearchResultFragment and stores it in activity.sectPresenter. The
 * fragment is built from sectType, valueCode, reload, and the activity's firstIndex and
 * secondIndex as they stand when run, not when constructed. The tag is the fragment's simple class
 * name, a colon, then type and code joined directly, so type A with code 7 ends in ":A7".
 */
package com.brivetor.libmain.act;

import androidx.fragment.app.FragmentManager;

import app.fragment2.SearchResultFragment;

import com.brivetor.lxyy.R;

class ShowFragmentTask implements Runnable {
    final WholeWonderfulActivity activity;
    final String sectType;
    final String valueCode;
    final boolean reload;

    ShowFragmentTask(WholeWonderfulActivity activity, String sectType, String valueCode, boolean reload) {
        this.activity = activity;
        this.sectType = sectType;
        this.valueCode = valueCode;
        this.reload = reload;
    }

    @Override
    public void run() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        activity.sectPresenter = SearchResultFragment.newInstance(sectType, valueCode, activity.firstIndex, activity.secondIndex, reload);
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, activity.sectPresenter, activity.sectPresenter.getClass().getSimpleName() + ":" + sectType + valueCode).commit();
    }
}
