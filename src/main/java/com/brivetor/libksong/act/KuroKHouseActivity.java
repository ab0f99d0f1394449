/*
 * Builds a home screen of nine tiles from a page description fetched from the server. init reads
 * page parameters and the intent's page key, finds the views, groups them into item3Views
 * (pagerecs) and viewList (layrecs), attaches one shared click listener and then loads the page.
 * bindPageData fills the tiles by index, so list order must match element order. Clicks on the
 * first two tiles open fixed screens; other tiles record the click and then navigate to their
 * element's target. A global focus listener brings the focused tile to the front so it draws above
 * its neighbours.
 */
package com.brivetor.libksong.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import app.net.ResponseCallback;
import app.util.Logger;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.PageParams;
import com.brivetor.common.ui.view.BorderImageView;
import com.brivetor.common.view.ImageTextView;
import com.brivetor.libksong.R;
import com.brivetor.process.PageProcess;

import java.util.ArrayList;
import java.util.List;

public class KuroKHouseActivity extends BaseActivity {

    ImageTextView item9;
    ImageTextView item8;
    RelativeLayout rootLayout;
    BorderImageView item4View;
    BorderImageView item3View;
    BorderImageView item1View;

    String pageValue;
    private PageResponse pageResponse;
    private List<ElementVo> layerElements;
    private List<ElementVo> pageElements;

    private PageParams pageParams;
    private String pageType, pageCode, pageId;
    private ImageView connectIcon;
    private GlideRoundTransform cornerTransform;
    private RequestOptions requestOptions;
    BorderImageView item2View;
    ImageTextView item5View;
    ImageTextView item6View;
    ImageTextView item7View;
    private String TAG = getClass().getSimpleName();
    private ArrayList<View> viewList = new ArrayList<>();
    private ArrayList<View> item3Views = new ArrayList<>();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klk_house);
        init();

        rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // FOCUS_AFTER_DESCENDANTS lets the tiles take focus before the root layout itself can.
        rootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected void init() {
        super.init();
        // Order matters: views must exist before initViewLists and initClickListeners use them,
        // and loadPage runs last so binding finds both lists filled.
        initParams();
        initViews();
        initViewLists();
        // The connect icon is shown and clickable only when ConstantCommon.app matches this value,
        // ignoring case; otherwise connectIcon stays null.
        if (ConstantCommon.app.equalsIgnoreCase("lxyy_jiangxica")) {
            initConnectButton();
        }
        readIntentValue();
        initClickListeners();
        loadPage(pageValue);
    }

    private void initParams() {
        // pageType and pageCode read here are passed to every click record below.
        pageParams = PageParams.getInstance();
        pageType = pageParams.getParam(PageParams.PAGE_TYPE);
        pageCode = pageParams.getParam(Integer.valueOf(0));
        pageId = pageParams.getParam(1);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_activity_klkf);
        item1View = (BorderImageView) findViewById(R.id.item_1);
        item2View = (BorderImageView) findViewById(R.id.item_2);
        item3View = (BorderImageView) findViewById(R.id.item_3);
        item4View = (BorderImageView) findViewById(R.id.item_4);
        item5View = (ImageTextView) findViewById(R.id.item_5);
        item6View = (ImageTextView) findViewById(R.id.item_6);
        item7View = (ImageTextView) findViewById(R.id.item_7);
        item8 = (ImageTextView) findViewById(R.id.item_8);
        item9 = (ImageTextView) findViewById(R.id.item_9);

        // item1 takes the initial focus, and the inherited focusView is pointed at it to match.
        item1View.requestFocus();
        focusView = item1View;
    }

    /**
     * Index i of item3Views is bound to pageElements[i] and index i of viewList to
     * layerElements[i], both in bindPageData and in the click handler; reordering these adds
     * changes which element each tile shows and opens.
     */
    private void initViewLists() {
        item3Views.add(item3View);
        item3Views.add(item4View);

        viewList.add(item5View);
        viewList.add(item6View);
        viewList.add(item7View);
        viewList.add(item8);
        viewList.add(item9);
    }

    private void initConnectButton() {
        connectIcon = (ImageView) findViewById(R.id.iv_connect);
        connectIcon.setVisibility(View.VISIBLE);
        connectIcon.setOnClickListener(clickListener);
    }

    protected void readIntentValue() {
        // Without extras, pageValue stays null and loadPage sends no request; extras that lack
        // "value" fall back to the home page key.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        pageValue = extras.getString("value", ConstantCommon.pageHome);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);

        if (newFocus != null) {
            // A focused view inside an ImageTextView raises its wrapper, so the whole tile is
            // drawn above its sibling tiles, not only the inner child; bringToFront reorders only
            // within the parent.
            ViewParent parent = newFocus.getParent();
            if (parent instanceof ImageTextView) {
                ((ImageTextView) parent).bringToFront();
            } else {
                newFocus.bringToFront();
            }
        }
    }

    protected void loadPage(String value) {
        Logger.debug(TAG, "reqPageData: value = " + value);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        final PageProcess pageProcess = new PageProcess(context);
        pageProcess.get(value, new ResponseCallback(PageResponse.class) {
            @Override
            public void onSuccess(Object o) {
                onResponse((PageResponse) o);
            }

            public void onResponse(PageResponse response) {
                // The response is kept in a field because bindPageData reads it from there.
                pageResponse = response;
                bindPageData();
            }
        }, false);
    }

    public void bindPageData() {
        // With no response the element lists keep whatever they held before; a response without a
        // page returns before any image is loaded.
        if (pageResponse != null) {
            PageVo pageVo = pageResponse.getPage();
            if (pageVo == null) {
                return;
            }
            layerElements = pageVo.getLayrecs();
            pageElements = pageVo.getPagerecs();
        }

        // Every tile image loaded below gets rounded corners with the px6 radius.
        float radius = getResources().getDimension(R.dimen.px6);
        cornerTransform = new GlideRoundTransform(radius);
        requestOptions = ImageLoader.defaultOptions(true).transform(cornerTransform);

        if (pageElements != null && pageElements.size() > 0) {
            // Binds min(item3Views.size(), pageElements.size()) tiles: with a single page element
            // only item3View gets an image and item4View is left untouched.
            for (int i = 0; i < item3Views.size(); i++) {
                if (i == pageElements.size()) {
                    break;
                }
                ImageView borderImageView = (ImageView) item3Views.get(i);
                int resID = R.mipmap.dbph_gao_hx67;
                if (i == 1) {
                    resID = R.mipmap.zxsx_gao_rp3c;
                }
                ImageLoader.loadWithSize(pageElements.get(i).getImageVA(), borderImageView, requestOptions);
            }
        }


        if (layerElements != null && layerElements.size() > 0) {
            // The five layer tiles are capped the same way: three layer elements fill item5View to
            // item7View and leave item8 and item9 untouched.
            for (int i = 0; i < viewList.size(); i++) {
                if (i == layerElements.size()) {
                    break;
                }

                View view = viewList.get(i);
                ElementVo elementVo = layerElements.get(i);

                final String text = elementVo.getImgDesA();
                final String logo = elementVo.getImageVA();

                if (view instanceof ImageTextView) {
                    final ImageTextView imageTextView = (ImageTextView) view;
                    ImageLoader.loadWithSize(logo, imageTextView.getImageView(), requestOptions);
                    if (!TextUtils.isEmpty(text)) {
                        // Text updates are posted with the "loadImage" token so onDestroy can drop
                        // any that are still pending.
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                imageTextView.setText(elementVo.getImgDesA());
                            }
                        }, "loadImage", 2000);
                    }
                } else if (view instanceof BorderImageView) {
                    ImageLoader.loadWithSize(logo, (ImageView) view, requestOptions);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Drops pending runnables posted with the "loadImage" token, then detaches the focus
        // listener registered in onCreate.
        handler.removeCallbacksAndMessages("loadImage");
        rootLayout.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // connectIcon is null unless initConnectButton ran, so this branch can match only when
            // that app check passed.
            if (v == connectIcon) {
                startActivity(new Intent(KuroKHouseActivity.this, KuroKConnectActivity.class));
            } else if (v == item1View) {
                // The first two tiles record a fixed entry constant instead of an element value,
                // then open fixed screens.
                baseRecorder.recordButtonClick(KuroKHouseActivity.this, "", pageParams.getParam(0), "page", PageParams.FIRST_ENTRY, pageCode, pageType, pageCode);
                baseCommon.openSearchPoint(1);
            } else if (v == item2View) {
                baseRecorder.recordButtonClick(KuroKHouseActivity.this, "", pageParams.getParam(0), "page", PageParams.SECOND_ENTRY, pageCode, pageType, pageCode);
                baseCommon.openChoosePoint();
            } else {
                // A layer tile matches either as itself or through its inner container, and a
                // click on a tile whose element did not arrive is ignored. Example: the third view
                // in viewList records and opens layerElements[2] through skipWithFlag.
                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    if (v == view || (view instanceof ImageTextView && v == ((ImageTextView)view).getGflContainer())) {
                        if (layerElements == null || layerElements.size() <= i) {
                            return;
                        }
                        ElementVo elementVo = layerElements.get(i);
                        String eleType = elementVo.getEleType();
                        String eleValue = elementVo.getEleValue();
                        baseRecorder.recordButtonClick(KuroKHouseActivity.this, "", pageParams.getParam(1), eleType, eleValue, pageCode, pageType, pageCode);
                        baseCommon.skipWithFlag(eleType, eleValue, 1, 0, true);
                        return;
                    }
                }

                // Same lookup for the two pagerecs tiles, recorded with parameter 3 instead of 1.
                for (int i = 0; i < item3Views.size(); i++) {
                    View view = item3Views.get(i);
                    if (v == view) {
                        if (pageElements == null || pageElements.size() <= i) {
                            return;
                        }
                        ElementVo elementVo = pageElements.get(i);
                        String eleType = elementVo.getEleType();
                        String eleValue = elementVo.getEleValue();

                        baseRecorder.recordButtonClick(KuroKHouseActivity.this, "", pageParams.getParam(3), eleType, eleValue, pageCode, pageType, pageCode);

                        baseCommon.skipWithFlag(eleType, eleValue, 1, 0, true);
                        return;
                    }
                }
            }
        }
    };

    private void initClickListeners() {
        item1View.setOnClickListener(clickListener);
        item2View.setOnClickListener(clickListener);

        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setOnClickListener(clickListener);
        }

        for (int i = 0; i < item3Views.size(); i++) {
            item3Views.get(i).setOnClickListener(clickListener);
        }
    }
}
