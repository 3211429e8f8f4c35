package com.welrora;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixletro.CountdownView;
import com.xd.xxdwyy.vivo.R;

import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import ad.bridge.AdHost;
import ad.bridge.AdManager;
import ad.bridge.NativeAdBridge;
import ad.model.AdSlotConfig;
import ad.nativeview.NativeAdView;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NativeAdActivity extends Activity {

    public static final String TAG = NativeAdActivity.class.getSimpleName();
    public int adId;
    public NativeAdView adManager;
    public AdSlotConfig adData;

    public LinearLayout adContainer;
    public LinearLayout contentContainer;
    public CountdownView countdownProgress;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog2.logDebugTraced(TAG, StringDecoder.decode(new byte[]{}, 243));
        setContentView(R.layout.h_4);

        adId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 67), -1);
        if (adId == -1) {
            AppLog2.logDebugTraced(TAG, StringDecryptor.decryptString(new byte[]{}, 62));
            finish();
            return;
        }

        adData = (AdSlotConfig) NativeAdBridge.getInstance().getNativeData(adId);

        adManager = new NativeAdView(this, adData);

        adContainer = findViewById(R.id.ad_container);
        contentContainer = findViewById(R.id.vgd);
        countdownProgress = findViewById(R.id.u79);
        closeButton = findViewById(R.id.b62);

        adManager.setAdHost(new AdHost() {
            @Override
            public void addADView(View view, String cmcName) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if(layoutParams == null){
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layoutParams);
                adContainer.removeAllViews();
                adContainer.addView(view);

                contentContainer.removeAllViews();
                contentContainer.addView(adManager.getContentLayout());
            }

            @Override
            public Activity getActivity() {
                return NativeAdActivity.this;
            }
        });

        startCountdown();
    }

    public final void startCountdown() {

        // 15秒后显示关闭按钮并隐藏倒计时
        ThreadUtils2.postDelayed3(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownProgress.setVisibility(View.GONE);
            }
        }, 15000);

        countdownProgress.setVisibility(View.VISIBLE);
        countdownProgress.post(new Runnable() {
            @Override
            public void run() {

                countdownProgress.setDuration(15000);
                countdownProgress.startCountdown(15);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(adManager != null){
                        adManager.onAdShown();
                        AdManager.getInstance().getAd(adId).release();
                        adManager = null;
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
