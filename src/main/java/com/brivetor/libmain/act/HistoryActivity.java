/*
 * Specialises UserListActivity for the history list. Its two hooks place UserHistoryFragment or
 * UserMvFragment in the R.id.fragment container under fixed tags, and getListType reports
 * "history". After the base onCreate, the title view, when present, gets the history string.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.widget.TextView;

import app.fragment2.UserHistoryFragment;
import app.fragment2.UserMvFragment;

import com.brivetor.lxyy.R;

public class HistoryActivity extends UserListActivity {


    @Override
    public void showMvFragment() {
        replaceFragment(R.id.fragment, UserHistoryFragment.newInstance(), "UserHistoryMVFragment");
    }

    @Override
    public void showMenuFragment() {
        replaceFragment(R.id.fragment, new UserMvFragment(), "UserMVFragment");
    }

    @Override
    public String getListType() {
        return "history";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = (TextView) findView(R.id.text_view_title);
        if (textView != null) {
            textView.setText(R.string.act_history);
        }
    }
}
