/*
 * Inflates this fragment's view, choosing between two layouts by the package name the app is
 * installed under.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivetor.lxyy.R;

public class LayoutSwitchFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String packageName = getActivity().getApplication().getPackageName();
        // The two exact package names and the third, matched without regard to case, get
        // fragment_lxyy_au; every other package falls back to fragment_xiaoshi.
        if (packageName.equals("com.brivetor.lxyy_cu") || packageName.equals("com.brivetor.lxyy")
                || packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica")) {
            rootView = inflater.inflate(R.layout.fragment_lxyy_au, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_xiaoshi, container, false);
        }
        return rootView;
    }
}
