/*
 * Argument-free failure callback, which ArtistResListFragment fires on errors and on an empty
 * first page.
 */
package tv.prisazo.cn.artistinfo.iview;

public interface OnLoadDataFailedListener {

    void onFailed();
}
