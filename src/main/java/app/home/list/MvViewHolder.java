/*
 * Holds the views of one MV grid item and manages its focus. setFocusNeighbors gives the leftmost
 * and rightmost items of a four-wide row a random view id and points left or right focus at the
 * item itself, so D-pad presses at a row edge keep focus in place. setFocused passes focus state
 * to both scrolling text views.
 */
package app.home.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import java.util.Random;

/**
 * MV item的ViewHolder
 */
public class MvViewHolder extends RecyclerView.ViewHolder {

    private ImageView coverImage;
    private ScrollTextView artistView;
    private ScrollTextView titleView;
    private View focusLayout;
    private ImageView karaokeIcon;


    /**
     * Views are looked up once here. The focus layout keeps its field reference even after
     * setFocusNeighbors changes its id.
     */
    public MvViewHolder(View view) {
        super(view);
        coverImage = (ImageView) view.findViewById(R.id.iv_mv_cover);
        titleView = (ScrollTextView) view.findViewById(R.id.tv_mv_title);
        artistView = (ScrollTextView) view.findViewById(R.id.tv_mv_artist);
        focusLayout = view.findViewById(R.id.gfl_mv);
        karaokeIcon = (ImageView) view.findViewById(R.id.iv_klaok);
    }

    /**
     * 生成指定范围内的随机数
     */
    private int randomIdInRange(int start, int end) {
        // Returns a value in [start, end), for example 1000000 to 1999999 for (1000000, 2000000).
        // When end is not greater than start, the result is 0.
        if (end > start) {
            Random rand = new Random();
            return (rand.nextInt(end - start) + start);
        }
        return 0;
    }

    public ImageView getImageView() {
        return coverImage;
    }

    public ImageView getKaraOkIv() {
        return karaokeIcon;
    }

    public ScrollTextView getNameTv() {
        return artistView;
    }

    public TextView getTextView() {
        return titleView;
    }

    public View getFocusLayout() {
        return focusLayout;
    }


    /**
     * 设置前后左右相邻View，以保证focus不丢失
     *
     * @param position        adapter中的position
     * @param max             最大position
     * @param addFocusIdFlag  是否添加下一个焦点id
     */
    public void setFocusNeighbors(int position, int max, boolean addFocusIdFlag) {
        // Both neighbours are reset first because holders are recycled, so edge ids from an
        // earlier position must not carry over.
        focusLayout.setNextFocusRightId(View.NO_ID);
        focusLayout.setNextFocusLeftId(View.NO_ID);
        if (addFocusIdFlag) {
            // Assumes four columns: position 4 gives 0 (leftmost), and position 7 gives 3
            // (rightmost).
            int spanIndex = position % 4;
            if (spanIndex == 0) {//最左侧
                int id = randomIdInRange(1000000, 2000000);
                // The view takes the random id and left focus points at that same id, so pressing
                // left on the leftmost item stays on it.
                focusLayout.setId(id);
                focusLayout.setNextFocusLeftId(id);
            }
            if (spanIndex == 3 || position == max) {//最右侧
                // The last item counts as a right edge even when its row is short. If it is also
                // leftmost, for example position 8 with max 8, the id just set is reused so left
                // and right both point at the same view.
                int id = spanIndex == 0 ? focusLayout.getId() : randomIdInRange(1000000, 2000000);
                focusLayout.setId(id);
                focusLayout.setNextFocusRightId(id);
            }
        }
    }

    /**
     * 焦点变化处理
     */
    public void setFocused(boolean focused) {
        // Both text views get the same focus state so they can update together.
        if (this.artistView != null) {
            this.artistView.setMyFocus(focused);
        }
        if (this.titleView != null) {
            this.titleView.setMyFocus(focused);
        }
    }
}
