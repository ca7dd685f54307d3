package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.content.Intent;
import android.util.Log;

import u2.b_2;
import u2.j_2;

/**
 * Handles the interstitial's full-screen events. Each outcome except being shown clears the cached
 * ad, because an interstitial shows once. Only dismissal opens the requested screen.
 */
public class FullScreenCallback extends j_2 {
   public final AdLoadCallback adLoadCallback;

   public FullScreenCallback(AdLoadCallback adLoadCallback) {
      this.adLoadCallback = adLoadCallback;
   }

   @Override
   public void b() {
      Home_Page.setInterstitialAd(adLoadCallback.homePage, null);
      Log.d("TAG", "The ad was dismissed.");
      Intent intent = null;
      try {
         // Same order as showNextScreen: myTonesRequested wins, and with neither flag set nothing
         // starts.
         if (adLoadCallback.homePage.myTonesRequested) {
            intent = new Intent(adLoadCallback.homePage, Tones_ListviewPlayAct.class);
         } else if (adLoadCallback.homePage.createToneRequested) {
            intent = new Intent(adLoadCallback.homePage, Create_ToneSpeechActivity.class);
         }
         if (intent != null) {
            adLoadCallback.homePage.startActivity(intent);
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public void c(b_2 adError) {
      Home_Page.setInterstitialAd(adLoadCallback.homePage, null);
      Log.d("TAG", "The ad failed to show.");
   }

   @Override
   public void e() {
      Log.d("TAG", "The ad was shown.");
   }
}
