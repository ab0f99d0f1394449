/*
 * Lazy-loading fragment base: onFirstVisible runs once per instance, when the view exists and the
 * fragment is marked visible to the user, and onInvisible runs whenever it is marked hidden.
 * Visibility comes from setUserVisibleHint, and onResume replays a true hint so that a fragment
 * already visible when its view appears still loads. Subclasses can also supply a layout id and
 * opt into a progress dialog.
 */
package com.brivetor.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载基类
 */
public abstract class LazyFragment extends BaseFragment {
    /**
     * 是否第一次加载
     */
    private boolean firstLoadPending = true;
    /**
     * 是否对用户可见
     */
    protected boolean isVisibleToUser;
    /**
     * 是否已创建视图
     */
    private boolean isViewCreated;
    protected ProgressDialog progressDialog;

    /**
     * 返回页面参数
     */
    public abstract Bundle getPageArgs();

    public abstract void initData(Bundle savedInstanceState);

    public boolean onBackPressed() {
        // 默认不处理返回键
        return false;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected boolean needsProgressDialog() {
        return false;
    }

    protected void createProgressDialog(Context context) {
        if (needsProgressDialog())
            progressDialog = new ProgressDialog(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting this does not load by itself; the load waits for the next true visibility hint,
        // such as the one onResume replays.
        isViewCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 leaves rootView as it was and returns it.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        createProgressDialog(inflater.getContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsProgressDialog()) {
            // 销毁进度对话框
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each false hint calls onInvisible, even before the first load.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadIfReady();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    /**
     * 加载第一次显示页面数据
     */
    private void loadIfReady() {
        if (isViewCreated && isVisibleToUser && firstLoadPending) {
            onFirstVisible();
            // Cleared after onFirstVisible returns and never set again, so later visible hints do
            // not reload.
            firstLoadPending = false;
        }
    }

    /**
     * 第一次显示页面时加载
     */
    protected void onFirstVisible() {
    }

    /**
     * 页面不可见时调用
     */
    protected void onInvisible() {
    }
}
