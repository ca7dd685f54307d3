/*
 * Shows an app-open ad each time the whole process comes to the foreground. Activity lifecycle
 * callbacks record the started activity in currentActivity, and the process observer's onStart
 * passes it to AppOpenAdManager. The manager holds at most one loaded ad, treats it as expired
 * after four hours, and uses two flags to stop parallel loads and overlapping shows. After each
 * show or failed show it reloads when consent allows ads.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
   public class AppOpenAdManager {
      /**
       * Consent is checked before each reload triggered by a show attempt, since loadAd does not
       * check it itself.
       */
      public final ConsentManager consentHelper = ConsentManager.getInstance(getApplicationContext());
      public AppOpenAd appOpenAd = null;
      /**
       * Blocks a second request while one is in flight. It is reset on both success and failure.
       */
      public boolean loadingAd = false;
      public boolean showingAd = false;
      /**
       * Milliseconds since the epoch at the last successful load. It stays 0 until then, but
       * isAdAvailable also requires a non-null ad.
       */
      public long loadTime = 0L;

      public final boolean isAdAvailable() {
         return appOpenAd != null && wasLoadedWithinHours(4L);
      }

      public final void loadAd(Context context) {
         if (loadingAd || isAdAvailable()) {
            return;
         }
         loadingAd = true;
         AdRequest request = new AdRequest.Builder().build();
         AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
               loadingAd = false;
               Log.d("AppOpenAdManager", "onAdFailedToLoad: " + error.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
               appOpenAd = ad;
               loadingAd = false;
               loadTime = new Date().getTime();
               Log.d("AppOpenAdManager", "onAdLoaded.");
            }
         });
      }

      public final boolean wasLoadedWithinHours(long hours) {
         // Example: hours 4 gives 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 4 h 1 min ago
         // reports false and is not shown.
         return (new Date().getTime() - loadTime) < (hours * DateUtils.HOUR_IN_MILLIS);
      }

      public final void showAdIfAvailable(final Activity activity) {
         // The empty listener means nothing follows the show; it only fills the required argument.
         showAdWithCallback(activity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
         });
      }

      public final void showAdWithCallback(final Activity activity, final OnShowAdCompleteListener listener) {
         if (showingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
         }
         // With no usable ad, the listener runs at once so the caller is not held up, and a new
         // load starts from currentActivity.
         if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            listener.onShowAdComplete();
            if (consentHelper.canRequestAds()) {
               loadAd(currentActivity);
            }
            return;
         }
         Log.d("AppOpenAdManager", "Will show ad.");
         appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
               // An app-open ad object is used for one show only. The next ad comes from the
               // reload below.
               appOpenAd = null;
               showingAd = false;
               Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
               listener.onShowAdComplete();
               if (consentHelper.canRequestAds()) {
                  loadAd(activity);
               }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
               appOpenAd = null;
               showingAd = false;
               Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
               listener.onShowAdComplete();
               if (consentHelper.canRequestAds()) {
                  loadAd(activity);
               }
            }

            @Override
            public void onAdShowedFullScreenContent() {
               Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
            }
         });
         // Set before show, so onActivityStarted keeps currentActivity unchanged and a further
         // call returns early while the ad is up.
         showingAd = true;
         appOpenAd.show(activity);
      }
   }

   public AppOpenAdManager appOpenAdManager;
   public Activity currentActivity;

   /**
    * Pass-through process lifecycle hooks; only onStart adds behavior.
    */
   @Override
   public void onPause(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onPause(owner);
   }

   @Override
   public void onStop(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStop(owner);
   }

   @Override
   public void onResume(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onResume(owner);
   }

   @Override
   public void onCreate(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onCreate(owner);
   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onDestroy(owner);
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStart(owner);
      // Runs each time the app returns to the foreground, using the activity most recently
      // recorded by onActivityStarted.
      appOpenAdManager.showAdIfAvailable(currentActivity);
   }

   public interface OnShowAdCompleteListener {
      void onShowAdComplete();
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
      // While an ad is showing, newly started activities do not replace the recorded one.
      if (!appOpenAdManager.showingAd) {
         currentActivity = activity;
      }
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onCreate() {
      super.onCreate();
      registerActivityLifecycleCallbacks(this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
      // Its consentHelper field calls getApplicationContext, so the manager is built here, once
      // the application context is attached.
      appOpenAdManager = new AppOpenAdManager();
   }

   /**
    * Entry points for other classes; both delegate to the single AppOpenAdManager built in
    * onCreate.
    */
   public void loadAd(Activity activity) {
      appOpenAdManager.loadAd(activity);
   }

   public void showAdIfAvailable(final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
      appOpenAdManager.showAdWithCallback(activity, onShowAdCompleteListener);
   }
}
