/*
 * Shows a guide image whose picture depends on which of two buttons has focus: focus on micButton
 * shows one background and focus on noMicButton shows the other. The activity registers itself as
 * a global focus listener in onCreate and removes itself in onDestroy, so the image follows D-pad
 * focus while the activity lives.
 */
package com.brivetor.libksong.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libksong.R;

public class KuroKConnectActivity extends BaseActivity {

    private ImageView imageView ;
    private Button micButton;
    private Button noMicButton;
    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klk_connect);
        init();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        initViews();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_img);
        micButton = (Button) findViewById(R.id.iv_mic);
        noMicButton = (Button) findViewById(R.id.iv_nomic);
    }

    /**
     * Applies the same button-to-image mapping as the focus handler, matching buttons by view
     * identity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==micButton){
                imageView.setImageResource(R.mipmap.img_kboot_bg1);
            }else if(v==noMicButton){
                imageView.setImageResource(R.mipmap.img_kboot_bg2);
            }
        }
    };

    /**
     * When focus leaves the window (null) or lands on any other view, the current image stays as
     * it is.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus != null) {
            if(newFocus == micButton){
                imageView.setImageResource(R.mipmap.img_kboot_bg1);
            }else if(newFocus==noMicButton){
                imageView.setImageResource(R.mipmap.img_kboot_bg2);
            }
        }
    }
}
