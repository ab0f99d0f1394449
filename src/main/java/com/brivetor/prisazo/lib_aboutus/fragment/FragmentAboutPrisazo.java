/*
 * Shows a fixed about page by inflating the fragment_prisazo layout when the fragment's view is
 * created.
 */
package com.brivetor.prisazo.lib_aboutus.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.lxyy.R;

public class FragmentAboutPrisazo extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_prisazo, container, false);
        return rootView;
    }


}
