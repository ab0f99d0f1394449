/*
 * Adds a fixed bottom gap under every RecyclerView item, sized from the height_32 dimension read
 * once in the constructor; no other offset is set.
 */
package tv.prisazo.cn.artistinfo.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

public class ArtistInfoDivider extends RecyclerView.ItemDecoration {
    private float VERTICAL_SPACE;
    private float HORIZONTAL_SPACE;

    public ArtistInfoDivider(Context context) {
        VERTICAL_SPACE = context.getResources().getDimension(R.dimen.height_32);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast drops any fraction, e.g. 42.7 pixels becomes 42.
        outRect.bottom = (int) VERTICAL_SPACE;//每个Item底部固定高度的空白
    }
}
