/*
 * Reuses UserMVFragment unchanged under a separate factory, newInstance2; onCreateView only
 * delegates to the parent, so the layout, grid setup and adapter are identical.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UserMenuFragment extends UserMVFragment {
    public static final String TAG5 = "UserMenuFragment";

    public static UserMenuFragment newInstance2() {

        return new UserMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
