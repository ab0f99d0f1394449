/*
 * Feeds an AdapterView rows of text taken from ElementVo descriptions, splitting each at its first
 * "+" into a main part and a second part. The first and last rows get rounded-corner backgrounds.
 * Rows are recycled through a holder kept in the view tag, and four rows are reported when no
 * items are present.
 */
package com.brivetor.libmain.lxyyhome.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.lxyy.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    List<ElementVo> items;

    public TextListAdapter() {
    }


    public void setItems(List<ElementVo> items) {
        // A null list is ignored, so the previous items remain.
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // An empty or missing list still reports four rows, which bind with no text but still get
        // top, middle and bottom backgrounds.
        int size = items != null ? items.size() : 0;
        return size > 0 ? size : 4;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; binding reads the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextPairHolder h;
        View v = convertView;

        // The holder is created once per inflated view and stored in its tag, so recycled views
        // skip the findViewById lookups.
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.item_list_home_first_text, null);

            h = new TextPairHolder();
            h.text = (TextView) v.findViewById(R.id.tv_text);
            h.subText = (TextView) v.findViewById(R.id.tv_text_2);

            v.setTag(h);

        } else {
            h = (TextPairHolder) v.getTag();
        }


        if (items != null && items.size() > position) {
            ElementVo el = items.get(position);
            if (el != null) {

                String text = el.getImgDesA();
                // "Song+Artist" gives start 4, left "Song" and right "Artist". For "Song+",
                // start+1 equals the length, so no right part is set.
                if (!TextUtils.isEmpty(text) && text.contains("+")) {
                    int start = text.indexOf("+");

                    String left = text.substring(0, start);
                    h.text.setText(left);
                    if (start + 1 < text.length()) {
                        String right = text.substring(start + 1, text.length());
                        h.subText.setText(right);
                    }

                } else {
                    h.text.setText(text);
                }
            }
        }

        h.subText.setVisibility(View.GONE);

        // The position 0 check comes first, so a single-item list gets the top-corner background.
        if (position == 0) {
            v.setBackgroundResource(R.drawable.shape_top_corner_black_1);
        } else if (position == getCount() - 1) {
            v.setBackgroundResource(R.drawable.shape_bottom_corner_black_1);
        } else {
            v.setBackgroundResource(R.drawable.shape_rectangle_black);
        }

        return v;
    }

    static class TextPairHolder {
        TextView text;
        TextView subText;
    }
}
