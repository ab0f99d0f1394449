/*
 * Hosts one fragment in R.id.fragment, chosen by the KEY_FRAGMENT intent extra: a collect list, a
 * history list, or an RxFragment when the extra is absent or empty. When the history fragment
 * reports it is empty, onEmpty swaps in a DefaultRecommendFragment and records that in
 * fragmentKey. onRestart reads fragmentKey to reload the history list, or to switch the key back
 * to history when the default page came from history, so fragmentKey is the state these callbacks
 * share.
 */
package com.brivetor.libmain.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.privinix.fragment.RxFragment;
import com.brivetor.libmain.R;
import com.brivetor.libmain.fragment.CollectFragment;
import com.brivetor.libmain.fragment.DefaultRecommendFragment;
import com.brivetor.libmain.fragment.HistoryFragmentNew;

public class FragActivity extends BaseActivity  implements HistoryFragmentNew.EmptyListener{
    /**
     * Simple class name, passed to DefaultRecommendFragment in onEmpty as the caller.
     */
    private final String tag = getClass().getSimpleName();
    private FragmentManager fragmentManager;
    /**
     * Set once from the intent in readIntent, then rewritten by onEmpty and onRestart; null when
     * the activity was started without the extra.
     */
    private String fragmentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        init();
    }

    @Override
    protected void init() {
        super.init();

        readIntent();

        fragmentManager = getSupportFragmentManager();

        // After a configuration change the fragment manager restores the previous fragment into
        // the container, so a new one is added only when the container is empty.
        if (fragmentManager.findFragmentById(R.id.fragment) == null) {
            openInitialFragment();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fragmentKey = intent.getStringExtra("KEY_FRAGMENT");
        }

    }

    private void openInitialFragment() {
        // A non-empty key other than the two known values adds no fragment at all.
        if (!TextUtils.isEmpty(fragmentKey)) {
            if (fragmentKey.equals("fragment_collect")) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment, CollectFragment.newInstance(), "CollectFragment");
                fragmentTransaction.commit();
            } else if (fragmentKey.equals("fragment_history")) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment, HistoryFragmentNew.newInstance(), "HistoryFragment");
                fragmentTransaction.commit();
            }
        } else {
            replaceFragment(R.id.fragment, RxFragment.newInstance(), RxFragment.TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(fragmentKey)) {
            if (fragmentKey.equals("fragment_history")) {
                // Looked up by the tag used when it was added; the null check covers the case
                // where it is no longer attached, for example after onEmpty replaced it.
                HistoryFragmentNew historyFragment = (HistoryFragmentNew) fragmentManager.findFragmentByTag("HistoryFragment");
                if (historyFragment != null) {
                    historyFragment.loadHistoryList();
                }


            } else if (fragmentKey.equals("fragment_default")) {
                DefaultRecommendFragment fragment = (DefaultRecommendFragment) fragmentManager.findFragmentByTag(DefaultRecommendFragment.TAG);
                // When the default page was opened from history, the key reverts to history and
                // the fragment is flagged to refresh.
                String from = fragment.getFromPage();
                if (from.equals("history")) {
                    fragmentKey = "fragment_history";
                    fragment.needsRefresh = true;
                }
            }
        }
    }

    //历史记录回调 --> 切换到默认界面
    @Override
    public void onEmpty() {
        fragmentKey = "fragment_default";
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, DefaultRecommendFragment.newInstance("", "history", tag), DefaultRecommendFragment.TAG);
        fragmentTransaction.commit();

    }
}
