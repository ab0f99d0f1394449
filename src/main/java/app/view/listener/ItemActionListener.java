/*
 * Reports an integer action code on a ResVo item together with the view that held focus.
 */
package app.view.listener;

import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

public interface ItemActionListener {
    void onItemAction(int action, ResVo resVo, View focusedView);
}
