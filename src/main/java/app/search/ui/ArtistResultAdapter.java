/*
 * Binds one artist search result per row: the name goes into the first text view, with the first
 * occurrence of the search text colored when it is found, and the second text view shows a string
 * resource followed by the result's count. The match state is kept in fields of the owning
 * SearchSongFragment2 (pattern, matchers, spans and two highlight flags), not in locals. Each bind
 * overwrites whatever the previous row left there. The flags are reset at the start of every bind,
 * so they describe only the row being bound.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

class ArtistResultAdapter extends BaseRecyclerAdapter<SearchResVo> {
    /**
     * Owning fragment; its fields hold the shared match state and its resources supply the count
     * prefix.
     */
    final SearchSongFragment2 panel;

    ArtistResultAdapter(SearchSongFragment2 panel, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.panel = panel;
    }

    @Override // app.ui.adapter.recycler.BaseRecyclerAdapter
    protected void bindItem(ItemViewHolder itemViewHolder, SearchResVo searchResVo, int position, List<Object> payloads) {
        searchResVo.getType();
        TextView textView = (TextView) itemViewHolder.getView(R.id.text_view_1);
        TextView textView2 = (TextView) itemViewHolder.getView(R.id.text_view_2);
        ImageView imageView = (ImageView) itemViewHolder.getView(R.id.image_view_1);
        ImageView imageView2 = (ImageView) itemViewHolder.getView(R.id.image_view_2);
        String name = searchResVo.getName();
        String artistName = searchResVo.getArtistName();
        String high = searchResVo.getHigh();
        // Both flags are cleared before any matching, so with empty search text or no match the
        // plain name is shown further down.
        this.panel.highlighted = false;
        this.panel.artistHighlighted = false;
        if (!TextUtils.isEmpty(high)) {
            // The search text is quoted before it is compiled, so it always matches literally.
            // trim() runs only when the text ends in a space, and it also strips leading spaces.
            // "ab " becomes "ab".
            if (high.endsWith(" ")) {
                high = high.trim();
            }
            //渲染高亮
            try {
                // If compiling fails, keywordPattern is cleared so no earlier row's pattern is used.
                this.panel.keywordPattern = Pattern.compile(Pattern.quote(high));
            } catch (PatternSyntaxException e) {
                this.panel.keywordPattern = null;
            }
            if (this.panel.keywordPattern != null) {
                if (!TextUtils.isEmpty(name)) {
                    this.panel.resSpan = new SpannableString(name);
                    this.panel.keywordMatcher = this.panel.keywordPattern.matcher(name);
                    // find() is called once, so only the first occurrence is colored: searching
                    // "ab" in "abcab" colors start 0 to end 2 and leaves the second "ab" plain.
                    if (this.panel.keywordMatcher != null && this.panel.keywordMatcher.find()) {
                        int start = this.panel.keywordMatcher.start();
                        int end = this.panel.keywordMatcher.end();
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range
                        // from taking the color.
                        this.panel.resSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00e4ff")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.panel.highlighted = true;
                    }
                }
                //歌手
                if (!TextUtils.isEmpty(artistName)) {
                    this.panel.artistSpan = new SpannableString(artistName);
                    this.panel.spanMatcher = this.panel.keywordPattern.matcher(artistName);
                    if (this.panel.spanMatcher != null && this.panel.spanMatcher.find()) {
                        int spanstart = this.panel.spanMatcher.start();
                        int spanend = this.panel.spanMatcher.end();
                        this.panel.artistSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00e4ff")), spanstart, spanend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.panel.artistHighlighted = true;
                    }
                }
            }
        }
        // The flag, not the span, decides what is shown, because resSpan may still hold an earlier
        // row's span when this row's name did not match.
        if (this.panel.highlighted) {
            textView.setText(this.panel.resSpan);
        } else {
            textView.setText(name);
        }
        imageView.setImageResource(R.mipmap.img_artist);
        imageView2.setVisibility(View.VISIBLE);
        // The count is appended as its string form after the resource text.
        textView2.setText(this.panel.getResources().getString(R.string.one_number) + searchResVo.getCount());
        imageView2.setImageResource(R.mipmap.img_res_number);
    }
}
