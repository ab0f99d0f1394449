/*
 * Shows a background image that changes with which of two buttons, the mic and no-mic buttons, has
 * focus. onViewCreated picks mode 2 or 1 from the application's package name and binds the views.
 * It draws the first image for that mode, then registers the fragment as a global focus listener
 * on its root view; onDestroyView removes it again. Each later focus change to either button loads
 * the matching image from the current mode's pair.
 */
package app.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

public class DeviceConnectFragment extends BaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private ImageView bgImage;
    private Button micButton;
    private Button noMicButton;
    /**
     * A value of 2 selects the kboot image pair and any other value selects the device-connection
     * pair. onViewCreated assigns it, so any value set before then is overwritten.
     */
    public int mode;
    private View mView;

    public DeviceConnectFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device_connect, container, false);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated, so the view tree no longer holds this
        // fragment after its view is gone.
        mView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // newFocus is null when no view takes focus. Focus moving to any view other than the two
        // buttons also leaves the image unchanged.
        if (newFocus != null) {
            if (mode == 2) {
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String packageName = activity.getApplication().getPackageName();
        // Three listed package names use mode 2, and the last of them is compared
        // case-insensitively; every other package uses mode 1.
        if ((packageName.equals("com.brivetor.lxyy_cu"))
                || (packageName.equals("com.brivetor.lxyy"))
                ||(packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica"))){
            mode = 2;
        }else {
            mode = 1;
        }
        // Must come after mode is chosen, because bindViews draws the initial background for the
        // current mode.
        bindViews(view);
        mView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    private void bindViews(View view) {
        bgImage = view.findViewById(R.id.iv_img);
        micButton = view.findViewById(R.id.iv_mic);
        noMicButton = view.findViewById(R.id.iv_nomic);

        if (mode == 2) {
            ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_kboot_bg1, null);
        } else {
            ImageLoader.loadResourceIntoView(bgImage, R.mipmap.img_device_con1, null);
        }
    }
}
