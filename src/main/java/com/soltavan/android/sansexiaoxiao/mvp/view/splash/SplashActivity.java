/*
 * Decides the launch path: if the agree-privacy flag is stored, the splash ad is requested at
 * once; otherwise a privacy dialog is shown, and only its agree action stores the flag and
 * requests the ad. The ad request waits for the init config update, then hands the container and a
 * listener to MediationManger. Load timeout, no-ad error and dismissal each lead to goMain, which
 * opens MainActivity and finishes this screen.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.splash;

import android.content.Intent;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.soltavan.android.sansexiaoxiao.Constant;
import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.MainActivity;
import com.soltavan.android.sansexiaoxiao.utils.SharedPreferencesUtil;
import com.soltavan.android.sansexiaoxiao.widget.PrivacyDialog;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.InitConfigService;

/**
 * Launcher: privacy consent on the first run, then the splash ad, then the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_splash;
    }

    @Override
    protected void initWidget() {
        // The default is false, so a first run or cleared preferences shows the dialog.
        if (SharedPreferencesUtil.getInstance(this).getBoolean(Constant.AGREE_PRIVACY, false)) {
            showSplashAd();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        privacyDialog.setOnClickAgreeListener(() -> {
            // The flag is stored before the ad is requested, so the next launch skips the dialog
            // even if this one is left during the ad.
            SharedPreferencesUtil.getInstance(this).putBoolean(Constant.AGREE_PRIVACY, true);
            showSplashAd();
        });
        privacyDialog.show();
    }

    private void showSplashAd() {
        ViewGroup container = findViewById(R.id.splash_container);
        // The init config picks the mediation, so it is loaded before the ad.
        ServiceManager.getService(InitConfigService.class).updateConfig(
                () -> MediationManger.showSplashAd(this, container, splashAdListener));
    }

    /**
     * Load, show and click events do nothing here; only the three ending events move on to the
     * main screen.
     */
    private final ATSplashAdListener splashAdListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
        }

        @Override
        public void onAdLoadTimeout() {
            goMain();
        }

        @Override
        public void onNoAdError(AdError adError) {
            goMain();
        }

        @Override
        public void onAdShow(ATAdInfo entity) {
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
        }

        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
            goMain();
        }
    };

    private void goMain() {
        // A late second callback finds the screen already finishing.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
