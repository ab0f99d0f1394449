/*
 * Handles a click on a menu tile. It writes the element's type, value and bound position into the
 * activity's click-record bean and sends the click log. It then navigates using the element's
 * type, value and resource type, in that order after the log.
 */
package app.ui.videomenu;

import android.view.View;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.bean.PageOnclickRecordBean;

class ItemClickListener implements View.OnClickListener   {

    ItemClickListener(MenuAdapter menuadapter, ElementVo elementvo, int i)
        {
                super();
            adapter = menuadapter;
            element = elementvo;
            // This is the adapter position at bind time. It stays current because MenuAdapter
            // attaches a new listener on every bind.
            position = i;
            }

        @Override
        public void onClick(View view)
        {
            PageOnclickRecordBean pageclickbean = adapter.fragment.activity.getPageOnclickRecordBean();
                pageclickbean.setType(element.getEleType());
                pageclickbean.setValue(element.getEleValue());
                pageclickbean.setPosition(position);

                adapter.fragment.activity.baseRecorder.sendClickLog(pageclickbean);

                adapter.fragment.activity.baseCommon.skipWithType(element.getEleType(), element.getEleValue(), element.getResType());

            }

    final MenuAdapter adapter;

    final ElementVo element;

    final int position;
}
