/*
 * Clears Glide's load on each recycled view in MvListFragment's list, using the fragment's
 * context, so a reused row does not get a late image from an earlier item.
 */
package app.fragment2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

class RecycleListener implements RecyclerView.RecyclerListener {
    final MvListFragment owner;

    RecycleListener(MvListFragment v) {
        this.owner = v;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Glide.with(owner.context).clear(holder.itemView);
    }
}
