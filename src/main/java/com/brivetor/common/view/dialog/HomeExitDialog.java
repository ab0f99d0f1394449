/*
 * Home-screen exit dialog that shows one image taken from a remote page. The page code comes from
 * a string resource, and clicking the image frame jumps to the target described by that element.
 * onCreate binds the views and starts a fetch if no element is held yet. onStart fetches again
 * only when there is no element and no request is pending. onStop disposes the request and clears
 * mDisposable so a later onStart can retry. A response stores the first layout record in
 * mElementVo and loads its image.
 */
package com.brivetor.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.history.repository.IptvRequestRepository;
import app.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.ui.view.dialog.BaseDialog;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.NoSuchElementException;

public class HomeExitDialog extends BaseDialog implements View.OnClickListener {

    private ImageView imageView;

    private ElementVo mElementVo;
    private Disposable mDisposable;

    public HomeExitDialog(Activity activity) {
        this(activity, R.style.BaseDialog);
    }


    public HomeExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getDialogView() {
        return R.layout.dialog_home_exit;
    }

    private void getPageData() {
        if (mNetDataSource == null) {
            mNetDataSource = new IptvRequestRepository();
        }

        String code = AppCommon.getInstance().getResources().getString(R.string.pageid_home_exit);
        if (TextUtils.isEmpty(code)) {
            // The page code must be non-empty; otherwise the fetch fails with an exception before
            // any request is made.
            throw new NullPointerException();
        }

        PageRequest pageRequest = getPageRequest(code);
        // switchIfEmpty turns an empty result into a NoSuchElementException error, so the error
        // consumer logs it instead of the stream completing silently.
        mDisposable = mNetDataSource.getPage(pageRequest)
                .switchIfEmpty(new Flowable<PageResponse>() {
                    @Override
                    protected void subscribeActual(org.reactivestreams.Subscriber<? super PageResponse> observer) {
                        EmptySubscription.error(new NoSuchElementException(), observer);
                    }
                })
                .subscribe(response -> {
                    // A missing page or an empty record list throws here and is only printed,
                    // leaving mElementVo unchanged.
                    try {
                        mElementVo = response.getPage().getLayrecs().get(0);
                        setImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, throwable -> Logger.error("REQUEST ERROR-->", throwable.getMessage()));
    }

    private PageRequest getPageRequest(String code) {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setCode(code);
        return pageRequest;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rfl_image:
                if (mElementVo != null) {
                    // Passes the element's type, value and resource type to PageJumper; clicks
                    // before any data arrives do nothing.
                    new PageJumper(getContext()).skipWithType(mElementVo.getEleType(), mElementVo.getEleValue(), mElementVo.getResType());
                }
                break;
        }
    }

    /**
     * Created lazily on the first fetch and reused afterwards.
     */
    private IptvRequestRepository mNetDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GleamFrameLayout rfl_image = findViewById(R.id.rfl_image);
        imageView = findViewById(R.id.image_view);

        rfl_image.setOnClickListener(this);
        if (mElementVo == null) {
            getPageData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The mDisposable check stops a second request when onCreate has just started one; onStop
        // nulls it so a retry becomes possible.
        if (mElementVo == null && mDisposable == null) {
            getPageData();
        }
    }

    @Override
    protected void onStop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onStop();
    }

    public void setImage() {
        if (mElementVo != null) {
            // Shows the img_default placeholder until the element's image loads.
            ImageLoader.loadWithPlaceholder(mElementVo.getImageVA(), imageView, R.mipmap.img_default, true);
        }
    }
}
