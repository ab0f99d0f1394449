package app.lib.personcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.lxyy.R;

/**
 * Second page of the help centre (operating issues): a long static page in a scrolling view.
 * HelpCenterActivity turns the scroll bar of contentView on after the page is shown.
 */
public class ScrollableHelpFragment extends BaseFragment {
    /**
     * The scrolling view of the page; set in onCreateView.
     */
    public View contentView;

    public ScrollableHelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollable_help, container, false);
        contentView = view.findViewById(R.id.sv_help_content);
        return view;
    }
}
