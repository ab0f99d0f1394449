/*
 * Puts the same width_10 margin on all four sides of each search-result item, read from resources
 * on every call.
 */
package app.search.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.lxyy.R;

class ResultItemDecoration extends RecyclerView.ItemDecoration {

	final SearchSongFragment owner;

	ResultItemDecoration(SearchSongFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = (int) owner.getResources().getDimension(R.dimen.width_10);
		outRect.top = (int) owner.getResources().getDimension(R.dimen.width_10);
		outRect.right = (int) owner.getResources().getDimension(R.dimen.width_10);
		outRect.bottom = (int) owner.getResources().getDimension(R.dimen.width_10);
	}
}
