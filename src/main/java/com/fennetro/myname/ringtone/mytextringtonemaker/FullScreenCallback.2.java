package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Continues navigation after the interstitial closes, using the flags set by the tapped button in
 * SavedToneAct.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    private final AdLoadCallback adLoadCallback;

    public FullScreenCallback(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // An ad is cleared once shown, so the next tap loads a fresh one and navigates directly
        // until it arrives.
        adLoadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");

        // Same order as navigateToTarget: goSaved, goCreate, goHome.
        if(adLoadCallback.activity.goSaved){
            try {
                Intent gotosaved1 = new Intent(adLoadCallback.activity, Tones_ListviewPlayAct.class);
                adLoadCallback.activity.startActivity(gotosaved1);

            } catch (Exception e) {
            }
        } else if(adLoadCallback.activity.goCreate){
            try {
                Intent gotocreate = new Intent(adLoadCallback.activity, Create_ToneSpeechActivity.class);
                adLoadCallback.activity.startActivity(gotocreate);


            } catch (Exception e) {
            }
        } else if(adLoadCallback.activity.goHome){
            try {
                Intent gotohome1 = new Intent(adLoadCallback.activity, Home_Page.class);
                adLoadCallback.activity.startActivity(gotohome1);

            } catch (Exception ee) {

            }
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only clears the ad. No screen is opened here, so the user stays on this screen until
        // tapping again.
        adLoadCallback.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
