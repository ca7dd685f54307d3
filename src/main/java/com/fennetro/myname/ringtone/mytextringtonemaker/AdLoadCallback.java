package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores a loaded interstitial in homePage, or clears it on a load error so showNextScreen then
 * opens the screen directly. Built for SavedToneAct, it stores the loaded interstitial on that
 * activity so navigateToTarget can show it.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {
   public final Home_Page homePage;
   public final SavedToneAct activity;

   public AdLoadCallback(Home_Page homePage) {
      this.homePage = homePage;
      this.activity = null;
   }

   public AdLoadCallback(SavedToneAct activity) {
      this.homePage = null;
      this.activity = activity;
   }

   @Override
   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      Log.i("MyActivity", loadAdError.getMessage());
      if (homePage != null) {
         homePage.interstitialAd = null;
      } else {
         // With no ad held, navigateToTarget opens the target screen directly.
         activity.interstitialAd = null;
      }
   }

   @Override
   public void onAdLoaded(InterstitialAd interstitialAd) {
      if (homePage != null) {
         homePage.interstitialAd = interstitialAd;
      } else {
         // The interstitialAd reference will be null until
         // an ad is loaded.
         activity.interstitialAd = interstitialAd;
      }
      Log.i("MyActivity", "onAdLoaded");
      // The callback is attached in the same call that stores the ad, before any show, so a
      // dismissal always triggers the pending navigation.
      interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
   }
}
