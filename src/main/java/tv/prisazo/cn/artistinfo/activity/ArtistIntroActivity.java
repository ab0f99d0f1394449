/*
 * Shows one artist's profile. start launches it with the artist code in the "value" extra;
 * onCreate hides every detail row, and getData posts that code to the artist info endpoint. A
 * response with the success code is passed to setArtistInfo, which loads the background image and
 * reveals only the rows whose field has text, each with its Chinese label.
 */
package tv.prisazo.cn.artistinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.net.HttpHelper;
import app.net.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.req.res.ArtistInfoRequest;
import com.dr.iptv.msg.res.res.ArtistInfoResponse;
import com.dr.iptv.msg.vo.ArtistVo;
import com.brivetor.common.util.blur.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.Okhttps_host;

public class ArtistIntroActivity extends AppCompatActivity {

    protected String TAG = ArtistIntroActivity.class.getSimpleName();

    /**
     * 背景
     */
    private ImageView mBgIv;
    /**
     * Detail rows: findView binds and hides them, and setArtistInfo reveals the ones it fills.
     */
    TextView tvArtistName;
    TextView tvFnName;
    TextView tvCnName;
    TextView tvAlias;
    TextView tvCountry;
    TextView tvBirthday;
    TextView tvNation;
    TextView tvStarSign;
    TextView tvAnimSign;
    TextView tvBirthplace;
    TextView tvOccup;
    TextView tvUnivers;
    TextView tvIbec;
    TextView tvRepresent;
    RelativeLayout rlContent;
    TextView tvDes;

    /**
     * 启动艺人简介页
     */
    public static void start(Context context,String code) {
        Intent intent = new Intent(context, ArtistIntroActivity.class);
        intent.putExtra("value",code);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    public void findView() {
        mBgIv = findViewById(R.id.iv_artist_intro_bg);
        tvArtistName = findViewById(R.id.tv_artist_name);
        tvFnName = findViewById(R.id.tv_fn_name);
        tvCnName = findViewById(R.id.tv_cn_name);
        tvAlias = findViewById(R.id.tv_alias);
        tvCountry = findViewById(R.id.tv_country);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvNation = findViewById(R.id.tv_nation);
        tvStarSign = findViewById(R.id.tv_star_sign);
        tvAnimSign = findViewById(R.id.tv_anim_sign);
        tvBirthplace = findViewById(R.id.tv_birthplace);
        tvOccup = findViewById(R.id.tv_occup);
        tvUnivers = findViewById(R.id.tv_univers);
        tvIbec = findViewById(R.id.tv_ibec);
        tvRepresent = findViewById(R.id.tv_represent);
        tvDes = findViewById(R.id.tv_des);

        tvFnName.setVisibility(View.GONE);
        tvCnName.setVisibility(View.GONE);
        tvAlias.setVisibility(View.GONE);
        tvCountry.setVisibility(View.GONE);
        tvBirthday.setVisibility(View.GONE);
        tvNation.setVisibility(View.GONE);
        tvStarSign.setVisibility(View.GONE);
        tvAnimSign.setVisibility(View.GONE);
        tvBirthplace.setVisibility(View.GONE);
        tvOccup.setVisibility(View.GONE);
        tvUnivers.setVisibility(View.GONE);
        tvIbec.setVisibility(View.GONE);
        tvRepresent.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
    }

    /**
     * Sends the intent's artist code to Host_rop plus "/res/artist/info" and parses the reply as
     * ArtistInfoResponse.
     */
    public void getData() {
        ArtistInfoRequest request = new ArtistInfoRequest();

        request.setArtistCode(getIntent().getStringExtra("value"));
        String url = Okhttps_host.Host_rop + "/res/artist/info";
        Logger.log(TAG, "getArtistInfo: ");
        HttpHelper.postData(this, url, "", request, new ResponseCallback<ArtistInfoResponse>(ArtistInfoResponse.class) {
            @Override
            public void onSuccess(ArtistInfoResponse response) {
                // Only this code is handled; any other leaves the rows as findView set them.
                if (response.getCode() == ConstantCode.code_success) {
                    ArtistVo artist = response.getArtist();
                    setArtistInfo(artist);

                }
            }
        },true);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_artist_intro);
        // Views are bound and rows hidden before the request starts, so setArtistInfo always finds
        // them ready.
        findView();
        getData();
    }

    /**
     * A null artist leaves the page as findView left it. Each field is handled on its own, and the
     * name replaces the layout's text only when it is present. A later call does not hide rows
     * that an earlier call revealed.
     */
    public void setArtistInfo(ArtistVo vo) {

        if (vo == null) {
            return;
        }

        if (!TextUtils.isEmpty(vo.getImage())) {
            String url = vo.getImage();
            // Paths that do not start with "http" are treated as relative and get the image host
            // prefix. Full URLs, http or https, are used unchanged.
            if (!url.startsWith("http")) {
                url = Okhttps_host.Host_img + vo.getImage();
            }

            ImageLoader.getInstance().load(this, url, mBgIv);
        }
        if (!TextUtils.isEmpty(vo.getName())) {
            tvArtistName.setText(vo.getName());
        }
        if (!TextUtils.isEmpty(vo.getFnName())) {
            tvFnName.setVisibility(View.VISIBLE);
            // Each row shows its label followed by the raw value; for example, a foreign name X
            // appears as "外文名：X".
            tvFnName.setText("外文名：" + vo.getFnName());
        }
        if (!TextUtils.isEmpty(vo.getCnName())) {
            tvCnName.setVisibility(View.VISIBLE);
            tvCnName.setText("中文名：" + vo.getCnName());
        }
        if (!TextUtils.isEmpty(vo.getAlias())) {
            tvAlias.setVisibility(View.VISIBLE);
            tvAlias.setText("别名：" + vo.getAlias());
        }
        if (!TextUtils.isEmpty(vo.getCountry())) {
            tvCountry.setVisibility(View.VISIBLE);
            tvCountry.setText("国籍：" + vo.getCountry());
        }
        if (!TextUtils.isEmpty(vo.getBirthday())) {
            tvBirthday.setVisibility(View.VISIBLE);
            tvBirthday.setText("生日：" + vo.getBirthday());
        }
        if (!TextUtils.isEmpty(vo.getNation())) {
            tvNation.setVisibility(View.VISIBLE);
            tvNation.setText("民族：" + vo.getNation());
        }
        if (!TextUtils.isEmpty(vo.getStarSgin())) {
            tvStarSign.setVisibility(View.VISIBLE);
            tvStarSign.setText("星座：" + vo.getStarSgin());
        }
        if (!TextUtils.isEmpty(vo.getOccup())) {
            tvOccup.setVisibility(View.VISIBLE);
            tvOccup.setText("职业：" + vo.getOccup());
        }
        if (!TextUtils.isEmpty(vo.getUnivers())) {
            tvUnivers.setVisibility(View.VISIBLE);
            tvUnivers.setText("毕业院校：" + vo.getUnivers());
        }

        if (!TextUtils.isEmpty(vo.getIbec())) {
            tvIbec.setVisibility(View.VISIBLE);
            tvIbec.setText("经济公司：" + vo.getIbec());
        }


        if (!TextUtils.isEmpty(vo.getRepresent())) {
            tvRepresent.setVisibility(View.VISIBLE);
            tvRepresent.setText("代表作品：" + vo.getRepresent());
        }
        if (!TextUtils.isEmpty(vo.getDes())) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText("简介：" + vo.getDes());
        }



    }
}
