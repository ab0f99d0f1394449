/*
 * Runnable that, when run, asks the stored grid to focus the item at the stored adapter position;
 * setDelayDefaultSelect posts it with a delay.
 */
package com.brivetor.libvideomenu.act.favorite.view;

class DefaultSelectTask implements Runnable {

    final MyPrisazoVerticalGridView view;
    final int position;

    DefaultSelectTask(MyPrisazoVerticalGridView view,int position){
        this.view=view;
        this.position=position;
    }

    @Override
    public void run() {
        view.setDefaultSelect(position);
    }
}
