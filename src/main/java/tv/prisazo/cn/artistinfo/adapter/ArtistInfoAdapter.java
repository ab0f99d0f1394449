/*
 * Keeps a list of ArtistVo items and binds each one to an ArtistInfoViewHolder inflated from
 * item_artist_info. resetData replaces the whole list, while addData appends and reports only the
 * new range. When the up key is pressed on a row's image at adapter position 12 or later, the
 * registered OnArtistItemKeyListener is told.
 */
package tv.prisazo.cn.artistinfo.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.artistinfo.entity.ArtistVo;
import tv.prisazo.cn.artistinfo.viewholder.ArtistInfoViewHolder;

public class ArtistInfoAdapter extends RecyclerView.Adapter<ArtistInfoViewHolder> {
    private final List<ArtistVo> mList = new ArrayList<>();
    private OnArtistItemKeyListener mOnArtistItemKeyListener;

    public void addData(List<ArtistVo> list) {
        // start + 1 equals the old size. With 5 items and 3 added, the insertion is reported at 5
        // for 3 items. Unlike resetData, this method does not accept a null list.
        int start = mList.size() - 1;
        mList.addAll(list);
        notifyItemRangeInserted(start + 1, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void resetData(List<ArtistVo> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnArtistItemKeyListener(OnArtistItemKeyListener listener) {
        mOnArtistItemKeyListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistInfoViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        holder.bind(mList.get(position), position);
        holder.getImageView().setOnKeyListener((v, keyCode, event) -> {
            //如果是第二屏的第一排不能跳转到上面
            if (holder.getAdapterPosition() > 11 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (mOnArtistItemKeyListener != null) {
                    mOnArtistItemKeyListener.onPressUp();
                }
            }
            return false;
        });
    }

    @NonNull
    @Override
    public ArtistInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_info, parent, false);
        return new ArtistInfoViewHolder(view);
    }

    public interface OnArtistItemKeyListener {
        void onPressUp();
    }
}
