/*
 * Shows a login prompt image inside the user list screens. Clicking the image opens the payment
 * page through LoginDialog, but only when UserConfig.isOttApp() returns true; otherwise the click
 * does nothing.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.view.dialog.LoginDialog;
import com.brivetor.libmain.act.UserListActivity;
import com.brivetor.lxyy.R;

public class LoginHintFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "LoginHintFragment";
    private ImageView loginImage;

    private void bindViews(View view) {
        loginImage = (ImageView) view.findViewById(R.id.image_view_login);
        // The fragment itself handles the click, and onClick switches on the view id.
        loginImage.setOnClickListener(this);
    }


    public static Fragment newInstance() {
        return new LoginHintFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_login:
                if (UserConfig.isOttApp()) {
                    LoginDialog.openPayPage(getContext());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, but the
        // click listener is bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login_hint, container, false);
        }

        // bindViews must run on every call, because the image reference and listener belong to the
        // view being returned.
        bindViews(rootView);
        init();

        return rootView;
    }

    private void init() {
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean fromListActivity = getActivity() instanceof UserListActivity;
    }

}
