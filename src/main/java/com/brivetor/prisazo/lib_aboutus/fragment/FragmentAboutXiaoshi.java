/*
 * Shows an about page whose layout depends on the running application's package name. Three listed
 * package names get the fragment_lxyy_au layout, and every other package gets fragment_xiaoshi.
 */
package com.brivetor.prisazo.lib_aboutus.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.lxyy.R;

public class FragmentAboutXiaoshi extends Fragment {

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    String packageName = getActivity().getApplication().getPackageName();
    // The first two names must match exactly, while the third matches in any letter case.
    if(packageName.equals("com.brivetor.lxyy_cu") || packageName.equals("com.brivetor.lxyy") || packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica"))
        rootView = inflater.inflate(R.layout.fragment_lxyy_au, container, false);
    else
        rootView = inflater.inflate(R.layout.fragment_xiaoshi, container, false);

    return rootView;
  }
}
