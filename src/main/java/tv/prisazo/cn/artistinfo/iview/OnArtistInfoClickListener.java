/*
 * Reports a click with the item position, its ArtistVo and the clicked View.
 */
package tv.prisazo.cn.artistinfo.iview;

import android.view.View;

import tv.prisazo.cn.artistinfo.entity.ArtistVo;

public interface OnArtistInfoClickListener {
    void onClick(int position, ArtistVo artistVo, View view);
}
