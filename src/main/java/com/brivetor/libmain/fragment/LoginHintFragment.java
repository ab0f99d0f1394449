/*
 * Shows a login prompt image that opens a LoginDialog when clicked. The view is inflated once and
 * reused, while the click listener is bound again on every onCreateView.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.ui.view.dialog.LoginDialog;
import com.brivetor.libmain.act.UserListActivity;
import com.brivetor.lxyy.R;

public class LoginHintFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "LoginHintFragment";
    private ImageView loginImage;

    public static Fragment newInstance() {
        LoginHintFragment fragment = new LoginHintFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inherited rootView if it was already inflated, so the same view is returned
        // when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login_hint, container, false);
        }
        bindViews(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isUserListActivity = getActivity() instanceof UserListActivity;
    }

    private void bindViews(View rootView) {
        loginImage = (ImageView) rootView.findViewById(R.id.image_view_login);
        loginImage.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the login image is handled; clicks from any other view do nothing.
        if (v.getId() == R.id.image_view_login) {
            new LoginDialog(getContext()).show();
        }
    }

}
