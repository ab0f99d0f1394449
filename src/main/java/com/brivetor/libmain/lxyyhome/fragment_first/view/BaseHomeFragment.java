/*
 * Shows a home-screen page whose real layout sits behind a ViewStub and is inflated once, then
 * starts its data load only after the page has been visible for 500 ms. onCreateView builds the
 * stub holder, and both that path and each visibility change go through scheduleLoad. The
 * viewInflated and dataRequested flags make inflation and loading happen at most once per
 * instance. Showing the page again also posts message 11, which the weakly referenced handler
 * turns into onVisibleRefresh.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.brivetor.common.base.BaseFragment;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.lxyy.R;
import app.util.Logger;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BaseHomeFragment extends BaseFragment implements KeyEventHandler {

    /**
     * Recreated on every onCreateView and cleared in onDestroy, which also drops any queued
     * refresh messages.
     */
    public Handler handler;
    public View inflatedView;
    public ViewStub viewStub;

    /**
     * 数据是否已经被请求到
     */
    protected boolean dataRequested = false;
    /**
     * {@link ViewStub#inflate()}是否被调用
     */
    protected boolean viewInflated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before the null-container check, so the handler exists even when no view is
        // returned.
        handler = new FragmentHandler(this);
        if (container == null)
            return null;
        createStubView(inflater, container);
        return rootView;
    }

    protected void createStubView(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_view_stub, container, false);
            viewStub = (ViewStub) rootView.findViewById(R.id.view_stub);
            // Must be set before scheduleLoad, because ViewStub.inflate uses this resource.
            viewStub.setLayoutResource(getLayoutId());

            scheduleLoad();
        }
    }

    public abstract int getLayoutId();

    public abstract void bindContentView(View view);

    public abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (debug)
            Logger.debug(tag, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);

        // Visibility hints can arrive before the view exists, and scheduleLoad needs rootView and
        // the stub.
        if (!viewCreated) return;

        scheduleLoad();
        // 11: 页面可见时刷新
        if (isVisibleToUser)
            handler.sendEmptyMessage(11);
    }

    private void scheduleLoad() {
        if (!viewInflated) {
            viewInflated = true;
            if (viewStub != null) {
                inflatedView = viewStub.inflate();
            }
            // The stub's content replaces the stub inside rootView, so subclasses look their views
            // up from rootView.
            bindContentView(rootView);
        }
        // Several calls can each start a timer, so the check is repeated under the lock when the
        // timer fires. If the page is shown and then hidden within 500 ms, the hint is false by
        // then and no load happens. The next time it is shown, a new timer is started.
        if (!dataRequested && getUserVisibleHint()) {
            // 延迟500毫秒后加载数据
            Single.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(aLong -> {
                        Logger.error(tag, "取消加载首页Fragment!");
                        boolean load;
                        synchronized (BaseHomeFragment.this) {
                            load = !dataRequested && getUserVisibleHint();
                            if (load) dataRequested = true;
                        }
                        if (load) {
                            // Runs on the timer's background thread, not the main thread.
                            loadData();
                        }
                        return 1;
                    }).subscribe((io.reactivex.functions.Consumer<Integer>) integer -> {
                    });
        }
    }

    static class FragmentHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a destroyed fragment in memory.
         */
        WeakReference<BaseHomeFragment> fragmentRef;

        FragmentHandler(BaseHomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment is gone or before its view exists are
            // dropped.
            if (null == fragmentRef || null == fragmentRef.get() || !fragmentRef.get().viewCreated) {
                return;
            }
            if (msg.what == 11) {
                fragmentRef.get().onVisibleRefresh();
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to refresh each time the page is shown.
     */
    public void onVisibleRefresh() {
    }

    public View getInflatedView() {
        return inflatedView;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        // The default key callbacks report every key as not handled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 该监听器会在ViewHolder被回收时进行回调
     */
    public void installRecyclerListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setRecyclerListener((holder) -> {
                if (debug) Logger.debug(tag, "setRecyclerListener: ");
                // Cancels the Glide image request for the recycled item view so the old image is
                // released before the holder is reused.
                com.bumptech.glide.Glide.with(context).clear(holder.itemView);
            });
        }
    }

}
