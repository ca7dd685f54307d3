package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.FormError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows a 2 s countdown while consent is requested. The home page opens from the ad-complete
 * callback once consent has answered or ads are allowed, or from the consent callback if the
 * countdown has already finished.
 */
public class SplashActivity extends AppCompatActivity {

    public long remainingSeconds;
    public boolean consentAnswered = false;
    public CountDownTimer countDownTimer;
    /**
     * Guards initializeMobileAds, which is called from both onCreate and the consent callback.
     */
    public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    public ConsentManager consentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        long appIsDoneLoadingIn = 2000;
        startCountdown(appIsDoneLoadingIn);

        consentManager = ConsentManager.getInstance(getApplicationContext());
        consentManager.requestConsent(this, this::onConsentUpdated);

        // Optional: You can still initialize immediately if can already request ads while the
        // consent information is being refreshed.
        if (consentManager.canRequestAds()) {
            initializeMobileAds();
        }
    }

    private void onConsentUpdated(FormError error) {
        if (error != null) {
            @SuppressLint("DefaultLocale") String message = String.format("%s: %s", error.getErrorCode(), error.getMessage());
            Log.w("SplashActivity", message);
        }

        if (consentManager.canRequestAds()) {
            initializeMobileAds();
        }
        consentAnswered = true;

        // If the countdown has already finished, open the home page now. Otherwise onFinish
        // handles it.
        if (remainingSeconds <=0){
            openHomePage();
        }
    }

    public final void startCountdown(long appIsDoneLoadingIn){

        TextView timerText = findViewById(R.id.timer);

        countDownTimer = new CountDownTimer(appIsDoneLoadingIn, 1000) {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 1 is added. For example, 1,400 ms left shows 2.
                remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)+1;
                timerText.setText("App is done loading in: " + remainingSeconds);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // Zero tells a later consent callback that it may open the home page.
                remainingSeconds =0;

                // Show the Ad then go to homepage
                ((MyApplication)getApplication()).showAdIfAvailable(
                        SplashActivity.this,
                        new MyApplication.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {

                                // Go on unless the consent answer is still awaited; its
                                // callback then opens the home page.
                                if (consentManager.canRequestAds() || consentAnswered) {
                                    // Start the main activity.
                                    openHomePage();
                                }

                            }
                        });

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // A closed or rotated screen opens nothing; a recreated one counts down afresh.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void initializeMobileAds() {
        // Initialize the Google Mobile Ads SDK if it has not been already.
        if (mobileAdsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
        ((MyApplication) getApplication()).loadAd(this);
    }

    // Start the Home page
    public void openHomePage() {
        // Both callbacks may get here; the first one finishes this screen.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(SplashActivity.this, Home_Page.class);
        startActivity(intent);
        finish();
    }
}
