/*
 * Hosts a single SearchPointFragment in the act_fragment layout. onCreate sets the layout before
 * init because the fragment is added into R.id.fragment; showFragment skips the add when a
 * fragment with SearchPointFragment.TAG is already attached, as happens when the system recreates
 * the activity and restores its fragments.
 */
package com.brivetor.privinix.act;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.search.ui.SearchPointFragment;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

public class SearchPointActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private void showFragment() {
        if (fragmentManager.findFragmentByTag(SearchPointFragment.TAG) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment, SearchPointFragment.newInstance(), SearchPointFragment.TAG);
        fragmentTransaction.commit();
    }

    /**
     * fragmentManager must be assigned before showFragment reads it.
     */
    @Override
    protected void init() {
        super.init();
        fragmentManager = getSupportFragmentManager();
        showFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @DrawableRes
    @Override
    protected int getBackGroundDrawableRes() {
        return 0;
    }
}
