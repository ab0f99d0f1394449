/*
 * Home screen made of fixed tiles: three entry tiles, five content tiles kept in gflList, and a
 * service icon. init finds the views, attaches one shared SingHomeClickListener and the focus
 * animations, then requests the page data. bindPage puts layrecs images on the content tiles and
 * pagerecs images on the entry tiles, and the pageResponse field is what the click listener reads
 * to route content-tile clicks.
 */
package com.brivetor.privinix.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.util.AppUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;

import java.util.ArrayList;
import java.util.List;

public class SingHomeActivity extends BaseActivity {

    GleamFrameLayout gflChooseSong;
    GleamFrameLayout gflMySongList;
    GleamFrameLayout gflMyCollect;
    GleamFrameLayout gfl1Bottom;
    GleamFrameLayout gfl2;
    GleamFrameLayout gfl3;
    GleamFrameLayout gfl4;
    GleamFrameLayout gfl5;
    /**
     * Order matters: index i takes layrecs[i] in bindPage and the click record id at i + 3 in
     * SingHomeClickListener.
     */
    List<GleamFrameLayout> gflList = new ArrayList<>();

    ImageView iv1Top;
    ImageView iv5Top;

    ImageView ivService;

    View gfl1;
    View llLeft;
    /**
     * Read by SingHomeClickListener; while it is null, clicks on the five content tiles do
     * nothing.
     */
    PageResponse pageResponse;

    /**
     * Created at construction with this activity; one instance serves every clickable view.
     */
    View.OnClickListener clickListener = new SingHomeClickListener(this);

    /**
     * Focus on gfl1Bottom scales gfl1, and focus on gfl5 scales llLeft, to 1.06 over 200 ms;
     * bringToFront on gain lets the enlarged view draw above its siblings. Losing focus scales
     * back to 1.0 without reordering.
     */
    private void bindFocusListeners() {
        gfl1Bottom.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                gfl1.bringToFront();
            }
            gfl1.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200).start();
        });

        gfl5.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                llLeft.bringToFront();
            }
            llLeft.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f)
                    .setDuration(200).start();
        });
    }

    public void findView() {
        ivService = findViewById(R.id.iv_service);
        gflChooseSong = findViewById(R.id.gfl_choose_song);
        gflMySongList = findViewById(R.id.gfl_my_song_list);
        gflMyCollect = findViewById(R.id.gfl_my_collect);
        gfl1Bottom = findViewById(R.id.gfl_1_bottom);
        llLeft = findViewById(R.id.ll_left);
        gfl1 = findViewById(R.id.gfl_1);
        gfl2 = findViewById(R.id.gfl_2);
        gfl3 = findViewById(R.id.gfl_3);
        gfl4 = findViewById(R.id.gfl_4);
        gfl5 = findViewById(R.id.gfl_5);
        iv1Top = findView(R.id.iv_1_top);
        iv5Top = findView(R.id.iv_5_top);

        gflList.add(gfl1Bottom);
        gflList.add(gfl2);
        gflList.add(gfl3);
        gflList.add(gfl4);
        gflList.add(gfl5);

        AppUtils.enableFocus(gflChooseSong);

    }

    /**
     * Logs page_get for an empty argument, then requests page ad_xsyy_home_lck;
     * SingHomePageCallback receives the PageResponse.
     */
    public void getData() {
        Log.i(TAG, "getData: " + ConstantArg.getInstant().page_get(""));
        new PageProcess(this).get("ad_xsyy_home_lck", new SingHomePageCallback(this, PageResponse.class), false);
    }

    /**
     * Views must be found before listeners are bound, and listeners bound before data is
     * requested.
     */
    @Override
    protected void init() {
        super.init();
        findView();
        bindClickListeners();
        bindFocusListeners();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_home);
        init();
    }

    public void bindClickListeners() {
        for (int i = 0; i < gflList.size(); i++) {
            gflList.get(i).setOnClickListener(clickListener);
        }
        ivService.setOnClickListener(clickListener);
        gflChooseSong.setOnClickListener(clickListener);
        gflMySongList.setOnClickListener(clickListener);
        gflMyCollect.setOnClickListener(clickListener);
    }

    /**
     * Returns early with no page or no layrecs. E.g. three layrecs: tiles 0 to 2 get each
     * getImageVA, gfl4 and gfl5 keep their current image, iv1Top gets layrecs[0]'s getImageVB, and
     * iv5Top is skipped because it needs at least five layrecs.
     */
    public void bindPage(PageResponse pageResponse) {
        if (pageResponse == null || pageResponse.getPage() == null) {
            return;
        }
        List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
        if (layrecs == null || layrecs.size() == 0) {
            return;
        }
        for (int i = 0; i < gflList.size(); i++) {
            // Stops at the end of layrecs, so with fewer than five layrecs the remaining slots
            // keep what they show while the top images and pagerecs still load.
            if (i >= layrecs.size()) {
                break;
            }

            ElementVo elementVo = layrecs.get(i);
            // A null element or empty imageVA skips only that tile.
            if (elementVo == null || TextUtils.isEmpty(elementVo.getImageVA())) {
                continue;
            }

            // Assumes each tile's first child is its ImageView; the cast throws otherwise.
            ImageView iv = (ImageView) gflList.get(i).getChildAt(0);
            ImageLoader.loadWithPlaceholder(elementVo.getImageVA(), iv, R.mipmap.img_default, true);
        }

        // Index 0 exists because an empty list returned above, but the element may still be null.
        if (layrecs.get(0) != null && !TextUtils.isEmpty(layrecs.get(0).getImageVB())) {
            ImageLoader.loadUrl(layrecs.get(0).getImageVB(), iv1Top, true);
        }

        if (layrecs.size() > 4 && layrecs.get(4) != null && !TextUtils.isEmpty(layrecs.get(4).getImageVB())) {
            ImageLoader.loadUrl(layrecs.get(4).getImageVB(), iv5Top, true);
        }

        List<ElementVo> pageRecs = pageResponse.getPage().getPagerecs();
        // All three entry-tile images need at least three pagerecs; with two, even the first two
        // are not loaded.
        if (pageRecs == null || pageRecs.size() < 3) {
            return;
        }

        if (pageRecs.get(0) != null && !TextUtils.isEmpty(pageRecs.get(0).getImageVA())) {
            ImageLoader.loadWithPlaceholder(pageRecs.get(0).getImageVA(), (ImageView) gflChooseSong.getChildAt(0), R.mipmap.img_default, true);
        }
        if (pageRecs.get(1) != null && !TextUtils.isEmpty(pageRecs.get(1).getImageVA())) {
            ImageLoader.loadWithPlaceholder(pageRecs.get(1).getImageVA(), (ImageView) gflMySongList.getChildAt(0), R.mipmap.img_default, true);
        }

        if (pageRecs.get(2) != null && !TextUtils.isEmpty(pageRecs.get(2).getImageVA())) {
            ImageLoader.loadWithPlaceholder(pageRecs.get(2).getImageVA(), (ImageView) gflMyCollect.getChildAt(0), R.mipmap.img_default, true);
        }

    }
}
