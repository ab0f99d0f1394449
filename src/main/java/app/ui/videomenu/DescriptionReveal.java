/*
 * Delayed task that MenuAdapter posts on a tile's text view; it fills the view with the element's
 * description and shows it.
 */
package app.ui.videomenu;

import android.view.View;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ElementVo;

class DescriptionReveal implements Runnable
{

    DescriptionReveal(MenuAdapter menuadapter, TextView textview, ElementVo elementvo)
    {
        super();
        adapter = menuadapter;
        textView = textview;
        element = elementvo;
    }

    @Override
    public void run()
    {
        textView.setText(element.getImgDesA());
        textView.setVisibility(View.VISIBLE);
        // Drops any further queued copies of this same task from the view.
        textView.removeCallbacks(this);
    }

    final MenuAdapter adapter;
    final TextView textView;
    final ElementVo element;
}
