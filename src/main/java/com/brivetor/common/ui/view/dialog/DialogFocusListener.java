package com.brivetor.common.ui.view.dialog;

import android.view.View;

import com.brivetor.common.util.ImageLoader;

/**
 * Swaps the positive button's image on focus change. It passes focusedText to ImageLoader.loadUrl
 * when the button is focused and unfocusedText when it is not, both read from the builder.
 */
class DialogFocusListener implements View.OnFocusChangeListener {
    final OperationDialog.Builder builder;

    DialogFocusListener(OperationDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            ImageLoader.loadUrl(builder.focusedText,builder.positiveButton,false);
        }else{
            ImageLoader.loadUrl(builder.unfocusedText,builder.positiveButton,false);
        }
    }
}
