package app.lib.personcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;

/**
 * First page of the help centre (hot issues): a static page from its layout.
 */
public class BasicHelpFragment extends BaseFragment {

    public BasicHelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_help, container, false);
    }
}
