/*
 * Reuses UserMvFragment2 as it is: onCreateView only delegates to the parent, and newInstance
 * creates the fragment with no arguments.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 个人主页内容
 */
public class UserMenuFragment extends UserMvFragment2 {

    public static final String TAG4 = "UserMenuFragment";

    public static UserMenuFragment newInstance() {
        return new UserMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
