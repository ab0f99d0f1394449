/*
 * Runnable that asks the given grid to focus the item at a fixed adapter position when run;
 * setDelayDefaultSelect posts it with a delay.
 */
package com.brivetor.libmain.lxyyhome.view;

class DelayedDefaultSelect implements Runnable {
    final LxyyFirstGridView gridView;
    final int position;

    DelayedDefaultSelect(LxyyFirstGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public void run() {
        this.gridView.setDefaultSelect(position);
    }
}
