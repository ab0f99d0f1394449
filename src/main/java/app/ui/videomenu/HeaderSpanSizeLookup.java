/*
 * Span sizes for the two-span horizontal menu grid: the header takes a full column and every other
 * tile one cell.
 */
package app.ui.videomenu;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final VideoMenuFragment fragment;

    HeaderSpanSizeLookup(VideoMenuFragment videoMenuFragment)
    {
        super();
        fragment = videoMenuFragment;
    }

    // the first item spans both rows
    @Override
    public int getSpanSize(int i)
    {
        return i != 0 ? 1 : 2;
    }
}
