/*
 * Receives the full-screen events of one interstitial loaded through AdLoadCallback and uses that
 * callback to pick its activity: a non-null homePage means Home_Page, otherwise SavedToneAct.
 * Home_Page sets its request flags before calling show, so the flags read here on dismissal come
 * from the latest tap.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Handles the interstitial's full-screen events. Each outcome except being shown clears the cached
 * ad, because an interstitial shows once. Only dismissal opens the requested screen: on Home_Page
 * from its flags, on SavedToneAct from the flags set by the tapped button.
 */
public class FullScreenCallback extends FullScreenContentCallback {
   public final AdLoadCallback adLoadCallback;

   public FullScreenCallback(AdLoadCallback adLoadCallback) {
      this.adLoadCallback = adLoadCallback;
   }

   @Override
   public void onAdDismissedFullScreenContent() {
      // Only callbacks built with the SavedToneAct constructor have a null homePage, so those take
      // this path.
      if (adLoadCallback.homePage == null) {
         onSavedToneAdDismissed();
         return;
      }
      adLoadCallback.homePage.interstitialAd = null;
      Log.d("TAG", "The ad was dismissed.");
      Intent intent = null;
      try {
         // The tones list wins if both flags are true. If neither flag is set, the ad is cleared
         // and no screen opens.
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

   public void onSavedToneAdDismissed() {

      adLoadCallback.activity.interstitialAd = null;
      Log.d("TAG", "The ad was dismissed.");

      // The flags are checked in the order saved, create, home, and the first true one picks the
      // screen. If none is set, nothing opens.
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
      // This uses the same homePage/activity split as dismissal. No screen opens when showing
      // fails, so the user stays on the screen where they tapped.
      if (adLoadCallback.homePage != null) {
         adLoadCallback.homePage.interstitialAd = null;
      } else {
         adLoadCallback.activity.interstitialAd = null;
      }
      Log.d("TAG", "The ad failed to show.");
   }

   @Override
   public void onAdShowedFullScreenContent() {
      Log.d("TAG", "The ad was shown.");
   }
}
