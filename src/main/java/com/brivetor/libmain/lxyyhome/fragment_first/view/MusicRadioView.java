/*
 * Inflates a panel of seven rounded cards. Six of them take their cover image and playable badge
 * from a list of elements, and the seventh takes them from a separate element. setData must run
 * before clicks can open anything. Until then, onClick only shows a toast. After that, a click
 * maps the card to its element, records the click with a per-card code, and opens the audio page
 * for that element's type and value, or the default audio page when there is no element.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.clickrecord.ActivityCode;
import app.util.AppUtils;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.LogReporter;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.roundview.view.RoundedFrameLayout;

public class MusicRadioView implements View.OnClickListener {
    private String logTag;
    private Context context;
    private View rootView;
    private RoundedFrameLayout musicCard1, musicCard2, musicCard3, musicCard4;
    private RoundedFrameLayout musicCard5,musicCard6,musicCard7;
    /**
     * Holds the first six cards in order, so that list index i matches element index i in setData.
     */
    private List<RoundedFrameLayout> cards = new ArrayList<>();
    private List<ElementVo> elements;
    /**
     * Element for card 7. It stays null until setData receives a non-null second argument, and
     * until then clicking card 7 opens the default audio page.
     */
    private ElementVo globalFocusVo;
    com.bumptech.glide.request.RequestOptions glideOptions;
    private final LogReporter recorder;
    /**
     * Kept from the last matched click. A view that matches no card leaves it unchanged.
     */
    private int selectedIndex = 0;

    public MusicRadioView(Context context) {
        this.context = context;
        recorder = new LogReporter(this.context);
        initViews(this.context);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Covers both cases where setData was never called and where every setData call got a null
        // or empty list, since setData then leaves elements untouched.
        if(elements==null||elements.size()==0){
            Toast.makeText(context, "运营位没有数据，不能跳转", Toast.LENGTH_SHORT).show();
            return;
        }

        String home = context.getResources().getString(R.string.home);
        String homeName = context.getResources().getString(R.string.home_name);
        PageJumper jumper = new PageJumper(context);
        // When the view matches none of the cards, this blank element is the one reported and
        // opened.
        ElementVo vo = new ElementVo();
        // Card n reads index n-1. A card past the end of the list gets a null element and opens
        // the default audio page.
        if (view == musicCard1) {
            vo = elementAt(0);
            selectedIndex = 0;
        } else if (view == musicCard2) {
            vo = elementAt(1);
            selectedIndex = 1;
        } else if (view == musicCard3) {
            vo = elementAt(2);
            selectedIndex = 2;
        } else if (view == musicCard4) {
            vo = elementAt(3);
            selectedIndex = 3;
        }else if (view==musicCard5) {
            vo = elementAt(4);
            selectedIndex = 4;
        } else if (view==musicCard6) {
            vo = elementAt(5);
            selectedIndex = 5;
        }else if(view==musicCard7){
            vo = globalFocusVo;
            selectedIndex = 6;
        }
        // The click code takes selectedIndex plus 26, with 32 as the second argument. For example,
        // card 1 gives 26, card 3 gives 28 and card 7 gives 32. The context must be a BaseActivity
        // or this cast throws.
        recorder.recordButtonClick((BaseActivity)context, ActivityCode.RadioActivity.byName,
                                   ActivityCode.codeInGroup01(selectedIndex + 26, 32),
                                   vo == null ? null : vo.getEleType(),
                                   vo == null ? null : vo.getEleValue(),
                                   MusicRadioView.class.getSimpleName(),
                                   home, homeName);
        if (null != vo) {
            String eleValue = vo.getEleValue();
            String eleType = vo.getEleType();

            Log.i(logTag, "onClick: " + eleType + eleValue);
            jumper.openAudioDefault(eleValue, eleType, 0);
        } else {
            jumper.openAudioDefault("", "", 0);
        }
    }

    private ElementVo elementAt(int index) {
        // Only called after onClick has checked that elements is non-null. The indexes passed in
        // are never negative.
        return index < elements.size() ? elements.get(index) : null;
    }


    private void initViews(Context context) {
        // Inflated with no parent, so the root's XML layout params are dropped. The caller must
        // attach getRootView() to a container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_home_first_music_radio, null, false);
        // In every card, child 0 must be an ImageView for the cover. Child 1, if present, must be
        // an ImageView for the playable badge, because setData casts both.
        musicCard1 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_1);
        musicCard2 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_2);
        musicCard3 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_3);
        musicCard4 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_4);
        musicCard5 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_5);
        musicCard6 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_6);
        musicCard7 = (RoundedFrameLayout) rootView.findViewById(R.id.gfl_music_7);
        musicCard1.setOnClickListener(this);
        musicCard2.setOnClickListener(this);
        musicCard3.setOnClickListener(this);
        musicCard4.setOnClickListener(this);
        musicCard5.setOnClickListener(this);
        musicCard6.setOnClickListener(this);
        musicCard7.setOnClickListener(this);
        // 第七个卡片不在列表中，由 setData 的第二个参数单独填充
        cards.add(musicCard1);
        cards.add(musicCard2);
        cards.add(musicCard3);
        cards.add(musicCard4);
        cards.add(musicCard5);
        cards.add(musicCard6);
    }

    /**
     * A null or empty list returns before anything else, and globalFocus is then ignored too. The
     * list is kept by reference, so later changes made by the caller show up in onClick.
     */
    public void setData(List<ElementVo> mElements, ElementVo globalFocus) {
        if(mElements==null||mElements.size()==0){
            return;
        }
        elements = mElements;
        int mElementSize = mElements.size();

        for (int i = 0; i < cards.size(); i++) {
            // When fewer than six elements arrive, or an element is null, those cards keep
            // whatever they showed before.
            if (i < mElementSize) {
                ElementVo vo = mElements.get(i);
                if (null != vo) {
                    loadImage((ImageView) cards.get(i).getChildAt(0), vo.getImageVA());
                    boolean isPlayableList = AppUtils.isPlayableList(vo);
                    ImageView imageVideo = (ImageView) cards.get(i).getChildAt(1);
                    // getChildAt returns null when a card has only one child, so cards without a
                    // badge are skipped here.
                    if(imageVideo!=null){
                        if (isPlayableList) {
                            imageVideo.setVisibility(View.VISIBLE);
                        }else{
                            imageVideo.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }

        if (null != globalFocus) {
            ElementVo globalFocusElement = (ElementVo) globalFocus;
            globalFocusVo = globalFocusElement;
            loadImage((ImageView) musicCard7.getChildAt(0), globalFocusElement.getImageVA());
        }


    }

    private void loadImage(ImageView imageView, String url) {
        // The Glide options are built on the first load and reused for every later image. The
        // corner radius comes from R.dimen.height_6.
        if (null == glideOptions) {
            glideOptions = ImageLoader.defaultOptions(true)
                                      .placeholder(R.mipmap.img_default)
                                      .error(R.mipmap.img_default)
                    .transform(new GlideRoundTransform((int)context.getResources().getDimension(R.dimen.height_6)));
        }
        // A null or empty URL sets the default image directly, without going through Glide.
        if (!TextUtils.isEmpty(url)) {

            ImageLoader.loadWithSize(url, imageView, glideOptions);

        } else {
            imageView.setImageResource(R.mipmap.img_default);

        }
    }
}
