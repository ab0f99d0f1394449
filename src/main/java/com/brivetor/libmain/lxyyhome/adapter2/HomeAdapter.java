/*
 * Feeds a fixed 53-cell home grid. The table in getSpanConfig gives each position a pair: a view
 * type and a span width. getItemViewType reads the first half of that pair and HomeSpanSizeLookup
 * reads the second, so type and width always come from the same row. onCreateViewHolder inflates
 * one of four layouts per type. bindItem fills each cell from one of three sources, chosen by type
 * and position: the HomeLayerCache listener's elements and tags, a stored ResListResponse, or the
 * listener's MV resources. Neither setListener nor setResponse notifies the adapter, so cells
 * already on screen change only when rebound, for example through rebindRange.
 */
package com.brivetor.libmain.lxyyhome.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.homedata.HomeLayerCache;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source for image, caption and MV cells, and for the three tag headings at positions 26, 35
     * and 44. While it is null, bindItem skips those cells and bindTitle uses the fixed heading
     * text.
     */
    private HomeLayerCache listener;
    /**
     * View type values 1 to 4 equal SPAN_SIZE_1 to SPAN_SIZE_4. That is what lets getSpanConfig
     * store a view type in element 0 of its pair using the SPAN_SIZE names, and lets bindItem
     * compare it against these VIEW_TYPE constants.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_IMAGE = 2;
    public static final int VIEW_TYPE_IMAGE_CAPTION = 3;
    public static final int VIEW_TYPE_IMAGE_TEXT = 4;
    public static final int VIEW_TYPE_SPAN_6 = 6;
    public static final int VIEW_TYPE_SPAN_12 = 12;
    public static final int SPAN_SIZE_1 = 1;
    public static final int SPAN_SIZE_2 = 2;
    public static final int SPAN_SIZE_3 = 3;
    public static final int SPAN_SIZE_4 = 4;
    public static final int SPAN_SIZE_6 = 6;
    public static final int SPAN_SIZE_12 = 12;
    /**
     * Rows shown at positions 13 to 20. While it is null, those cells show the default image with
     * no text.
     */
    private ResListResponse response;
    /**
     * Fixed at 53, so positions run 0 to 52, the same range the switch in getSpanConfig lists case
     * by case. The count depends on neither the listener nor the response.
     */
    int itemCount = 53;
    /**
     * Shared by every image load in bindItem. It holds the default-image placeholder and error
     * drawable plus a rounded-corner transform, and is built once in the constructor.
     */
    RequestOptions requestOptions;

    public HomeAdapter(Context context) {
        requestOptions = (RequestOptions) ImageLoader.defaultOptions(true)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default);
        // The corner radius is the height_6 dimension truncated to whole pixels. The context is
        // used only for this lookup and is not kept.
        requestOptions = requestOptions.transform(new GlideRoundTransform((int) context.getResources().getDimension(R.dimen.height_6)));
    }

    /**
     * One lookup instance per adapter, so onAttachedToRecyclerView can compare by identity and
     * skip reinstalling it.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new HomeSpanSizeLookup(this);

    /**
     * Returns {view type, span size} for a position as a new array on each call. Headings at 0, 5,
     * 12, 21, 26, 35 and 44 are {1, 12}. Positions 6 to 11 are {3, 4` and 22 to 25 are {2, 6}.
     * Positions 1 to 4, 13 to 20, 27 to 34, 36 to 43 and 45 to 52 are {4, 3}. For example,
     * position 23 yields VIEW_TYPE_IMAGE with a span of 6, and position 8 yields
     * VIEW_TYPE_IMAGE_CAPTION with a span of 4.
     */
    public static int[] getSpanConfig(int position) {
        int[] spans = new int[]{SPAN_SIZE_4, SPAN_SIZE_3};
        switch (position) {
            case 0:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 1:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 2:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 3:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 4:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 5:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 6:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 7:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 8:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 9:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 10:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 11:
                spans[0] = SPAN_SIZE_3;
                spans[1] = SPAN_SIZE_4;
                break;
            case 12:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 13:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 14:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 15:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 16:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 17:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 18:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 19:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 20:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 21:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 22:
                spans[0] = SPAN_SIZE_2;
                spans[1] = SPAN_SIZE_6;
                break;
            case 23:
                spans[0] = SPAN_SIZE_2;
                spans[1] = SPAN_SIZE_6;
                break;
            case 24:
                spans[0] = SPAN_SIZE_2;
                spans[1] = SPAN_SIZE_6;
                break;
            case 25:
                spans[0] = SPAN_SIZE_2;
                spans[1] = SPAN_SIZE_6;
                break;
            case 26:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 27:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 28:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 29:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 30:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 31:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 32:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 33:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 34:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 35:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 36:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 37:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 38:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 39:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 40:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 41:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 42:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 43:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 44:
                spans[0] = SPAN_SIZE_1;
                spans[1] = SPAN_SIZE_12;
                break;
            case 45:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 46:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 47:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 48:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 49:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 50:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 51:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            case 52:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
            // Reached only for positions outside 0 to 52, including negatives; these get the same
            // {4, 3} pair as the image-with-text cells.
            default:
                spans[0] = SPAN_SIZE_4;
                spans[1] = SPAN_SIZE_3;
                break;
        }
        return spans;
    }

    /**
     * Stores the list for positions 13 to 20 without notifying the adapter. Visible cells keep
     * their old content until they are rebound.
     */
    public void setResponse(ResListResponse response) {
        this.response = response;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Element 0 of the pair. The width comes from element 1 through HomeSpanSizeLookup, so a
        // change to one table entry moves type and width together.
        return HomeAdapter.getSpanConfig(position)[0];
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Installs this adapter's span lookup only when the layout manager is a GridLayoutManager.
        // Any other layout manager leaves spans untouched, and the span sizes in getSpanConfig
        // then have no effect.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup slf = gridLayoutManager.getSpanSizeLookup();
            // A GridLayoutManager starts with a default lookup, so the non-null test passes and
            // that default is replaced. The identity test skips reinstalling when the adapter is
            // attached again.
            if (slf != null && slf != spanSizeLookup) {
                gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i("dev", "onBindViewHolder: position = " + position);
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_TYPE_TITLE) {
            View itemView = inflater.inflate(R.layout.item_recycle_home_first_type_1, parent, false);
            viewHolder = new TitleViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_IMAGE) {
            View itemView = inflater.inflate(R.layout.item_recycle_home_first_type_2, parent, false);
            viewHolder = new ImageViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_IMAGE_CAPTION) {
            View itemView = inflater.inflate(R.layout.item_recycle_home_first_type_3, parent, false);
            viewHolder = new ImageCaptionViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_recycle_home_first_type_4, parent, false);
            viewHolder = new ImageTextViewHolder(itemView);
        }
        return viewHolder;
    }

    public HomeLayerCache getListener() {
        return listener;
    }

    /**
     * Setting a new listener does not refresh cells already bound. Call rebindRange or let the
     * cells rebind on scroll.
     */
    public void setListener(HomeLayerCache listener) {
        this.listener = listener;
    }

    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch follows the type from getSpanConfig, so the holder cast in each branch
        // matches the holder onCreateViewHolder built for that type. The range checks use the
        // position argument, while listener lookups use holder.getAdapterPosition(). When a source
        // or its element is null, the branch leaves the views as they are.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_TITLE) {
            bindTitle((TitleViewHolder) holder, holder.getAdapterPosition());
        } else if (itemViewType == VIEW_TYPE_IMAGE) {
            if (listener != null) {
                // Elements are looked up by grid position, not by an index within the section. For
                // positions 22 to 25 the listener is asked for elements 22 to 25.
                ElementVo vo = listener.getElementAt(holder.getAdapterPosition());
                if (vo != null) {
                    String url = vo.getImageVA();
                    ImageViewHolder viewHolder = (ImageViewHolder) holder;
                    ImageLoader.loadWithSize(url, viewHolder.image, requestOptions);
                }
            }
        } else if (itemViewType == VIEW_TYPE_IMAGE_CAPTION) {
            if (listener != null) {
                ElementVo vo = listener.getElementAt(holder.getAdapterPosition());
                if (vo != null) {
                    String url = vo.getImageVA();
                    ImageCaptionViewHolder viewHolder = (ImageCaptionViewHolder) holder;
                    ImageLoader.loadWithSize(url, viewHolder.image, requestOptions);
                    // The caption is hidden rather than left alone when the description is null or
                    // empty, so a recycled holder does not keep text from another cell.
                    if (!TextUtils.isEmpty(vo.getImgDesA())) {
                        viewHolder.caption.setVisibility(View.VISIBLE);
                        viewHolder.caption.setText(vo.getImgDesA());
                    } else {
                        viewHolder.caption.setVisibility(View.GONE);
                    }
                }
            }
        } else if (itemViewType == VIEW_TYPE_IMAGE_TEXT) {
            // Type-4 cells draw from three sources: positions 1 to 4 from listener elements, 13 to
            // 20 from the stored response, and all others (27 to 34, 36 to 43, 45 to 52) from the
            // listener's MV resources.
            if (position >= 1 && position <= 4) {
                if (listener != null) {
                    ElementVo vo = listener.getElementAt(holder.getAdapterPosition());
                    if (vo != null) {
                        String url = vo.getImageVA();
                        ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
                        ImageLoader.loadWithSize(url, viewHolder.image, requestOptions);
                        if (!TextUtils.isEmpty(vo.getImgDesA())) {
                            viewHolder.text.setVisibility(View.VISIBLE);
                            viewHolder.text.setText(vo.getImgDesA());
                        } else {
                            viewHolder.text.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (position >= 13 && position <= 20) {
                // For example, position 15 shows response row 2. With fewer rows, the card is
                // cleared and the method returns.
                int index = position - 13;
                if (response == null || response.getPb().getDataList().size() <= index) {
                    ImageTextViewHolder emptyHolder = (ImageTextViewHolder) holder;
                    // Clearing cancels any pending Glide load into this view, so a late result
                    // cannot replace the default image set on the next line.
                    Glide.with(emptyHolder.image).clear(emptyHolder.image);
                    emptyHolder.image.setImageResource(R.mipmap.img_default);
                    emptyHolder.text.setVisibility(View.GONE);
                    return;
                }
                // Here the image and name come from a ResVo in the response, not from an
                // ElementVo, so getImage and getName are used instead of getImageVA and
                // getImgDesA.
                ResVo vo = response.getPb().getDataList().get(index);
                if (vo != null) {
                    String url = vo.getImage();
                    ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
                    ImageLoader.loadWithSize(url, viewHolder.image, requestOptions);
                    // The text reads name, a hyphen, then artist name. It shows only when the name
                    // is non-empty, whatever the artist name holds.
                    if (!TextUtils.isEmpty(vo.getName())) {
                        viewHolder.text.setVisibility(View.VISIBLE);
                        viewHolder.text.setText(vo.getName() + '-' + vo.getArtistName());
                    } else {
                        viewHolder.text.setVisibility(View.GONE);
                    }
                }
            } else {
                if (listener != null) {
                    // getMvResVo also takes the grid position, for example 30, not an index within
                    // its section.
                    ResVo vo = listener.getMvResVo(position);
                    if (vo != null) {
                        String url = vo.getImage();
                        ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
                        ImageLoader.loadWithSize(url, viewHolder.image, requestOptions);
                        if (!TextUtils.isEmpty(vo.getName())) {
                            viewHolder.text.setVisibility(View.VISIBLE);
                            viewHolder.text.setText(vo.getName() + '-' + vo.getArtistName());
                        } else {
                            viewHolder.text.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_text);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }

    static class ImageTextViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ImageTextViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            text = itemView.findViewById(R.id.sctv_text);
        }
    }

    /**
     * Uses the same view ids as ImageTextViewHolder; the two differ in the layout inflated for
     * them in onCreateViewHolder.
     */
    static class ImageCaptionViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView caption;

        ImageCaptionViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            caption = itemView.findViewById(R.id.sctv_text);
        }
    }

    /**
     * Sets fixed headings for positions 0, 5, 12 and 21. Positions 26, 35 and 44 prefer the
     * listener's first, second and third tag titles, and fall back to fixed text when the
     * listener, the tag or its title is missing or empty. Any other position leaves the text as it
     * was.
     */
    private void bindTitle(TitleViewHolder holder, int adapterPosition) {
        if (adapterPosition == 0) {
            holder.title.setText("每周音乐福利社");
        } else if (adapterPosition == 5) {
            holder.title.setText("精选推荐|最新最棒的都在这");
        } else if (adapterPosition == 12) {
            holder.title.setText("猜你喜欢|总有一个是你喜欢");
        } else if (adapterPosition == 21) {
            holder.title.setText("编辑推荐|Pick最火的音乐专题");
        } else if (adapterPosition == 26) {
            if (listener != null && listener.firstTag != null && !TextUtils.isEmpty(listener.firstTag.getTitle())) {
                holder.title.setText(listener.firstTag.getTitle());
            } else {
                holder.title.setText("流行速递|最IN的时尚音乐");
            }
        } else if (adapterPosition == 35) {
            if (listener != null && listener.secondTag != null && !TextUtils.isEmpty(listener.secondTag.getTitle())) {
                holder.title.setText(listener.secondTag.getTitle());
            } else {
                holder.title.setText("童之声|最清澈可人的声音");
            }
        } else if (adapterPosition == 44) {
            if (listener != null && listener.thirdTag != null && !TextUtils.isEmpty(listener.thirdTag.getTitle())) {
                holder.title.setText(listener.thirdTag.getTitle());
            } else {
                holder.title.setText("岁月留声|最值得回忆的过去");
            }
        }
    }

    /**
     * Rebinds in place only the cells that currently have a view holder. Positions without one get
     * null from findViewHolderForAdapterPosition and are bound later through onBindViewHolder. For
     * example, startPosition 13 and count 8 refreshes cells 13 to 20 after setResponse. A count of
     * zero or less does nothing.
     */
    public void rebindRange(RecyclerView recyclerView, int startPosition, int count) {
        for (int i = 0; i < count; i++) {
            int position = startPosition + i;
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                bindItem(holder, position);
            }
        }
    }
}
