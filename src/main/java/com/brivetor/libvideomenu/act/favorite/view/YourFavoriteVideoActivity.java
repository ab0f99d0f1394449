/*
 * Test screen whose three buttons drive a collapsing app bar through focus changes, opened with
 * start() from any Context. Any focus change on the second button hides the first button and
 * collapses the bar, and any focus change on the third shows it and expands the bar. hasFocus is
 * ignored, so losing focus has the same effect as gaining it.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.brivetor.libvideomenu.R;

public class YourFavoriteVideoActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, YourFavoriteVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_favorite_test);
        initViews();
    }

    protected void initViews() {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        final Button b1 = findViewById(R.id.bt_1);
        final Button b2 = findViewById(R.id.bt_2);
        final Button b3 = findViewById(R.id.bt_3);

        b2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                b1.setVisibility(View.GONE);
                appBarLayout.setExpanded(false);
            }
        });
        b3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                b1.setVisibility(View.VISIBLE);
                appBarLayout.setExpanded(true);
            }
        });
    }
}
