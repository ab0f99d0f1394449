package app.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks of BaseRecyclerAdapter rows.
 */
public interface ItemDataSource {

    /**
     * Receives the events of a row's root view. position is the holder's adapter position when the
     * event happens.
     */
    interface ItemEventListener {

        void onItemFocusChange(View view, boolean hasFocus, int position);

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long click.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Called after onItemFocusChange when the row gains focus.
         */
        void onItemSelected(View view, RecyclerView.ViewHolder holder, int position);
    }
}
