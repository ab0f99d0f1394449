/*
 * Fragment whose only work is inflating the fragment_prisazo layout without attaching it to the
 * container, keeping the inflated view in rootView.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivetor.lxyy.R;

public class PrisazoFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prisazo, container, false);
        return rootView;
    }
}
