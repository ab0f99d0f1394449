/*
 * Keeps a list of ArtistVo items and binds them to SmiliaryArtistViewHolder cells inflated from
 * item_artist_info. resetData replaces the list and treats null as empty, while addData appends
 * and reports only the new range. Each bind marks the holder as not recyclable. It also sets a key
 * listener on the image that tells the OnArtistItemKeyListener of up presses at adapter position
 * 12 or later.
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
import tv.prisazo.cn.artistinfo.viewholder.SmiliaryArtistViewHolder;

public class SimilaryArtistAdapter extends RecyclerView.Adapter<SmiliaryArtistViewHolder> {
    private final List<ArtistVo> mList = new ArrayList<>();
    private OnArtistItemKeyListener mOnArtistItemKeyListener;

    public void addData(List<ArtistVo> list) {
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
    public void onBindViewHolder(@NonNull SmiliaryArtistViewHolder holder, int position) {
        // This keeps RecyclerView from putting the holder into its recycled pool, so a bound row
        // is not reused for another position.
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
    public SmiliaryArtistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_info, parent, false);
        return new SmiliaryArtistViewHolder(view);
    }

    public interface OnArtistItemKeyListener {
        void onPressUp();
    }
}
