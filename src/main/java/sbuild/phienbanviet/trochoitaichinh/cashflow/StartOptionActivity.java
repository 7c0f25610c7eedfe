/*
 * Runs the start screen: it animates the logo, preloads an interstitial ad, and handles four
 * buttons. Start goes straight to MainActivity when the "record" preferences mark a saved game.
 * Otherwise it counts starts in the "Ad" preferences and opens CareerDialog, sometimes showing the
 * loaded ad first; in that case the ad's close callback opens the dialog. The other buttons open a
 * web link, show a not-ready notice, or show a thank-you message.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class StartOptionActivity extends AppCompatActivity {
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_vote)
    Button btnVote;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.btn_donate)
    Button btnDonate;
    @BindView(R.id.tv_for_use)
    TextView tvForUse;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    private Animation animation;
    private SharedPreferences recordPrefs,adPrefs;

    private int startCount;
    private Boolean isSaved;
    private InterstitialAd interstitialAd;

    private CareerDialog careerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_option);
        // Called after setContentView so the views exist. StartOptionActivity_ViewBinding fills
        // the annotated fields and routes the button clicks.
        ButterKnife.bind(this);
        recordPrefs = getSharedPreferences("record",MODE_PRIVATE);
        adPrefs=getSharedPreferences("Ad",MODE_PRIVATE);
        //logo animation
        animation = AnimationUtils.loadAnimation(this,R.anim.trans);
        ivLogo.startAnimation(animation);
        // One Animation instance drives both views.
        tvForUse.startAnimation(animation);
        //AD
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.pop_ad_id));
        // When the player closes the ad, a fresh ad is requested and the career dialog opens. This
        // is the only path to CareerDialog on a turn where the ad was shown.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                requestAd();
                showCareerDialog();
            }
        });
        // Loading starts early so that isLoaded can already be true when Start is tapped.
        requestAd();

    }

    private void requestAd() {
        // The two ids are registered as test devices on the request before it is loaded into the
        // one interstitial.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("13432DFBDB1723D384347F8BC044A1AF").build();
        interstitialAd.loadAd(adRequest);
    }

    @OnClick({R.id.btn_vote, R.id.btn_record, R.id.btn_donate, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vote:
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=sbuild.phienbanviet.trochoitaichinh.cashflow"));
                startActivity(intent);
                break;
            case R.id.btn_record:
                Toast.makeText(StartOptionActivity.this,"Chức năng bảng xếp hạng này đang được xây dựng",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_donate:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("THANK YOU").setMessage("Cảm ơn bạn đã ủng hộ sử dụng ứng dụng Cashflow dành cho người Việt. Hiện tại do vì vấn đề nhân sự và tài chính, chúng tôi đang cần sự cộng tác của các bạn là designer hoặc operator có đam mê về Cashflow để phát triển và vận hành ứng dụng này. Liên hệ contact@mail.example để trao đổi thêm.");
                dialog.create().show();
                break;
            case R.id.btn_start:
                isSaved = recordPrefs.getBoolean("isSave",false);
                // A saved game skips both the ad and the start counter.
                if(isSaved){
                    startActivity(new Intent(StartOptionActivity.this,MainActivity.class));
                }else{
                    // The count is read before it is incremented, so the presses store 0, 1, 2, 3
                    // and so on. The ad can first appear on the fourth unsaved start, where the
                    // stored count is 3.
                    startCount = adPrefs.getInt("timeStart",0);
                    // show the interstitial on every third start
                    if(interstitialAd.isLoaded() && startCount%3==0 && startCount!=0){
                        interstitialAd.show();
                    }else{
                        showCareerDialog();
                    }
                    // The counter also advances when the ad was due but not loaded, so that turn's
                    // ad is skipped, not postponed.
                    startCount++;
                    SharedPreferences.Editor edit = adPrefs.edit();
                    edit.putInt("timeStart",startCount);
                    edit.apply();
                }
                break;
        }
    }


    /**
     * Each call shows a new cancelable CareerDialog through the support fragment manager.
     */
    private void showCareerDialog() {
        careerDialog = new CareerDialog(StartOptionActivity.this);
        careerDialog.setCancelable(true);
        careerDialog.show(getSupportFragmentManager(),"zxy");
    }

}
