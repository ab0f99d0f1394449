/*
 * Redraws the whole menu grid when a tile gains focus, so focus visuals refresh; losing focus does
 * nothing.
 */
package app.ui.videomenu;

import android.view.View;

class FocusInvalidateListener implements android.view.View.OnFocusChangeListener
{

    FocusInvalidateListener(MenuAdapter menuadapter)
    {
        super();
        adapter = menuadapter;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
            adapter.fragment.recyclerView.invalidate();
    }

    final MenuAdapter adapter;
}
