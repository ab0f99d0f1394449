/*
 * Feeds a fixed 38-row home page to a RecyclerView: getItemViewType maps each position to a layout
 * resource, onCreateViewHolder inflates it directly, and onBindViewHolder hands the row to
 * HomeViewHolder binders that each act only on their own positions. Content arrives from three
 * setters: setPageVo (banner, layrecs, pagerecs, extrecs), setResList (the guess-you-like grid)
 * and setRankList (per-tag top five for rank cards). A dataVersion counter plus each holder's
 * boundPosition let repeat binds be skipped until data changes. Clicks open screens through
 * PageJumper, and the bottom bar's end event reaches OnItemClickListener.onMoreRequested.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import app.view.listener.ItemEventListener;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.ultraviewpager.UltraViewPager;
import com.brivetor.common.view.ultraviewpager.transformer.UltraScaleTransformer;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.lxyyhome.view.LxyyBottomView;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.HomeViewHolder> {

    private static final String TAG = "HomeRecommendAdapter";
    private int hasDimen = 0;
    /**
     * Receives onMoreRequested when the bottom row reports the end of the list; while null that
     * event is dropped.
     */
    OnItemClickListener listener;
    private PageVo pageVo;
    // position of the FM block; the sections after it are laid out relative to it
    int taoIndex = 16;
    // bumped whenever page or rank data is replaced, so rows bound earlier are painted again
    private int dataVersion = 0;

    /**
     * Returns a layout resource id, not a small type code, so onCreateViewHolder can inflate the
     * view type as is. With taoIndex 16 the rows are: 0 banner, 1-4 and 6-13 four-column tiles, 5
     * title, 14 wide tile, 15 title, 16 FM block, 17 title, 18-25 tiles, 26 title, 27-31 rank
     * cards, 32 title, 33-36 two-column tiles, 37 bottom bar.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return R.layout.item_home_switcher;
        if (position <= 4)
            return R.layout.item_home_four_4column_layout;
        if (position == 5)
            return R.layout.item_home_title;
        if (position <= 13) {
            return R.layout.item_home_four_4column_layout;
        }

        if (position == 14) {
            return R.layout.item_home_1column_layout;
        }

        if (position == 15)
            return R.layout.item_home_title;
        if (position == 16)
            return R.layout.item_home_fm_layout;
        // From here on positions are measured from taoIndex, so changing it shifts the later
        // sections while the literal checks above and the literal 17 in onBindViewHolder stay
        // where they are.
        if (position == taoIndex + 1)
            return R.layout.item_home_title;
        if (position <= taoIndex + 9)
            return R.layout.item_home_four_4column_layout;
        if (position == taoIndex + 10)
            return R.layout.item_home_title;
        if (position <= taoIndex + 15)
            return R.layout.item_home_rank_5column_layout;
        if (position == taoIndex + 16)
            return R.layout.item_home_title;

        if (position <= taoIndex + 20)
            return R.layout.item_home_2column_layout;

        return R.layout.item_common_bottom_layout;

    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {

        Log.d(TAG, "onBidViewHolder: pos " + position);
        // A holder already showing this position for the current dataVersion is left alone;
        // boundPosition only matches after a binder finished, so rows whose data was missing get
        // bound again.
        if (holder.boundPosition == position && holder.boundVersion == dataVersion) {
            //no need to repaint
            Log.d(TAG, "onBidViewHolder: pos " + position + " skip because repeat ");
            return;
        }
        // Reset first: each binder sets boundPosition only once it has filled the row, so a bind
        // that finds no data leaves -1 and the next pass retries.
        holder.boundPosition = -1;
        holder.boundVersion = dataVersion;
        if (position == 0) {
            holder.bindSwitch();
        } else if (position < 14) {
            // Rows 1 to 13, including the title at 5, all draw from layrecs.
            holder.bindLayRecs(position);
        } else {
            // From row 14 on every binder is called; each returns without change for positions it
            // does not serve, except bindTopButton, which acts on any row whose layout has the
            // bottom view.
            holder.bindPageRecs(position);
            holder.bindExtRecs(position);
            // The guess-you-like range: title row 17 plus tiles 18 to 25.
            if (position >= 17 && position <= taoIndex + 9)
                holder.bindResItem(position);
            holder.bindTopButton(position);
        }
    }




    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType; attachToRoot false leaves adding the
        // view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (hasDimen == 0) {
            view.getResources().getDimension(R.dimen.height_468);
        }
        return new HomeViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HomeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Fixed count: the page always has 38 slots however many elements the data holds; missing
        // data just leaves a row unbound.
        return 38;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * This adapter calls only onMoreRequested, passing a null view and index -1.
     */
    public interface OnItemClickListener {
        void onMoreRequested(View view, int index);

        void onItemClick(View view, int index);
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Position whose data this holder last finished binding, or -1; compared along with
         * boundVersion against dataVersion to skip repaints.
         */
        public int boundPosition = -1;
        int boundVersion = -1;
        private UltraViewPager viewPager;
        private ImageView mainImage;
        private TextView nameView;
        private ViewGroup container1, container2, container3, container21, container22, container23;
        private ViewGroup rankLayout;
        private ViewGroup fmContainer;
        private ImageView image1, image2, image3, image21, image22, image23;
        private TextView title1, title2, title3, title4, title5;
        private TextView name1, name2, name3, name4, name5;
        private View vipMark;
        View klaokMark;
        private LxyyBottomView bottomView;
        private TextView headerText;
        private TextView footerText;

        /**
         * Looks up every view any row layout might contain; a field stays null when the inflated
         * layout lacks that id, which is why binders check mainImage, vipMark and bottomView
         * before use.
         */
        public HomeViewHolder(@NonNull View view) {
            super(view);
            viewPager = view.findViewById(R.id.uvp);
            mainImage = view.findViewById(R.id.iv_image);
            nameView = view.findViewById(R.id.tv_name);
            fmContainer = view.findViewById(R.id.glf_fm);
            container1 = view.findViewById(R.id.glf_container1);
            container2 = view.findViewById(R.id.glf_container2);
            container3 = view.findViewById(R.id.glf_container3);
            container21 = view.findViewById(R.id.glf_container21);
            container22 = view.findViewById(R.id.glf_container22);
            container23 = view.findViewById(R.id.glf_container23);
            image1 = view.findViewById(R.id.iv_image1);
            image2 = view.findViewById(R.id.iv_image2);
            image3 = view.findViewById(R.id.iv_image3);
            image21 = view.findViewById(R.id.iv_image21);
            image22 = view.findViewById(R.id.iv_image22);
            image23 = view.findViewById(R.id.iv_image23);
            vipMark = view.findViewById(R.id.iv_vip_mark);
            klaokMark = view.findViewById(R.id.iv_klaok);
            title1 = view.findViewById(R.id.tv_title1);
            title2 = view.findViewById(R.id.tv_title2);
            title3 = view.findViewById(R.id.tv_title3);
            title4 = view.findViewById(R.id.tv_title4);
            title5 = view.findViewById(R.id.tv_title5);
            name1 = view.findViewById(R.id.tv_name1);
            name2 = view.findViewById(R.id.tv_name2);
            name3 = view.findViewById(R.id.tv_name3);
            name4 = view.findViewById(R.id.tv_name4);
            name5 = view.findViewById(R.id.tv_name5);
            rankLayout = view.findViewById(R.id.ll_rank);
            bottomView = view.findViewById(R.id.lxyy_bottom_view);
            // Default focus handler that passes focus to a scrolling name label; bindPageRecs on
            // rank rows and bindResClick replace it.
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (nameView instanceof ScrollTextView)
                    ((ScrollTextView) nameView).setMyFocus(hasFocus);
            });
        }


        /**
         * Row 17 gets a fixed title; rows 18 to 25 map to resList[pos - (taoIndex + 2)], so row 18
         * shows entry 0 and row 25 entry 7.
         */
        private void bindResItem(int pos) {
            // Until setResList supplies data not even the title is bound, and boundPosition stays
            // -1 so the row is retried.
            if (resList.size() == 0)
                return;
            int index;
            ResVo vo = null;
            if (pos == 17) {
                Logger.d("==>", pos + "bindRes==ad");
                nameView.setVisibility(View.VISIBLE);
                nameView.setText("猜你喜欢|总有一个是你喜欢");
                boundPosition = pos;
                return;
            } else if (pos > 17 && pos <= taoIndex + 9) {
                index = pos - (taoIndex + 2);
                // An index past the end, e.g. row 24 (index 6) when only five resources arrived,
                // is logged and leaves the row as it was.
                if (index >= 0 && index < resList.size()) {
                    Logger.d("==>", pos + "bindRes==" + index);
                    vo = resList.get(index);
                } else {
                    Logger.d("==>", pos + "bindRes== error" + index);
                }
            }
            if (vo == null)
                return;
            if (mainImage != null) {
                ImageLoader.loadUrl(vo.getImage(), mainImage, false);
                if (TextUtils.isEmpty(vo.getName()))
                    nameView.setVisibility(View.GONE);
                else
                    nameView.setVisibility(View.VISIBLE);
                nameView.setText(vo.getName());
            }
            boundPosition = pos;
            bindResClick(vo);

        }

        /**
         * Cycles layrecs over rows 1 to 13 with index (pos - 1) % count: with 10 elements row 1
         * uses element 0 and row 13 wraps to element 2, so a short list repeats rather than
         * leaving gaps.
         */
        public void bindLayRecs(int pos) {
            if (pageVo == null || pageVo.getLayrecs() == null || pageVo.getLayrecs().isEmpty())
                return;
            boundPosition = pos;
            int count = pageVo.getLayrecs().size();
            int index = (pos - 1) % count;
            ElementVo vo = pageVo.getLayrecs().get(index);

            Logger.d("==>", pos + "bindLayrecs==title" + vo.imgDesA);
            // Tile layouts have an image; the title layout at row 5 has none, so it only gets
            // text.
            if (mainImage != null) {
                ImageLoader.loadUrl(vo.imageVA, mainImage, false);
                if (TextUtils.isEmpty(vo.imgDesA))
                    nameView.setVisibility(View.GONE);
                else
                    nameView.setVisibility(View.VISIBLE);
                nameView.setText(vo.imgDesA);
                bindElement(vo, false);
            } else {
                // The default is written into the element itself, so every row that later shows
                // this element carries the same text.
                if (pos == 5 && TextUtils.isEmpty(vo.imgDesA))
                    vo.imgDesA = "每周精选 | 每周好歌精选";
                nameView.setText(vo.imgDesA);
            }
        }

        /**
         * Picks a pagerecs element by row: 14 uses element 0, 26 element 1, 27 to 31 elements 2 to
         * 6 as rank tags, and 32 to 36 elements 7 to 11. Any other row leaves vo null and returns
         * without marking the holder bound.
         */
        public void bindPageRecs(int pos) {
            if (pageVo == null || pageVo.getPagerecs() == null || pageVo.getPagerecs().size() == 0)
                return;
            ElementVo vo = null;
            int index;
            boolean isTag = false;
            if (pos == 14) {
                Logger.d("==>", pos + "bindPage==ad");
                vo = pageVo.getPagerecs().get(0);
            } else if (pos <= taoIndex + 10 || pos > taoIndex + 15) {
                // Index is 7 + pos - (taoIndex + 16): row 32 gives 7, row 36 gives 11.
                if (pos >= taoIndex + 16 && pos <= taoIndex + 20) {
                    index = 7 + pos - (taoIndex + 16);
                    if (index >= 0 && index < pageVo.getPagerecs().size()) {
                        Logger.d("==>", pos + "bindPage==theme" + index);
                        vo = pageVo.getPagerecs().get(index);
                    } else {
                        Logger.d("==>", pos + "bindPage==theme error" + index);
                    }
                } else if (pos == taoIndex + 10 && pageVo.getPagerecs().size() > 1) {
                    vo = pageVo.getPagerecs().get(1);
                    Logger.d("==>", pos + "bindPage==fm_end+10 " + vo.imgDesA);
                    // Stored in the element, so the default persists until setPageVo replaces the
                    // data.
                    if (TextUtils.isEmpty(vo.imgDesA))
                        vo.imgDesA = "排行榜 | 全家精彩热门排行";
                }
            } else {
                // Rank rows: row 27 gives index 2, row 31 index 6.
                index = pos - (taoIndex + 9);
                if (index >= 0 && index < pageVo.getPagerecs().size()) {
                    vo = pageVo.getPagerecs().get(index);
                    isTag = true;
                    // The label is rebuilt from eleValue on every bind, overwriting whatever title
                    // the element carried.
                    vo.imgDesA = "乐享音乐" + vo.getEleValue();
                    Logger.d("==>", pos + "bindPage TAG==" + index + "==" + vo.getEleValue());
                    // eleValue also serves as the integer key into RankLists, filled by
                    // setRankList.
                    bindRankTag(vo.getEleValue());
                    // Replaces the constructor's focus handler: the five-line rank list shows only
                    // while the card has focus.
                    itemView.setOnFocusChangeListener((v, hasFocus) -> {
                        if (rankLayout != null) {
                            rankLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                            nameView.setSelected(hasFocus);
                        }
                    });
                } else {
                    Logger.d("==>", pos + "bindPage TAG== error" + index);
                }
            }
            if (vo == null)
                return;
            boundPosition = pos;
            if (mainImage != null) {
                ImageLoader.loadUrl(vo.imageVA, mainImage, false);
                if (TextUtils.isEmpty(vo.imgDesA))
                    nameView.setVisibility(View.GONE);
                else
                    nameView.setVisibility(View.VISIBLE);
                nameView.setText(vo.imgDesA);
                // isTag is true only for rank cards, which makes a click open the tag's MV list.
                bindElement(vo, isTag);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(vo.imgDesA);
            }

        }

        public ImageView getImageView() {
            return this.mainImage;
        }

        /**
         * Fills five title/artist pairs from the ranking stored under the integer tag; a ranking
         * with fewer than five entries, or none yet, leaves earlier text in place, and a
         * non-numeric tag is logged rather than thrown.
         */
        public void bindRankTag(String tag) {
            try {
                List<ResVo> resVoList = RankLists.get(Integer.parseInt(tag));
                Logger.d("==>", "bindRankTag:" + tag);
                if (resVoList != null && resVoList.size() >= 5) {
                    Logger.d("==>", "bindRankTag:" + resVoList.size());
                    title1.setText(resVoList.get(0).getName());
                    name1.setText(resVoList.get(0).getArtistName());
                    title2.setText(resVoList.get(1).getName());
                    name2.setText(resVoList.get(1).getArtistName());
                    title3.setText(resVoList.get(2).getName());
                    name3.setText(resVoList.get(2).getArtistName());
                    title4.setText(resVoList.get(3).getName());
                    name4.setText(resVoList.get(3).getArtistName());
                    title5.setText(resVoList.get(4).getName());
                    name5.setText(resVoList.get(4).getArtistName());
                }
            } catch (NumberFormatException e) {
                Logger.e("NumberFormatException", "tag parse error:" + e.getMessage());
            }

        }

        /**
         * Serves rows 15 and 16 from extrecs, and only while pagerecs is also non-empty: row 15
         * takes its title from extrecs[0], row 16 fills the FM block.
         */
        public void bindExtRecs(int pos) {
            if (pageVo == null || pageVo.getPagerecs() == null || pageVo.getPagerecs().size() == 0
                    || pageVo.getExtrecs() == null || pageVo.getExtrecs().isEmpty())
                return;
            ElementVo vo;
            if (pos == 15) {
                boundPosition = pos;
                vo = pageVo.getExtrecs().get(0);
                Logger.d("==>", pos + "bindExtrecs==title" + vo.imgDesA);
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(vo.imgDesA);
            } else if (pos == 16) {

                // Elements 1 to 6 are read by fixed index, so at least seven are needed; with
                // fewer the block stays unbound and is retried.
                if (pageVo.getExtrecs().size() < 7) {
                    Logger.d("==>", pos + "bindExtrecs==error");
                    return;
                }
                boundPosition = pos;
                int count = pageVo.getExtrecs().size();
                ImageLoader.loadUrl(pageVo.getExtrecs().get(1).imageVA, image1, false);
                ImageLoader.loadUrl(pageVo.getExtrecs().get(2).imageVA, image2, false);
                ImageLoader.loadUrl(pageVo.getExtrecs().get(3).imageVA, image3, false);
                ImageLoader.loadUrl(pageVo.getExtrecs().get(4).imageVA, image21, false);
                ImageLoader.loadUrl(pageVo.getExtrecs().get(5).imageVA, image22, false);
                ImageLoader.loadUrl(pageVo.getExtrecs().get(6).imageVA, image23, false);
                // 7 % count picks element 7 when there are eight or more, but wraps to element 0
                // when there are exactly seven.
                ImageLoader.loadUrl(pageVo.getExtrecs().get(7 % count).imageVA, mainImage, false);
                setChildMarkVisible(container1, pageVo.getExtrecs().get(1).freeFlag == 0);
                setChildMarkVisible(container2, pageVo.getExtrecs().get(2).freeFlag == 0);
                setChildMarkVisible(container3, pageVo.getExtrecs().get(3).freeFlag == 0);
                setChildMarkVisible(container21, pageVo.getExtrecs().get(4).freeFlag == 0);
                setChildMarkVisible(container22, pageVo.getExtrecs().get(5).freeFlag == 0);
                setChildMarkVisible(container23, pageVo.getExtrecs().get(6).freeFlag == 0);
                setChildMarkVisible(fmContainer, pageVo.getExtrecs().get(7 % count).freeFlag == 0);
                // Tags 1 to 7 tell the shared click listener which extrecs slot a tapped container
                // stands for.
                container1.setTag(1);
                container2.setTag(2);
                container3.setTag(3);
                container21.setTag(4);
                container22.setTag(5);
                container23.setTag(6);
                fmContainer.setTag(7);
                android.view.View.OnClickListener listener = v -> {
                    Object tag = v.getTag();
                    if (tag != null) {
                        // Same modulo as above: with seven elements tag 7 resolves to element 0,
                        // though tag 7 opens the default audio with empty arguments regardless of
                        // the element.
                        int tagInt = (int) tag;
                        int size = pageVo.getExtrecs().size();
                        final ElementVo elementVo = pageVo.getExtrecs().get(tagInt % size);
                        if (tagInt == 7)
                            new PageJumper(v.getContext()).openAudioDefault("", "", 0);
                        else {
                            new PageJumper(v.getContext())
                                    .openAudioDefault(elementVo.getEleValue(), elementVo.getEleType(), 0);
                        }
                    }
                };
                container1.setOnClickListener(listener);
                container1.setOnClickListener(listener);
                container2.setOnClickListener(listener);
                container3.setOnClickListener(listener);
                container21.setOnClickListener(listener);
                container22.setOnClickListener(listener);
                container23.setOnClickListener(listener);
                fmContainer.setOnClickListener(listener);
            }
        }

        /**
         * Only a layout holding lxyy_bottom_view is affected; its onListEnd forwards to the
         * adapter's OnItemClickListener, and the other callbacks do nothing.
         */
        public void bindTopButton(int pos) {
            if (bottomView != null) {
                boundPosition = pos;
                bottomView.setTopOnClickListener(new ItemEventListener() {
                    @Override
                    public void onItemClick3(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                    @Override
                    public void onItemFocusChanged(View view, boolean hasFocus, int position, int action) {

                    }

                    @Override
                    public void onListEnd() {
                        // listener is read when the event fires, so one set after binding still
                        // receives it.
                        if (listener != null) {
                            listener.onMoreRequested(null, -1);
                        }

                    }
                }, 1);
            }
        }

        /**
         * Builds a new ImageSwitcherAdapter on every bind of row 0 and fills it from dynrecs when
         * present. It never sets boundPosition, so row 0 is rebuilt on each bind call, which also
         * picks up a later setPageVo.
         */
        public void bindSwitch() {
            Logger.d("==>", "bindSwitch pos");

            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            ImageSwitcherAdapter switcherAdapter = new ImageSwitcherAdapter(true);
            viewPager.setAdapter(switcherAdapter);
            if (pageVo != null && pageVo.getDynrecs() != null)
                switcherAdapter.setElements(pageVo.getDynrecs());

            // The indicator must be initialised before it is configured and then built; the 5 dp
            // radius is converted to pixels for the screen's density.
            viewPager.initIndicator();

            viewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.parseColor("#00e4ff"))
                    .setNormalColor(Color.parseColor("#99ffffff"))
                    .setIndicatorPadding(20)
                    .setMargin(0, 0, 0, 20)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                            viewPager.getContext().getResources().getDisplayMetrics()));

            viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.BOTTOM);
            viewPager.getIndicator().build();
            viewPager.setMultiScreen(0.5f);
            viewPager.setMaxHeight(468);
            viewPager.setPageTransformer(false, new UltraScaleTransformer());
            viewPager.setInfiniteLoop(true);

            viewPager.setAutoScroll(3500);
        }


        /**
         * Shows or hides a container's third child, cast to ImageView; a container with fewer than
         * three children is skipped because getChildAt returns null.
         */
        private void setChildMarkVisible(ViewGroup parent, boolean visible) {
            final ImageView childAt = (ImageView) parent.getChildAt(2);
            if (childAt != null) {
                if (visible)
                    childAt.setVisibility(View.VISIBLE);
                else
                    childAt.setVisibility(View.GONE);
            }
        }

        /**
         * freeFlag 0 shows the VIP mark and klok 1 shows klaokMark; the click opens the resource
         * by its code, and focus toggles klaokMark's selected state, replacing the constructor's
         * handler.
         */
        private void bindResClick(ResVo vo) {
            if (vipMark != null) {
                if (vo.getFreeFlag() == 0)
                    vipMark.setVisibility(View.VISIBLE);
                else
                    vipMark.setVisibility(View.GONE);
            }
            if (klaokMark != null) {
                if (vo.getKlok() == 1)
                    klaokMark.setVisibility(View.VISIBLE);
                else
                    klaokMark.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(v -> new PageJumper(v.getContext()).skipWithType("res", vo.getCode(), 1));
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    klaokMark.setSelected(hasFocus);
                }
            });
        }

        /**
         * The VIP mark appears only for plist or vlist elements whose freeFlag is 0.
         */
        private void bindElement(final ElementVo vo, boolean isTag) {
            if (vipMark != null) {
                if (vo.freeFlag == 0 && (vo.eleType.equalsIgnoreCase("plist") || vo.eleType.equalsIgnoreCase("vlist")))
                    vipMark.setVisibility(View.VISIBLE);
                else
                    vipMark.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(v -> {
                // Tag elements start MvListActivity and then also call skipWithType with type
                // "tag"; other elements go by their own type, value and resType.
                if (isTag) {
                    MvListActivity.start(v.getContext(), vo.getEleValue());
                    new PageJumper(v.getContext()).skipWithType("tag", vo.getEleValue(), 1);
                } else {
                    new PageJumper(v.getContext()).skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
                }
            });
        }
    }

    private void emptyAction() {
    }

    /**
     * Resources for rows 18 to 25, replaced as a whole by setResList.
     */
    private List<ResVo> resList = new ArrayList<>();
    /**
     * Rankings keyed by the integer tag that rank elements carry in eleValue.
     */
    private SparseArray<List<ResVo>> RankLists = new SparseArray<>();

    /**
     * Copies the list into resList and refreshes rows 17 to 25; dataVersion is left unchanged, so
     * holders already bound at their position keep their content while those still at -1 bind now.
     */
    public void setResList(List<ResVo> list) {
        resList.clear();
        resList.addAll(list);
        notifyItemRangeChanged(17, 9);
    }

    /**
     * A non-numeric tag throws NumberFormatException here. The version bump and the refresh of
     * rows taoIndex + 11 to + 15, i.e. 27 to 31, make the rank cards repaint from the new list.
     */
    public void setRankList(String tag, List<ResVo> list) {
        RankLists.append(Integer.parseInt(tag), list);
        dataVersion++;
        notifyItemRangeChanged(taoIndex + 11, 5);
    }


    /**
     * The version bump defeats every holder's skip check, so the full refresh repaints each row
     * from the new page.
     */
    public void setPageVo(PageVo pageVo) {
        this.pageVo = pageVo;
        dataVersion++;
        notifyDataSetChanged();
    }
}
