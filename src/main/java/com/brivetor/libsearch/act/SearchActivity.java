/*
 * Hosts the search screen: it inflates a layout that holds a fragment container and places one
 * SearchFragment in it under the tag "SearchFragment".
 */
package com.brivetor.libsearch.act;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libsearch.recommend.SearchFragment;
import com.brivetor.lxyy.R;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_fragment);
        // init runs right after setContentView, because the container R.id.fragment must already
        // be in the layout when the transaction runs.
        init();
    }

    /**
     * 初始化
     */
    @Override
    protected void init(){
        // After recreation, the fragment manager restores the earlier SearchFragment under this
        // tag, so adding another would stack a duplicate on top.
        if (getSupportFragmentManager().findFragmentByTag("SearchFragment") != null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment, SearchFragment.newInstance(),"SearchFragment")
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return 0;
    }

}
