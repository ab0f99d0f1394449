/*
 * Routes clicks on the menu bar's five buttons to the owning AppTitleBottomView's current
 * MenuCallback, chosen by view id.
 */
package dr.com.iptv.lib_menu_bar;

import com.brivetor.lxyy.R;

class MenuClickListener implements android.view.View.OnClickListener {
    final AppTitleBottomView view;

    MenuClickListener(AppTitleBottomView appTitleBottomView) {

        this.view = appTitleBottomView;
    }

    @Override
    public void onClick(android.view.View v) {
        // The callback is read on each click, so one set after the buttons were connected still
        // receives clicks; with none set, or with an unknown id, nothing happens.
        if (view.menuListener != null) {
            int id = v.getId();
            if (id == R.id.button_1) {
                view.menuListener.onButton1Click();
            } else if (id == R.id.button_2) {
                view.menuListener.onButton2Click();
            } else if (id == R.id.button_3) {
                view.menuListener.onButton3Click();
            } else if (id == R.id.button_4) {
                view.menuListener.onButton4Click();
            } else if (id == R.id.button_5) {
                view.menuListener.onButton5Click();
            }
        }
    }
}
