/*
 * A fragment that shows a background image which switches as focus moves between two buttons, mic
 * and no-mic. The application's package name is checked before the views are set up. Three listed
 * package names give deviceType 2 and every other name gives 1, and that type picks which pair of
 * background images is used. The fragment registers itself as a global focus listener on its root
 * view's tree after initViews and removes itself in onDestroyView.
 */
package com.brivetor.libpersoncenter.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

public class DeviceConnectFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private View contentView;
    private ImageView bgImage;
    private Button micButton;
    private Button noMicButton;

    //设备类型，由包名决定：1 或 2
    public int deviceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_device_connect, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String packageName = activity.getApplication().getPackageName();
        // The first two package names must match exactly, while the third is compared ignoring
        // case; any other package falls through to type 1.
        if (packageName.equals("com.brivetor.lxyy_cu") || packageName.equals("com.brivetor.lxyy") || packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica")) {
            deviceType = 2;
        } else {
            deviceType = 1;
        }
        // deviceType must be set before initViews, because initViews chooses the starting
        // background from it.
        initViews(view);
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(this);

    }

    private void initViews(View rootView) {
        bgImage = rootView.findViewById(R.id.iv_img);
        micButton = rootView.findViewById(R.id.iv_mic);
        noMicButton = rootView.findViewById(R.id.iv_nomic);
        // Shows the first image of the pair right away, so a background is set before any focus
        // change arrives.
        if (deviceType == 2) {
            ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_kboot_bg1, null);
        } else {
            ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_device_con1, null);
        }
    }


    @Override
    public void onDestroyView() {
        // contentView is the view returned from onCreateView, the same one whose observer got the
        // listener.
        contentView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        // The listener is removed before super.onDestroyView so it never fires for a view the
        // fragment has let go of.
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // A null newFocus, or focus landing on any view other than the two buttons, leaves the
        // current background unchanged.
        if (newFocus != null) {
            if (deviceType == 2) {
                if (newFocus == micButton) {
                    ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_kboot_bg1, null);
                } else if (newFocus == noMicButton) {
                    ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_kboot_bg2, null);
                }
            } else {
                if (newFocus == micButton) {
                    ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_device_con1, null);
                } else if (newFocus == noMicButton) {
                    ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_device_con2, null);
                }
            }
        }
    }
}
