/*
 * Base fragment that logs each lifecycle callback under the subclass's simple class name and keeps
 * two flags: viewCreated from onCreateView until onDestroyView, and resumed from onResume until
 * onPause. onCreate caches the context, activity and application for subclasses to use. goBack
 * pops the fragment back stack and leaves it to the activity's back handling when there was
 * nothing to pop.
 */
package com.brivetor.library_player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类，记录生命周期日志。
 */


public abstract class BaseFragment extends Fragment {

    /**
     * TAG
     */
    public String tag = getClass().getSimpleName();

    /**
     * These three are set in onCreate and stay null before it runs.
     */
    public Context context;
    public Activity activity;
    public Application application;

    /**
     * 记录视图当前是否已创建
     */
    public boolean viewCreated = false;

    /**
     * 记录当前是否处于resume状态
     */
    public boolean resumed = false;

    /**
     * 视图显示根容器
     */

    public View rootView;

    public BaseFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        Log.i(tag, "onAttach: ");
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(tag, "onCreate: 创建fragment = " + this);

        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        // Android usually runs with assertions off, so a null activity shows up as a
        // NullPointerException on the next line instead.
        assert activity != null;
        application = activity.getApplication();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(tag, "onCreateView: 创建fragment_view = " + this);
        viewCreated = true;
        // With the no-argument constructor the base implementation returns null, so subclasses
        // must override this to supply a view; the flag is set in either case.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.i(tag, "onStart: ");
        super.onStart();

    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume: ");
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause: ");
        // The flag is cleared before the base pause runs, so it already reads false during that
        // call.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(tag, "onStop: ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.i(tag, "onDestroyView: 销毁fragment_view = " + this);
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy: 销毁结束");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.i(tag, "onDetach: ");
        super.onDetach();
    }

    /**
     * fragment是否可见
     */
    public boolean isUserVisible() {
        // Reports the hint last given to setUserVisibleHint, which is true by default.
        return getUserVisibleHint();
    }


    /**
     * 返回：先弹出回退栈，栈为空时交给Activity处理
     */
    public void goBack() {
        // popBackStackImmediate returns false when the stack is empty, and the activity then
        // handles back itself; getActivity must be non-null, so call this only while the fragment
        // is attached.
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate()) {
            getActivity().onBackPressed();
        }
    }


}
