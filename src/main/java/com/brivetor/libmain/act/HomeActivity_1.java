/*
 * Home screen for a D-pad driven UI whose child tiles in mainLayout are filled from a page
 * response. On each resume it first restores the page from the JSON cached under HomePageData,
 * then requests the home page from the network until one response has arrived; a successful
 * response is cached again and bound to the tiles by position. A click on a tile looks up the
 * element at the same index and hands its type and value to baseCommon, while the member and
 * search buttons open fixed destinations. Back shows an exit dialog, and destroying the activity
 * asks ActivityStackManager to exit the app.
 */
package com.brivetor.libmain.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import com.google.gson.Gson;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.animation.ShakeAnimationHelper;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.SharedPrefs;
import com.brivetor.common.view.ImageTextView;
import com.brivetor.common.view.dialog.BaseDialog;
import com.brivetor.libmain.R;
import app.net.ResponseCallback;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.Okhttps_host;
import app.util.Logger;
import app.util.SpUtil;

import java.util.List;

public class HomeActivity_1 extends BaseActivity {
    private final String tag = this.getClass().getSimpleName();
    private ImageView memberButton;
    private ImageView searchButton;

    /**
     * Layout records last bound to the tiles; index i belongs to mainLayout child i, which the
     * click listener relies on.
     */
    protected List<ElementVo> elements;
    protected RelativeLayout mainLayout;

    protected PageResponse pageResponse;
    /**
     * Cleared while the exit dialog is showing and set again when it is dismissed, so repeated
     * back presses do not stack dialogs.
     */
    protected boolean exitDialogEnabled = true;
    private SharedPrefs prefsHelper;
    private String deviceId;
    private String userId;
    private String token;
    /**
     * Set once onSuccess delivers a response, whatever its code, so later resumes skip the request
     * and keep the in-memory page.
     */
    private boolean pageLoaded;
    private BaseDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_1);
        // Views must be bound before init, because bindClickListeners iterates mainLayout's
        // children.
        bindViews();
        init();
        mainLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        mainLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // The first tile's container becomes the view focused on every resume; this cast assumes
        // child 0 is an ImageTextView.
        ImageTextView mm = (ImageTextView) mainLayout.getChildAt(0);
        focusView = mm.getGflContainer();

        memberButton.setOnKeyListener((v, keyCode, event) -> {

            // Pressing left on the member button, or right on the search button below, plays a
            // shake through ShakeAnimationHelper, and any key-up stops the repeat; returning false
            // leaves normal focus movement in place.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                ShakeAnimationHelper.getInstance().onKeyEvent(v, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                ShakeAnimationHelper.getInstance().stopRepeating();
            }
            return false;
        });

         searchButton.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                ShakeAnimationHelper.getInstance().onKeyEvent(v, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                ShakeAnimationHelper.getInstance().stopRepeating();
            }
            return false;
        });

    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cache first, then network: a cached page is bound at once, and the network request runs
        // on each resume until a response has been received.
        loadCachedPage();
        if (!pageLoaded) {
            loadHomePage(ConstantCommon.pageHome);
        }
       if (focusView!=null){
           focusView.requestFocus();
       }
    }

    private void loadCachedPage() {
        // An existing page, from the cache or the network, is never overwritten by the cache.
        if (pageResponse != null) {
            return;
        }
        String homeData = loadCachedJson();
        if (TextUtils.isEmpty(homeData)) {
            return;
        }


        pageResponse = parsePage(homeData);
        bindElements();

    }

    private PageResponse parsePage(String homeData) {
        return new Gson().fromJson(homeData, PageResponse.class);
    }

    @Override
    protected void init() {
        super.init();
        handleIntentExtras();
        initPrefs();
        bindClickListeners();
    }

    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            String value = intent.getStringExtra("value");
            // Both extras must be non-empty for the screen to forward straight to the destination
            // they describe.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
                baseCommon.skipWithType(type, value, 1);
            }
        }

    }

    private void initPrefs() {
        prefsHelper = SharedPrefs.getInstance();
        deviceId = prefsHelper.getValue(SharedPrefs.KEY_DEVICE_ID);
        userId = prefsHelper.getValue(Integer.valueOf(0));
        token = prefsHelper.getValueAt(1);
    }

    protected void loadHomePage(String homePageCode) {
        if (TextUtils.isEmpty(homePageCode)) {
            return;
        }
        new PageProcess(null).get(homePageCode, new ResponseCallback(PageResponse.class) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

            }

            @Override
            public String parseNetworkResponse(Response response, int id) {

                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onSuccess(Object responseBean) {
                handleResponse((PageResponse) responseBean);
            }

            public void handleResponse(PageResponse response) {
                HomeActivity_1.this.pageResponse = response;
                pageLoaded = true;

                // pageResponse is replaced even when the code is not success, but only a
                // successful response is cached and bound; a failed one leaves the tiles and
                // elements as they were.
                if (response != null && response.getCode() == ConstantCode.code_success) {
                    String json = new Gson().toJson(response);
                    saveHomeCache(json);
                    bindElements();
                }
            }

        }, true);
    }

    private void saveHomeCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The serialized JSON is parsed again so the checks apply to what is stored: it is written
        // only with a success code and a page that has a non-empty page id.
        PageResponse response = parsePage(json);
        if (response == null || response.getCode() != ConstantCode.code_success) {
            return;
        }
        PageVo page = response.getPage();
        if (page == null || TextUtils.isEmpty(page.getPageId())) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();

        // apply writes to disk asynchronously; loadCachedJson later reads the same HomePageData
        // key.
        edit.putString("HomePageData", json);
        edit.apply();
    }

    protected void bindElements() {
        if (pageResponse == null) {
            return;
        }
        List<ElementVo> items = pageResponse.getPage().getLayrecs();
        if (items == null || items.size() == 0) {
            return;
        }
        this.elements = items;

        // Elements pair with children by index and binding stops at the shorter list: with 6 tiles
        // and 4 elements, tiles 4 and 5 keep their previous content.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (i >= items.size()) {
                return;
            }
            final ElementVo element = items.get(i);
            ImageTextView textView = (ImageTextView) mainLayout.getChildAt(i);
            if (textView != null) {
                // The image URL is Okhttps_host.Host_img followed by the element's image path; the
                // caption is set only once the image is ready, so a failed load leaves the old
                // text.
                Glide.with(context).load(Okhttps_host.Host_img + element.getImageVA()).apply(ImageLoader.defaultOptions(true)).listener(new RequestListener<Drawable>() {
                    // Returning false in both callbacks lets Glide go on with its default
                    // handling, including placing the drawable into the image view.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        textView.setText(element.getImgDesA());
                        return false;
                    }
                }).into(textView.getImageView());
                textView.getImageView().setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    public float getDimen(int id) {
        return getResources().getDimension(id);
    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug(tag, "onClick: v = " + v);
            int vId = v.getId();
            // The two buttons are checked first and return; any other view is matched against the
            // tiles.
            if (vId == memberButton.getId()) {
                baseCommon.openOrder(5, "button");
                return;
            } else if (vId == searchButton.getId()) {
                baseCommon.openSearch(1);
                return;
            }

            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                View childAt = mainLayout.getChildAt(i);
                // A click may come from a tile itself or from its GflContainer, the view that
                // takes focus; either way its index i selects the element.
                if (v == childAt || (childAt instanceof ImageTextView && v == ((ImageTextView) childAt).getGflContainer())) {
                    // Tiles beyond the loaded element list, and clicks before any page is bound,
                    // do nothing.
                    if (elements == null || elements.size() == 0 || i >= elements.size()) {
                        return;
                    }
                    ElementVo element = elements.get(i);
                    baseCommon.skipWithType(element.getEleType(), element.getEleValue(), element.getResType());

                    break;
                }

            }
        }
    };

    public void bindClickListeners() {
        // Every direct child of mainLayout shares clickListener, which finds the clicked tile's
        // index by scanning the same children.
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mainLayout.getChildAt(i).setOnClickListener(clickListener);
        }
        memberButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only the first event of a repeating back press is handled; while a dialog is already up
        // the press is consumed, otherwise the dialog is built and shown and false lets onKeyDown
        // pass the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!exitDialogEnabled) {
                return true;
            }
            exitDialog = new BaseDialog(context, new BaseDialog.OnClickListener() {
                @Override
                public void onOK() {
                    // Confirming dismisses the dialog, asks ActivityStackManager to exit the app,
                    // then finishes this activity.
                    exitDialog.dismiss();
                    ActivityStackManager.getInstance().exitApp();
                    finish();
                }

                @Override
                public void onCancel() {
                    exitDialog.dismiss();
                }
            }, R.style.BaseDialog);

            exitDialog.setLeftButton(getResources().getString(R.string.confirm_exit));
            exitDialog.setRightButton(getResources().getString(R.string.continue_look));

            exitDialog.setTitleMsg(getResources().getString(R.string.home_exit_title, getResources().getString(R.string.app_name)));
            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs however the dialog closes, by either button or by cancelling, so back
                    // can show it again.
                    exitDialogEnabled = true;
                }
            });
            exitDialog.show();
            exitDialogEnabled = false;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Glide requests are paused only off the main thread; the memory trim at level 80 runs
        // either way.
        if (!isMainThread()) {
            Glide.with(this).pauseRequests();
        }
        Glide.get(this).trimMemory(80);
        // Removes the focus listener added in onCreate, then asks ActivityStackManager to exit the
        // app, as confirming the exit dialog does.
        mainLayout.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        ActivityStackManager.getInstance().exitApp();
        super.onDestroy();
    }

    private void bindViews() {
        memberButton = (ImageView) findViewById(R.id.bt_member);
        searchButton = (ImageView) findViewById(R.id.bt_search);
        mainLayout = (RelativeLayout) findViewById(R.id.r_main_lay);
    }


    public String loadCachedJson() {
        // Returns an empty string when nothing is cached, which loadCachedPage treats as no cache.
        return SpUtil.getString(context, "HomePageData", "");
    }
}
