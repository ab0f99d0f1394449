/*
 * Hosts a SimilarityArtFragment built from the "value" string extra of the launching intent,
 * placed into the frame_container view of its layout. onCreate sets the layout first, then init
 * reads the extra into mValue, opens one transaction on the support fragment manager and has
 * addFragment add and commit the fragment.
 */
package tv.prisazo.cn.artistinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.brivetor.libmain.R;

import tv.prisazo.cn.artistinfo.fragment.SimilarityArtFragment;

public class FragmentActivity extends AppCompatActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private String mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_artist_fragment);
        init();
    }

    protected void init() {
        getIntentParams();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        addFragment();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        mValue = intent.getStringExtra("value");
    }

    public void addFragment() {
        // Needs init to have run first, so that mValue and fragmentTransaction are set; if the
        // intent has no "value" extra, null reaches start.
        SimilarityArtFragment fragment = SimilarityArtFragment.start(mValue);
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }
}
