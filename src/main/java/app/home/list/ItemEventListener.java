/*
 * Callbacks the home list adapters raise. The type argument names the sender: 1
 * CategoryListAdapter, 2 TodayRecommendAdapter, 3 AlbumAdapter, and TemplateAdapter passes its
 * constructor value.
 */
package app.home.list;

import android.view.View;

import com.dr.iptv.msg.vo.ElementVo;

public interface ItemEventListener {
    void onItemFocus(int type, View item, boolean focus, int position);

    void onItemOpen(int type, String value, String valueType, int position, int size);

    void onElementClick(ElementVo vo, int position);

    void onElementSelect(ElementVo vo, int position);

    void onElementPlay(ElementVo vo, int position);
}
