package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.util.Log;

import g3.b_2;

import u2.k_2;

/**
 * Stores a loaded interstitial in homePage, or clears it on a load error so showNextScreen then
 * opens the screen directly.
 */
public class AdLoadCallback extends b_2 {
   public final Home_Page homePage;

   public AdLoadCallback(Home_Page homePage) {
      this.homePage = homePage;
   }

   @Override
   public void a(k_2 loadAdError) {
      Log.i("MyActivity", loadAdError.c());
      Home_Page.setInterstitialAd(homePage, null);
      String error = String.format("domain: %s, code: %d, message: %s", loadAdError.b(), loadAdError.a(), loadAdError.c());
   }

   @Override
   public void b(g3.a_2 interstitialAd) {
      Home_Page.setInterstitialAd(homePage, interstitialAd);
      Log.i("MyActivity", "onAdLoaded");
      interstitialAd.c(new FullScreenCallback(this));
   }
}
