/*
 * Forwards a focus change to the BaseHomeAdapter together with the row, the column and the two
 * text views fixed at construction, so a single adapter method handles focus for every grid cell.
 */
package com.brivetor.libmain.lxyyhome.adapter;

import android.view.View;
import android.widget.TextView;

public final class GridFocusListener implements View.OnFocusChangeListener{

    private final BaseHomeAdapter adapter;
    private final int row;
    private final int column;
    private final TextView nameView;
    private final TextView infoView;

    public GridFocusListener(BaseHomeAdapter listener, int rowIndex, int columnIndex, TextView nameView, TextView infoView) {
        adapter = listener;
        row = rowIndex;
        column = columnIndex;
        this.nameView = nameView;
        this.infoView = infoView;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        adapter.onItemFocusChanged(row, column, nameView, infoView, itemView, hasFocus);
    }
}
