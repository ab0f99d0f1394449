/*
 * Base for fragment dialogs whose layout a subclass supplies through getRootViewRes. It uses a
 * frameless style and sets the window background from getBackRes, which is transparent by default.
 * The inflated root is kept in mInflate and reused each time the view is created again, instead of
 * being inflated anew.
 */
package com.brivetor.common.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brivetor.lxyy.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View mInflate;
    private View mDialogView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseDialog);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, and adding an already attached view throws
        // IllegalStateException. So the cached root is detached from its old parent before it is
        // returned again.
        if (mInflate == null) {
            mInflate = inflater.inflate(getRootViewRes(), container, false);
        } else if (mInflate.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInflate.getParent()).removeView(mInflate);
        }
        return mInflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background is applied only when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(getBackRes());
        }
    }

    /**
     * Subclasses override this to give the dialog window a different background resource.
     */
    public int getBackRes() {
        return R.color.transparent;
    }

    @LayoutRes
    public abstract int getRootViewRes();
}
