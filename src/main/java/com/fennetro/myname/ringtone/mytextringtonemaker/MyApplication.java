package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.b_2;
import androidx.lifecycle.c_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.w_2;

import java.util.Date;

import u2.g_2;
import u2.j_2;
import u2.k_2;

/**
 * Tracks the latest started activity so the app-open ad has a host to show on.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, c_2 {
   public class AppOpenAdManager {
      public final ConsentManager consentHelper = ConsentManager.getInstance(getApplicationContext());
      public w2.a_2 appOpenAd = null;
      public boolean loadingAd = false;
      public boolean showingAd = false;
      public long loadTime = 0L;

      /**
       * An app-open ad counts as available only within 4 hours of loading. Older ads are treated
       * as absent, so a new load is allowed.
       */
      public final boolean isAdAvailable() {
         return appOpenAd != null && wasLoadedWithinHours(4L);
      }

      public final void loadAd(Context context) {
         // loadingAd stops overlapping calls from starting duplicate loads. It is reset on both
         // success and failure.
         if (loadingAd || isAdAvailable()) {
            return;
         }
         loadingAd = true;
         g_2 request = new g_2.a_2().g();
         w2.a_2.c(context, "YOUR_APP_OPEN_AD_UNIT_ID", request, new w2.a_2.a_3() {
            @Override
            public void a(k_2 error) {
               loadingAd = false;
               Log.d("AppOpenAdManager", "onAdFailedToLoad: " + error.c());
            }

            @Override
            public void b(w2.a_2 ad) {
               appOpenAd = ad;
               loadingAd = false;
               loadTime = new Date().getTime();
               Log.d("AppOpenAdManager", "onAdLoaded.");
            }
         });
      }

      public final boolean wasLoadedWithinHours(long hours) {
         // Example: loaded 5 hours ago gives 18,000,000 ms, which is not below 14,400,000 ms, so
         // false. With loadTime 0, elapsed time is huge and the result is false.
         return (new Date().getTime() - loadTime) < (hours * 3600000L);
      }

      public final void showAdIfAvailable(final Activity activity) {
         showAdWithCallback(activity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
         });
      }

      public final void showAdWithCallback(final Activity activity, final OnShowAdCompleteListener listener) {
         // showingAd blocks re-entry while an ad is on screen. The dismiss and failure callbacks
         // clear it.
         if (showingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
         }
         if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // Without a ready ad, the listener completes at once so callers never wait. A load for
            // next time starts only with consent.
            listener.onShowAdComplete();
            if (consentHelper.canRequestAds()) {
               loadAd(MyApplication.getCurrentActivity(MyApplication.this));
            }
            return;
         }
         Log.d("AppOpenAdManager", "Will show ad.");
         appOpenAd.d(new j_2() {
            @Override
            public void b() {
               appOpenAd = null;
               showingAd = false;
               Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
               listener.onShowAdComplete();
               if (consentHelper.canRequestAds()) {
                  loadAd(activity);
               }
            }

            @Override
            public void c(u2.b_2 adError) {
               appOpenAd = null;
               showingAd = false;
               Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.c());
               listener.onShowAdComplete();
               if (consentHelper.canRequestAds()) {
                  loadAd(activity);
               }
            }

            @Override
            public void e() {
               Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
            }
         });
         // Set before showing, so the ad's own activity starting does not replace currentActivity.
         showingAd = true;
         appOpenAd.e(activity);
      }
   }

   public AppOpenAdManager appOpenAdManager;
   public Activity currentActivity;

   @Override
   public void d(m_2 owner) {
      b_2.c(this, owner);
   }

   @Override
   public void e(m_2 owner) {
      b_2.f(this, owner);
   }

   @Override
   public void a(m_2 owner) {
      b_2.d(this, owner);
   }

   @Override
   public void b(m_2 owner) {
      b_2.a(this, owner);
   }

   @Override
   public void f(m_2 owner) {
      b_2.b(this, owner);
   }

   @Override
   public void h(m_2 owner) {
      b_2.e(this, owner);
      // currentActivity is null until some activity has started.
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
      // While the app-open ad is showing, currentActivity keeps the app's own activity.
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
      w_2.o().a().a(this);
      // The manager's field initializer calls getApplicationContext, which needs the base context
      // attached. It is therefore built here rather than at field declaration.
      appOpenAdManager = new AppOpenAdManager();
   }

   public void loadAd(Activity activity) {
      appOpenAdManager.loadAd(activity);
   }

   public void showAdIfAvailable(final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
      appOpenAdManager.showAdWithCallback(activity, onShowAdCompleteListener);
   }

   public static Activity getCurrentActivity(MyApplication application) {
      return application.currentActivity;
   }
}
