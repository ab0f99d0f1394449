/*
 * A header holding three index strips, for initial letter, region and artist type, plus a search
 * button, all feeding one shared SearchArtistInfo. Each strip selection maps its label into that
 * object and reports it through onSwitchLetter. The search button reports the same object through
 * onSearch. The listener may be set at any time, and selections made before then still update the
 * object.
 */
package tv.prisazo.cn.artistinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivetor.lxyy.R;

import tv.prisazo.cn.artistinfo.constant.ArtistConstant;
import tv.prisazo.cn.artistinfo.entity.SearchArtistInfo;

public class ArtistInfoHeadView extends ConstraintLayout {

    /**
     * One instance lives for the whole view, is passed to every callback and is returned by
     * getSearchArtistInfo. Each selection replaces only its own field, so earlier choices are
     * kept.
     */
    private SearchArtistInfo mSearchArtistInfo = new SearchArtistInfo();
    private OnSearchListener mSearchListener;
    /**
     * Both stay null unless the constructor taking attributes ran.
     */
    public LetterIndexView fromIndexView;
    public LetterIndexView typeIndexView;

    /**
     * Maps a region label in two steps. The five fixed labels become 0 to 4 and any other label
     * becomes -1. The second switch turns those into ArtistConstant values, with -1 falling to
     * ALL_TYPE. A null label throws NullPointerException, as any String switch does.
     */
    private int getArtistFrom(String value) {
        int searchId = 0;

        switch (value) {
            case "大陆":
                searchId = 0;
                break;
            case "港澳台":
                searchId = 1;
                break;
            case "日韩":
                searchId = 2;
                break;
            case "欧美":
                searchId = 3;
                break;
            case "其他":
                searchId = 4;
                break;
            default:
                searchId = -1;
        }
        switch (searchId) {
            case 0:
                searchId = ArtistConstant.MainLand;
                break;
            case 1:
                searchId = ArtistConstant.TaiWan;
                break;
            case 2:
                searchId = ArtistConstant.Japan;
                break;
            case 3:
                searchId = ArtistConstant.European;
                break;
            case 4:
                searchId = ArtistConstant.Others;
                break;
            default:
                searchId = ArtistConstant.ALL_TYPE;
        }
        return searchId;

    }

    /**
     * Same two-step mapping for the four fixed type labels; unmatched labels give
     * ArtistConstant.ALL_TYPE.
     */
    private int getArtistType(String value) {
        int searchId = 0;

        switch (value) {
            case "男歌手":
                searchId = 0;
                break;
            case "女歌手":
                searchId = 1;
                break;
            case "乐队组合":
                searchId = 2;
                break;
            case "儿童艺人":
                searchId = 3;
                break;
            default:
                searchId = -1;
        }
        switch (searchId) {
            case 0:
                searchId = ArtistConstant.Male;
                break;
            case 1:
                searchId = ArtistConstant.Female;
                break;
            case 2:
                searchId = ArtistConstant.Band;
                break;
            case 3:
                searchId = ArtistConstant.Children;
                break;
            default:
                searchId = ArtistConstant.ALL_TYPE;
        }


        return searchId;

    }

    public interface OnSearchListener {

        void onSearch(SearchArtistInfo searchInfo);

        void onSwitchLetter(SearchArtistInfo searchInfo);

    }

    /**
     * Only the constructor taking attributes inflates the layout and wires listeners; this one and
     * the three-argument one leave the view empty.
     */
    public ArtistInfoHeadView(Context context) {
        super(context);
    }

    public ArtistInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, since both init methods look up children of the inflated
        // layout by id.
        ViewGroup.inflate(context, R.layout.view_artist_info_head, this);
        initLetterIndexView();
        initOnSearchListener();
    }

    public ArtistInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLetterIndexView() {
        LetterIndexView letterIndexView = (LetterIndexView) findViewById(R.id.artist_letter_index_view);
        fromIndexView = (LetterIndexView) findViewById(R.id.artist_from_index_view);
        typeIndexView = (LetterIndexView) findViewById(R.id.artist_type_index_view);
        setOnLetterChangeListener(letterIndexView, fromIndexView, typeIndexView);
    }

    private void initOnSearchListener() {
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a listener is set; the current object, with every filter
                // chosen so far, is passed as is.
                if (mSearchListener != null) {
                    mSearchListener.onSearch(mSearchArtistInfo);
                }
            }
        });

    }

    /**
     * 设置所有索引的监听
     */
    private void setOnLetterChangeListener(LetterIndexView letterIndexView, LetterIndexView fromIndexView, LetterIndexView typeIndexView) {
        letterIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onSelect(String letter) {
                // The "热门" entry is stored as an empty letter rather than as the label itself; any
                // other letter is stored unchanged.
                mSearchArtistInfo.setLetter("热门".equals(letter) ? "" : letter);
                if (mSearchListener != null) {
                    mSearchListener.onSwitchLetter(mSearchArtistInfo);
                }

            }
        });
        fromIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onSelect(String from) {
                // Region and type selections are stored as ArtistConstant codes, not as their
                // labels.
                mSearchArtistInfo.setFrom(getArtistFrom(from));
                if (mSearchListener != null) {
                    mSearchListener.onSwitchLetter(mSearchArtistInfo);
                }
            }
        });
        typeIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onSelect(String type) {
                mSearchArtistInfo.setType(getArtistType(type));
                if (mSearchListener != null) {
                    mSearchListener.onSwitchLetter(mSearchArtistInfo);
                }
            }
        });
    }

    /**
     * Returns the live object, not a copy, so changes the caller makes show up in later callbacks.
     */
    public SearchArtistInfo getSearchArtistInfo() {
        return mSearchArtistInfo;
    }

    public void setSearchListener(OnSearchListener onSearchListener) {
        mSearchListener = onSearchListener;
    }
}
