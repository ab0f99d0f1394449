/*
 * A base fragment that delays its real layout. The root holds a ViewStub that is inflated on first
 * setup, and data loading waits until the fragment is visible. initLazy runs from inflateView and
 * again on each setUserVisibleHint after the view exists; its flags make inflation and onLazyLoad
 * happen once each. Becoming visible also sends message 11 to a handler that holds the fragment
 * weakly, which calls onDelayedShow only if the fragment and its view still exist.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import com.bumptech.glide.Glide;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.library_base_project.keydispatch.KeyEventHandler;
import com.brivetor.lxyy.R;

import java.lang.ref.WeakReference;

public abstract class ViewStubFragment extends BaseFragment implements KeyEventHandler {


    public Handler handler;
    private ImageView backgroundImage;
    /**
     * Set when onLazyLoad is called and not reset here.
     */
    public boolean dataLoaded = false;
    public View contentView;
    public ViewStub viewStub;

    //flag: ViewStub.inflate()是否被调用.
    protected boolean inflated =false;

    public abstract int getLayoutId();



    /**
     * onCreateView中回调,可以做些必要操作,如EventBus.register()
     *
     * @param rootView 布局的RootView
     */
    public abstract void initView(View rootView);


    //页面对用户可见后由handler回调
    public void onDelayedShow() {
    }



    //  lazy初始化完成后的数据填充
    public abstract void onLazyLoad();


    /**
     * The stub is inflated before initView, so subclasses can use getContentView there. Loading
     * waits for the visible hint: a tab created off screen inflates now but loads on its first
     * setUserVisibleHint(true).
     */
    private void initLazy() {
        if(!inflated){
            inflated =true;
            if(viewStub!=null) {
                contentView = viewStub.inflate();
            }
            initView(rootView);
        }
        if(!dataLoaded && getUserVisibleHint()){
            dataLoaded=true;
            onLazyLoad();

        }
    }


    protected void inflateView(LayoutInflater inflater, ViewGroup container) {
        // Runs only when no root exists yet; a kept rootView keeps its stub and flags.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_stub, container, false);
            viewStub = rootView.findViewById(R.id.view_stub);
            viewStub.setLayoutResource(getLayoutId());

            initLazy();

            // The background view is looked up in the host activity, after initLazy has already
            // run.
            backgroundImage = getActivity().findViewById(R.id.iv_bg_image);
        }
    }

    //加载背景图片
    public void loadBackground(String imageUrl){
        // A non-empty URL is loaded only when the background view exists; otherwise the default
        // drawable is loaded.
        if(!TextUtils.isEmpty(imageUrl) && backgroundImage!=null) {
            ImageLoader.loadUrl(imageUrl,backgroundImage,false);
        }else{
            ImageLoader.loadResourceWithFade(backgroundImage, R.drawable.shape_bg_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The handler is created before the null-container check, so it exists even when no view
        // is returned.
        handler =new WeakHandler(this);
        if (container == null) {
            return null;
        }
        inflateView(inflater, container);

        return rootView;

    }

    static class WeakHandler extends Handler {
        WeakReference<ViewStubFragment> fragmentRef;
        WeakHandler(ViewStubFragment f){
            fragmentRef =new WeakReference<>(f);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped when the fragment has been collected or its view is not
            // created.
            if(fragmentRef!=null && fragmentRef.get()!=null && fragmentRef.get().viewCreated){
                switch (msg.what) {
                    case 11:
                        fragmentRef.get().onDelayedShow();
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears pending messages so onDelayedShow cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler =null;
        }
    }


    public View getContentView() {
        return contentView;
    }

    //设置页面可见/不可见时的初始化
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(debug) Logger.log(tag, "setUserVisibleHint: isVisibleToUser = "+isVisibleToUser);
        if(!viewCreated) return; //需要先进行inflateview才可以setUserVisibleHint()

        //当页面可见时，初始化数据
        initLazy();
        if(isVisibleToUser){
            // Message 11 is handled by WeakHandler as onDelayedShow.
            handler.sendEmptyMessage(11);
        }
    }

    public void bindRecyclerListener(RecyclerView recyclerView) {
        if(recyclerView!=null) {
            // Clearing each recycled holder's Glide request stops an old load from landing in a
            // reused view.
            recyclerView.setRecyclerListener(holder -> {
                if(debug) Logger.log(tag, "setRecyclerListener: ");
                if (holder != null && holder.itemView != null)
                    Glide.with(context).clear(holder.itemView);
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to other handlers; subclasses override this to take keys.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onPreKeyEvent(KeyEvent event) {
        return false;
    }
}
