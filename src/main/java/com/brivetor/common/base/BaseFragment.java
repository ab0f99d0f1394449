/*
 * Base class for the app's fragments. It records page visits through the host activity's recorder
 * and returns false from every key callback. It also tracks whether its view exists and whether it
 * is resumed, and wraps add, remove and replace on the child fragment manager. Each lifecycle
 * callback calls super first and logs only when debug is true, and debug starts false. onCreate
 * caches the context and the host activity, so the recording helpers and anything else that reads
 * activity must run after onCreate.
 */
package com.brivetor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.Logger;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;

public abstract class BaseFragment extends Fragment implements KeyEventHandler {
    /**
     * Nothing in this class assigns this field, so a subclass that wants to keep its inflated view
     * here must set it.
     */
    public View rootView;//存储当前Fragmnet的view
    /**
     * Set to the subclass's simple name in the constructor and used as the tag for both Log and
     * Logger output.
     */
    public String tag;
    public Context context;
    public BaseActivity activity;
    public boolean debug;
    //view是否创建好
    public boolean viewCreated = false;
    //fragment是否可见
    public boolean resumed = false;

    public BaseFragment() {
        tag = getClass().getSimpleName();
    }

    /**
     * Looks up this class's simple name through the tracker's getPermissions. When the result has
     * at least three entries, it records a visit using the caller's element and focus names around
     * entry 1. A null or shorter result records nothing. Reads activity, so it must be called
     * after onCreate.
     */
    protected void recordPage(String fromEle, String focusName) {
        String className = this.getClass().getSimpleName();
        String[] pageNames = AppCommon.getInstance().createTracker().getPermissions(activity, className);
        if (pageNames != null && pageNames.length >= 3) {
            activity.baseRecorder.recordPageVisit(fromEle, pageNames[1], focusName);
        }
    }

    /**
     * Does the same lookup as recordPage, but the three recorded values are entries 0, 1 and 2 of
     * the result, in that order.
     */
    protected void recordCurrentPage() {
        String className = this.getClass().getSimpleName();
        String[] pageNames = AppCommon.getInstance().createTracker().getPermissions(activity, className);
        if (pageNames != null && pageNames.length >= 3) {
            activity.baseRecorder.recordPageVisit(pageNames[0], pageNames[1], pageNames[2]);
        }
    }

    /**
     * All three key callbacks return false here, so a subclass overrides only the ones it handles.
     */
    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (debug) {
            Log.i(tag, "onAttach: ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (debug) {
            Log.i(tag, "onCreate: " + "创建fragment = " + this);
        }
        // The host must be a BaseActivity or the cast on the next line throws ClassCastException.
        // Both fields stay null until this runs.
        context = getContext();
        activity = (BaseActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before the view is returned, so a subclass that overrides this method should call
        // super to keep the flag accurate.
        viewCreated = true;
        if (debug) {
            Log.i(tag, "onCreateView: " + "创建fragment_view = " + this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (debug)
            Log.i(tag, "cancelRequest: " + "销毁结束");
    }


    @Override
    public void onDestroyView() {
        // Cleared before super, so the flag already reads false for the rest of the view teardown.
        viewCreated = false;
        super.onDestroyView();
        if (debug)
            Log.i(tag, "onDestroyView: " + "销毁fragment_view");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (debug) {
            Log.i(tag, "onDetach: ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (debug)
            Log.i(tag, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is true only between onResume and the next onPause.
        resumed = true;
        if (debug)
            Log.i(tag, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (debug)
            Log.i(tag, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void addFragment(int id, Fragment fragment, String tag) {
        if (debug) {
            Logger.info(this.tag, "addFragment: " + fragment);
        }
        // Uses the child manager, so id must be a container inside this fragment's own view.
        // commit() applies the change later and throws IllegalStateException if called after state
        // is saved.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.add(id, fragment, tag);
        transaction.commit();
    }

    /**
     * 移除已存在的fragment
     *
     * @param fragment 需要移除的fragment
     */
    public void removeFragment(Fragment fragment, String tag) {
        if (debug) {
            Logger.info(this.tag, "removeFragment: " + fragment);
        }
        // Removal is by instance. A fragment that was never added to the child manager leaves
        // nothing to remove.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    public void replaceFragment(int id, Fragment fragment, String tag) {
        if (debug) {
            Logger.info(this.tag, "replaceFragment: " + fragment);
        }
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // replace removes every fragment currently in container id before adding the new one under
        // tag.
        transaction.replace(id, fragment, tag);
        transaction.commit();
    }


}
