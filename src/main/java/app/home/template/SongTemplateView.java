/*
 * Builds and binds one home-page block of six focusable frames. Two large top tiles are filled
 * from a list of ElementVo, three bottom song tiles from the data list of a
 * NewSongResListResponse, and a fourth bottom frame opens SongActivity. Each frame's tag, 0 to 5,
 * is its slot number, and the click and focus handlers read that tag to find the backing item.
 * setData must run first with a context, since it reads the tile sizes once and stores the
 * elements. setResponse can later swap in new song data and rebind. Clicks and focus changes are
 * also passed to the ItemEventListener for reporting.
 */
package app.home.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.list.ItemEventListener;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.classicalsong.SongActivity;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典歌曲区
 */
public class SongTemplateView implements View.OnClickListener, View.OnFocusChangeListener {
    private ViewGroup root;
    private TextView titleView;
    private TextView subtitleView;
    private TextView subtitle2View;
    private TextView subtitle3View;
    private ScrollTextView name1View;
    private ScrollTextView name2View;
    private ScrollTextView name3View;
    private View klok1View;
    private View klok2View;
    private View klok3View;
    private ImageView topImage1;
    private ImageView topImage2;
    private ImageView bottomImage1;
    private ImageView bottomImage2;
    private ImageView bottomImage3;
    private View bottomFrame1;
    private View bottomFrame2;
    private View bottomFrame3;
    private View bottomFrame4;
    private ItemEventListener reporter;
    private PageJumper router;
    /**
     * Backing items for the two top tiles; setData replaces the contents of this same list.
     */
    private List<ElementVo> elements = new ArrayList<>();
    /**
     * Glide options shared by both image loaders, built on first use and given this slot's
     * override size on each load.
     */
    private RequestOptions glideOptions;
    /**
     * Passed to GlideRoundTransform when the options are first built.
     */
    private float scale;
    /**
     * Tile sizes in pixels; bigWidth stays 0 until setData reads the dimensions, which is the
     * signal to read them.
     */
    private int bigWidth;
    private int bigHeight;
    private int smallWidth;
    private int smallHeight;
    private NewSongResListResponse songResponse;

    public SongTemplateView(ItemEventListener reporter, LayoutInflater inflater, float scale) {
        this.reporter = reporter;
        this.scale = scale;
        // Inflated without a parent, so the caller must attach the view returned by getView.
        root = (ViewGroup) inflater.inflate(R.layout.item_template_2, null, false);
        titleView = root.findViewById(R.id.tv_title);
        subtitleView = root.findViewById(R.id.tv_subtitle);
        subtitle2View = root.findViewById(R.id.tv_subtitle2);
        subtitle3View = root.findViewById(R.id.tv_subtitle3);
        name1View = root.findViewById(R.id.tv_name1);
        name2View = root.findViewById(R.id.tv_name2);
        name3View = root.findViewById(R.id.tv_name3);
        klok1View = root.findViewById(R.id.iv_klaok);
        klok2View = root.findViewById(R.id.iv_klaok2);
        klok3View = root.findViewById(R.id.iv_klaok3);
        topImage1 = root.findViewById(R.id.iv_top1);
        topImage2 = root.findViewById(R.id.iv_top2);
        bottomImage1 = root.findViewById(R.id.iv_bottom1);
        bottomImage2 = root.findViewById(R.id.iv_bottom2);
        bottomImage3 = root.findViewById(R.id.iv_bottom3);
        View topFrame1 = root.findViewById(R.id.gfl_tmp_top1);
        View topFrame2 = root.findViewById(R.id.gfl_tmp_top2);
        bottomFrame1 = root.findViewById(R.id.gfl_tmp_bottom1);
        bottomFrame2 = root.findViewById(R.id.gfl_tmp_bottom2);
        bottomFrame3 = root.findViewById(R.id.gfl_tmp_bottom3);
        bottomFrame4 = root.findViewById(R.id.gfl_tmp_bottom4);
        // Tags are slot numbers read by onClick and onFocusChange: 0 and 1 are the top tiles, 2 to
        // 4 the song tiles, and 5 the SongActivity frame.
        topFrame1.setTag(0);
        topFrame2.setTag(1);
        bottomFrame1.setTag(2);
        bottomFrame2.setTag(3);
        bottomFrame3.setTag(4);
        bottomFrame4.setTag(5);
        // Outermost frames point at themselves so left and right focus cannot leave the block at
        // its edges; topFrame1 also moves down to bottomFrame1.
        topFrame1.setNextFocusLeftId(topFrame1.getId());
        topFrame1.setNextFocusDownId(bottomFrame1.getId());
        topFrame2.setNextFocusRightId(topFrame2.getId());
        bottomFrame1.setNextFocusLeftId(bottomFrame1.getId());
        bottomFrame4.setNextFocusRightId(bottomFrame4.getId());
        topFrame1.setOnClickListener(this);
        topFrame2.setOnClickListener(this);
        bottomFrame1.setOnClickListener(this);
        bottomFrame2.setOnClickListener(this);
        bottomFrame3.setOnClickListener(this);
        bottomFrame4.setOnClickListener(this);
        topFrame1.setOnFocusChangeListener(this);
        topFrame2.setOnFocusChangeListener(this);
        bottomFrame1.setOnFocusChangeListener(this);
        bottomFrame2.setOnFocusChangeListener(this);
        bottomFrame3.setOnFocusChangeListener(this);
        bottomFrame4.setOnFocusChangeListener(this);
    }

    /**
     * An empty image URL skips loading, so the view keeps whatever image it had.
     */
    private void loadElementImage(ImageView imageView, ElementVo element, int width, int height) {
        if (TextUtils.isEmpty(element.getImageVA())) {
            return;
        }
        if (glideOptions == null) {
            glideOptions = ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .transform(new GlideRoundTransform(scale));
        }
        // Reassigning with this slot's size means the shared options carry the size of the latest
        // load.
        glideOptions = glideOptions.override(width, height);
        ImageLoader.loadWithSize(element.getImageVA(), imageView, glideOptions);
    }

    /**
     * Fills the tiles, picking items by slot modulo list size so short lists repeat. With one
     * element, both top tiles show it; with two songs, the third song tile shows song 0 (2 % 2).
     * With no elements it returns before the song tiles too, and with no songs the bottom tiles
     * are left as they were.
     */
    private void bindItems() {
        int total = elements.size();
        if (total == 0) {
            return;
        }
        ElementVo vo1 = elements.get(0 % total);
        ElementVo vo2 = elements.get(1 % total);
        loadElementImage(topImage1, vo1, bigWidth, bigHeight);
        loadElementImage(topImage2, vo2, bigWidth, bigHeight);
        if (songResponse == null || songResponse.getPb() == null || songResponse.getPb().getDataList() == null || songResponse.getPb().getDataList().size() <= 0) {
            return;
        }
        List<ResVo> model = songResponse.getPb().getDataList();
        int size = model.size();
        ResVo model1 = model.get(0 % size);
        ResVo model2 = model.get(1 % size);
        ResVo model3 = model.get(2 % size);
        loadResImage(bottomImage1, model1, smallWidth, smallHeight);
        loadResImage(bottomImage2, model2, smallWidth, smallHeight);
        loadResImage(bottomImage3, model3, smallWidth, smallHeight);
        subtitleView.setText(model1.getArtistName());
        subtitle2View.setText(model2.getArtistName());
        subtitle3View.setText(model3.getArtistName());
        name1View.setText(model1.getName());
        name2View.setText(model2.getName());
        name3View.setText(model3.getName());
    }

    @Override
    public void onClick(View v) {
        // The router is built on the first click from the activity on top of the stack.
        if (router == null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                router = new PageJumper(activity);
            }
        }
        // The last bottom frame opens the song list page and reports slot 5.
        if (v == bottomFrame4) {
            this.reporter.onItemOpen(0x5, SongActivity.class.getSimpleName(), "page", 5, elements.size());
            router.launchActivity(SongActivity.class);
            return;
        }
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (elements != null && elements.size() > 0) {
            int index = (int) tag;
            // Slots 0 and 1 open the matching element using its type, value and resource type.
            if (elements != null && elements.size() > 0 && index < 2) {
                ElementVo model = elements.get(index % elements.size());
                this.reporter.onItemOpen(0x5, model.getEleValue(), model.getEleType(), index, elements.size());
                router.skipWithType(model.getEleType(), model.getEleValue(), model.getResType());
                return;
            }
            if (songResponse != null && songResponse.getPb() != null && songResponse.getPb().getDataList() != null && songResponse.getPb().getDataList().size() > 0) {
                // Slots 2 to 4 open the new-song player at song index tag minus 2; for example,
                // bottomFrame2 (tag 3) opens index 1. These clicks also need a non-empty elements
                // list because of the outer check.
                if (index < 5) {
                    this.reporter.onItemOpen(0x5, ConstantCommon.type_new_song, ConstantCommon.type_new_song, index, elements.size());
                    router.openVideoPlayer(ConstantCommon.type_new_song, ConstantCommon.type_new_song, index - 2);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // bringToFront moves the frame to the end of its parent's children, and the index
            // reported at the end is read after that move.
            v.bringToFront();
        }
        Object tag = v.getTag();
        ResVo model = null;
        if (tag != null) {
            int tagIndex = (int) tag;
            // Song frames map to songs with the same modulo rule as bindItems; for example, tag 4
            // with two songs gives song 0, so the klok marker matches the displayed song.
            if (tagIndex >= 2 && songResponse != null && songResponse.getPb() != null && songResponse.getPb().getDataList() != null) {
                List<ResVo> models = songResponse.getPb().getDataList();
                int size = models.size();
                if (size != 0) {
                    model = models.get((tagIndex - 2) % size);
                }
            }
        }
        if (bottomFrame1 == v) {
            name1View.setMyFocus(hasFocus);
            updateKlok(model == null ? null : model, klok1View, hasFocus);
        } else if (bottomFrame2 == v) {
            name2View.setMyFocus(hasFocus);
            updateKlok(model == null ? null : model, klok2View, hasFocus);
        } else if (bottomFrame3 == v) {
            name3View.setMyFocus(hasFocus);
            updateKlok(model == null ? null : model, klok3View, hasFocus);
        }
        // Reported for every frame, including the top tiles and the SongActivity frame, which have
        // no name or marker to toggle.
        reporter.onItemFocus(0x5, v, hasFocus, (root).indexOfChild(v));
    }

    /**
     * Works like loadElementImage but reads the URL from a song's image field; both build and
     * reuse the shared glideOptions.
     */
    private void loadResImage(ImageView imageView, ResVo res, int width, int height) {
        String url = res.getImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (glideOptions == null) {
            glideOptions = ImageLoader.defaultOptions(true)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .transform(new GlideRoundTransform(scale));
        }
        glideOptions = glideOptions.override(width, height);
        ImageLoader.loadWithSize(url, imageView, glideOptions);
    }

    public void setData(Context context, List<ElementVo> data, NewSongResListResponse songResponse, String title) {
        // Dimensions are read only once; getDimension returns pixels, truncated to int here.
        if (bigWidth <= 0) {
            bigWidth = (int) context.getResources().getDimension(R.dimen.width_852);
            bigHeight = (int) context.getResources().getDimension(R.dimen.height_341);
            smallWidth = (int) context.getResources().getDimension(R.dimen.width_412);
            smallHeight = (int) context.getResources().getDimension(R.dimen.height_234);
        }
        // The response is stored before bindItems so the song tiles use it in the same pass.
        this.songResponse = songResponse;
        elements.clear();
        elements.addAll(data);
        bindItems();
        titleView.setText(title);
    }

    /**
     * Replaces only the song data, but bindItems also reloads the top tiles from the current
     * elements.
     */
    public void setResponse(NewSongResListResponse songResponse) {
        this.songResponse = songResponse;
        bindItems();
    }

    public View getView() {
        return root;
    }

    /**
     * The marker shows only while focused and only when the song's klok flag is 1. With a null
     * model the marker stays hidden.
     */
    private void updateKlok(ResVo model, View klokView, boolean hasFocus) {
        if (hasFocus && model != null) {
            klokView.setVisibility(model.getKlok() == 1 ? View.VISIBLE : View.GONE);
        } else {
            klokView.setVisibility(View.GONE);
        }
    }

}
