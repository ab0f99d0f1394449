/*
 * Contract a menu-bar host implements so the bar's Back key can hide it.
 */
package dr.com.iptv.lib_menu_bar;

public interface AppView {

    public void show();
    public void hide();

}
