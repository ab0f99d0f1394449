/*
 * Shows an artist's header: a round-cornered avatar, the name, up to four labelled detail rows and
 * a button that opens the artist intro page. setInfo is the single entry point: it loads the
 * image, sets the name and wires the button, then either fills the rows or shows the empty label.
 * The rows are reset to visible and then hidden one by one where a field is empty. This lets a
 * later bind show rows that an earlier bind hid. The button click also sends a click log when the
 * current top activity is the artist personal page.
 */
package tv.prisazo.cn.artistinfo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import tv.prisazo.cn.artistinfo.activity.ArtistIntroActivity;
import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;
import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoResponse;

public class ArtistPersonalHeadView extends ConstraintLayout {
    private static final String TAG = "ArtistPersonalHeadView";

    private ImageView mIvHead;
    private TextView mNameTv;
    private TextView mKeyTv_1;
    private TextView mKeyTv_2;
    private TextView mKeyTv_3;
    private TextView mKeyTv_4;
    private TextView mValueTv_1;
    private TextView mValueTv_2;
    private TextView mValueTv_3;
    private TextView mValueTv_4;
    private Button mDetailBtn;
    private TextView mEmptyView;

    /**
     * Corner radius in pixels for the avatar, read once from a dimension resource; the field
     * initializer runs after the ConstraintLayout constructor, so getContext is already set.
     */
    private int mHeadRadius = (int) getContext().getResources().getDimension(R.dimen.width_5);

    public ArtistPersonalHeadView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the child views; an instance made
     * through the one- or three-argument constructor keeps every child field null, so setInfo
     * needs a view built with attributes, as from an XML layout.
     */
    public ArtistPersonalHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_artist_personal_head, this);
        findViews();
    }

    public ArtistPersonalHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void findViews() {
        mIvHead = findViewById(R.id.iv_artist_personal);
        mNameTv = findViewById(R.id.tv_artist_personal_name);
        mKeyTv_1 = findViewById(R.id.tv_artist_personal_key1);
        mKeyTv_2 = findViewById(R.id.tv_artist_personal_key2);
        mKeyTv_3 = findViewById(R.id.tv_artist_personal_key3);
        mKeyTv_4 = findViewById(R.id.tv_artist_personal_key4);
        mValueTv_1 = findViewById(R.id.tv_artist_personal_value1);
        mValueTv_2 = findViewById(R.id.tv_artist_personal_value2);
        mValueTv_3 = findViewById(R.id.tv_artist_personal_value3);
        mValueTv_4 = findViewById(R.id.tv_artist_personal_value4);
        mDetailBtn = findViewById(R.id.tv_artist_personal_detail);
        mEmptyView = findViewById(R.id.tv_artist_personal_empty);
    }

    /**
     * Logs the direction of each focus request into this group and leaves the choice of child to
     * the default ConstraintLayout handling.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "onRequestFocusInDescendants: direction "+direction);
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Binds one artist response and may be called again for a new one, because each branch resets
     * the visibility, enabling and focusability of the rows and the detail button instead of
     * relying on earlier state.
     */
    public void setInfo(MvpArtistInfoResponse info) {
        // 设置头像
        loadImage(info);
        // 设置姓名
        setName(info);
        // 设置详情
        mDetailBtn.setNextFocusDownId(R.id.tab_layout);

        // A new listener replaces the one from any earlier bind, so a click always uses the info
        // passed last.
        mDetailBtn.setOnClickListener((v) -> {
            onDetailClick(info);
        });
        // With detail, the empty label goes away and the button takes focus and clicks; without it
        // all four rows are hidden, the empty label shows and the button can be neither clicked
        // nor focused.
        if (info.hasDetail()) {
            mEmptyView.setVisibility(GONE);
            mDetailBtn.setEnabled(true);
            mDetailBtn.setFocusable(true);
            showAllKey();
            setFields(info);
        } else { // 若没有数据
            hideAllKey();
            hideAllValue();
            mEmptyView.setVisibility(VISIBLE);
            mDetailBtn.setEnabled(false);
            mDetailBtn.setFocusable(false);
        }
    }

    // 跳转至详情列表
    private void onDetailClick(MvpArtistInfoResponse info) {
        // Does nothing when the response has no artist, and nothing opens when there is no top
        // activity. A click log is sent only when the top activity is ArtistPersonalActivity,
        // filling its record bean with the intro page name, position 0, the button label and type
        // "page"; the intro page then opens with the artist code whatever kind the top activity
        // is.
        if (info.getArtist() != null) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity==null)return;
            if (topActivity instanceof ArtistPersonalActivity) {
                ArtistPersonalActivity artistPersonalActivity= (ArtistPersonalActivity) topActivity;
                PageOnclickRecordBean pageOnclickRecordBean = artistPersonalActivity.getPageOnclickRecordBean();
                pageOnclickRecordBean.setValue(ArtistIntroActivity.class.getSimpleName());
                pageOnclickRecordBean.setPosition(0);
                pageOnclickRecordBean.setButtonByName(getResources().getString(R.string.byname_artist_personal_detail));
                pageOnclickRecordBean.setType("page");
                artistPersonalActivity.baseRecorder.sendClickLog(pageOnclickRecordBean);
            }
            ArtistIntroActivity.start(mDetailBtn.getContext(), info.getArtist().getCode());
        }
    }

    /**
     * Each setter fills one row: row 1 the foreign name, row 2 the country, row 3 the job, row 4
     * the representative work.
     */
    private void setFields(MvpArtistInfoResponse info) {
        setForeignName(info);
        setCountry(info);
        setJob(info);
        setRepresentWork(info);
    }

    private void hideAllValue() {
        mValueTv_1.setVisibility(GONE);
        mValueTv_2.setVisibility(GONE);
        mValueTv_3.setVisibility(GONE);
        mValueTv_4.setVisibility(GONE);
    }

    private void hideAllKey() {
        mKeyTv_1.setVisibility(GONE);
        mKeyTv_2.setVisibility(GONE);
        mKeyTv_3.setVisibility(GONE);
        mKeyTv_4.setVisibility(GONE);
    }

    /**
     * Keys and values are reset to visible before setFields, so a row hidden by an earlier bind
     * can show again.
     */
    private void showAllKey() {
        mKeyTv_1.setVisibility(VISIBLE);
        mKeyTv_2.setVisibility(VISIBLE);
        mKeyTv_3.setVisibility(VISIBLE);
        mKeyTv_4.setVisibility(VISIBLE);
        mValueTv_1.setVisibility(VISIBLE);
        mValueTv_2.setVisibility(VISIBLE);
        mValueTv_3.setVisibility(VISIBLE);
        mValueTv_4.setVisibility(VISIBLE);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides both the key and the value
     * of row 4; otherwise the value text is set and the row stays visible from showAllKey. The
     * other row setters follow the same pattern.
     */
    private void setRepresentWork(MvpArtistInfoResponse info) {
        if (!TextUtils.isEmpty(info.getArtist().getRepresent())) {
            mValueTv_4.setText(info.getArtist().getRepresent());
        } else {
            mKeyTv_4.setVisibility(GONE);
            mValueTv_4.setVisibility(GONE);
        }
    }

    private void setJob(MvpArtistInfoResponse info) {
        if (!TextUtils.isEmpty(info.getArtist().getOccup())) {
            mValueTv_3.setText(info.getArtist().getOccup());
        } else {
            mKeyTv_3.setVisibility(GONE);
            mValueTv_3.setVisibility(GONE);
        }
    }

    private void setCountry(MvpArtistInfoResponse info) {
        if (!TextUtils.isEmpty(info.getArtist().getCountry())) {
            mValueTv_2.setText(info.getArtist().getCountry());
        } else {
            mKeyTv_2.setVisibility(GONE);
            mValueTv_2.setVisibility(GONE);
        }
    }

    /**
     * With no artist, the name text is left as an earlier bind set it.
     */
    private void setName(MvpArtistInfoResponse info) {
        ArtistVo artist = info.getArtist();
        if (artist != null) {
            mNameTv.setText(artist.getName());
        }
    }

    private void setForeignName(MvpArtistInfoResponse info) {
        if (!TextUtils.isEmpty(info.getArtist().getFnName())) {
            mValueTv_1.setText(info.getArtist().getFnName());
        } else {
            mKeyTv_1.setVisibility(GONE);
            mValueTv_1.setVisibility(GONE);
        }
    }

    /**
     * Skips loading when there is no artist, leaving whatever the ImageView already showed. Glide
     * shows the default artist image until the load completes and rounds the corners of the result
     * by mHeadRadius pixels.
     */
    private void loadImage(MvpArtistInfoResponse info) {
        if (info.getArtist() == null) {
            return;
        }
        RequestOptions option = new RequestOptions()
                .transform(new RoundedCorners(mHeadRadius))
                .placeholder(R.mipmap.ic_default_artist);
        Glide.with(getContext())
                .load(ImageLoader.resolveImageUrl(info.getArtist().getImage()))
                .apply(option)
                .into(mIvHead);
    }
}
