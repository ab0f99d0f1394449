/*
 * Activity that reads "type" and "value" extras from its intent and hosts one AutumnFragment,
 * built from that value, in frame_container. It registers itself on the decor view's tree as a
 * global focus listener in onCreate and removes that listener in onDestroy. The back key opens the
 * home page and finishes the activity.
 */
package com.brivetor.libmain.autumn;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;

import app.util.Logger;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

public class AutumnActivity extends BaseActivity {

    private AutumnFragment fragment;
    /**
     * The "page" default holds only when there is no intent; readIntent overwrites it, with null
     * when the extra is absent.
     */
    private String type = "page";
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autumn);
        // readIntent must run before init, because addFragment reads the value extra it stores.
        readIntent();
        init();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // focusView is captured only once, on the first resume where it is still null; later
        // resumes keep the earlier view.
        if(focusView==null){
            focusView=getCurrentFocus();
        }

    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getStringExtra("type");
            value = intent.getStringExtra("value");
            Logger.error(TAG,"getBundle(): type = "+type+", value = "+value);
        }
    }

    @Override
    protected void init() {
        super.init();
        addFragment();
    }

    public void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A missing "value" extra falls back to the "Gdgd_Android_Zqtj" page code, and the page
        // type passed is always 1.
        String value = null != this.value ? this.value : "Gdgd_Android_Zqtj";
        fragment = AutumnFragment.newInstance(value, 1);
        fm.beginTransaction().add(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press opens the home page and finishes this activity, and is then still handed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            baseCommon.openHome();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate added to the same decor view tree.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

}
