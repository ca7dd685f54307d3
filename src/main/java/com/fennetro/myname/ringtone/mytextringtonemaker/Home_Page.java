/*
 * Home screen activity that gathers consent, starts the Mobile Ads SDK once, shows an adaptive
 * banner and keeps one interstitial ready for its two navigation buttons. Both onCreate and the
 * consent callback can reach initializeMobileAds, but only the first call initializes, and its
 * completion loads the banner and the interstitial. Each button sets createToneRequested or
 * myTonesRequested and then calls showNextScreen. That method either shows the cached
 * interstitial, leaving navigation to FullScreenCallback on dismissal, or opens the screen at
 * once. Back press opens a more-apps dialog whose exit button ends the process.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

public class Home_Page extends AppCompatActivity {
   public Button exitButton, cancelButton;
   public ImageView moreAppImage1, moreAppImage2, moreAppImage3, moreAppImage4, moreAppImage5, moreAppImage6;
   public Intent marketIntent;
   public SharedPreferences preferences;
   public SharedPreferences.Editor preferencesEditor;

   public AdView adView;
   public FrameLayout bannerContainer;
   public ConsentManager consentManager;
   /**
    * Request flags read by showNextScreen and by FullScreenCallback after dismissal. Each button
    * handler sets exactly one of them to true and the other to false.
    */
   public boolean createToneRequested = false;
   public boolean myTonesRequested = false;

   /**
    * Cached interstitial. AdLoadCallback sets it when a load succeeds and clears it on failure,
    * and FullScreenCallback clears it after dismissal or a failed show. Null means nothing is
    * ready.
    */
   public InterstitialAd interstitialAd;

   /**
    * Lets the SDK be initialized at most once per activity instance, even when onCreate and the
    * consent callback both allow ads.
    */
   public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);

   /**
    * Returns true when every listed permission is granted. Below API 23 (M) nothing is checked,
    * and a null context or null array also yields true, so the caller then requests nothing.
    */
   public static boolean hasPermissions(Context context, String... permissions) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
         for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * Opens TrimAudioActivity. A failure to start it is swallowed, so the tap then does nothing.
    */
   public void Audiocutter(View v) {
      Intent intent;
      try {
         intent = new Intent(this, TrimAudioActivity.class);
         startActivity(intent);
      } catch (Exception ignored) {

      }
   }

   public void requestPermissions() {
      String[] permissions;
      // Android 13 (TIRAMISU) and later ask for the media-audio read permission. Older versions
      // ask for both storage permissions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         permissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
      } else {
         permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
      }
      // The system request, with request code 1, is made only when at least one permission is
      // missing.
      if (!hasPermissions(this, permissions)) {
         ActivityCompat.requestPermissions(this, permissions, 1);
      }
   }

   /**
    * Banner width in density-independent pixels.
    * Before layout the container reports 0, so the full screen width is used instead.
    * Example: 1080 px at density 2.75 gives 392.
    */
   public final AdSize getBannerAdSize() {
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      float density = outMetrics.density;
      float width = bannerContainer.getWidth();
      if (width == 0.0f) {
         width = outMetrics.widthPixels;
      }
      // The dp width is truncated to an int before the SDK picks a banner height for the current
      // orientation.
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
   }

   /**
    * Result of requestConsent. An error is only logged, and ads can still start because
    * canRequestAds is checked either way.
    */
   private void onConsentUpdate(FormError consentError) {
      if (consentError != null) {
         Log.w("MyActivity", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
      }
      if (consentManager.canRequestAds()) {
         initializeMobileAds();
      }
   }

   public final void initializeMobileAds() {
      // getAndSet returns the old value, so the first call flips false to true and continues, and
      // every later call returns here.
      if (mobileAdsInitialized.getAndSet(true)) {
         return;
      }
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
         @Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {
            // Banner and interstitial loads wait until the SDK reports that initialization is
            // complete.
            loadAds();
         }
      });
   }

   /**
    * The flags are set before showNextScreen because the dismissal callback reads them later to
    * choose the screen.
    */
   public void clickCall(View view) {
      createToneRequested = true;
      myTonesRequested = false;
      // When no ad is cached, this load finishes asynchronously, so showNextScreen below still
      // sees null and opens the screen directly.
      if (interstitialAd == null) {
         loadInterstitialAd();
      }
      showNextScreen();
      // The result of this load replaces interstitialAd when it arrives, ready for the next tap.
      loadInterstitialAd();
   }

   public void loadInterstitialAd() {
      // Each load gets a fresh AdLoadCallback bound to this activity. It stores the ad on success
      // and sets interstitialAd to null on failure.
      InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(this));
   }

   public final void loadBannerAd() {
      // A new AdView is built on every call. removeAllViews below drops the previous one, so the
      // container holds one banner.
      adView = new AdView(this);
      adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
      // getBannerAdSize reads bannerContainer, so the container must be set before this runs.
      adView.setAdSize(getBannerAdSize());

      bannerContainer.removeAllViews();
      bannerContainer.addView(adView);

      // Ask for a collapsible banner anchored to the bottom.
      Bundle extras = new Bundle();
      extras.putString("collapsible", "bottom");

      // The extras bundle is tied to the AdMob adapter class so the collapsible setting reaches
      // that network.
      AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
      adView.loadAd(adRequest);
   }

   public void loadAds() {
      // An exception from either load, such as bannerContainer still being null, is swallowed. A
      // failing banner load therefore also skips the interstitial load.
      try {
         loadBannerAd();
         loadInterstitialAd();
      } catch (Exception ignored) {

      }
   }

   public void showMoreAppsDialog() {
      // A new dialog is built on each back press. It ignores back and outside taps, so only the
      // exit and cancel buttons close it.
      Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.moreapps);
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      moreAppImage1 = dialog.findViewById(R.id.app1);
      moreAppImage2 = dialog.findViewById(R.id.app2);
      moreAppImage3 = dialog.findViewById(R.id.app3);
      moreAppImage4 = dialog.findViewById(R.id.app4);
      moreAppImage5 = dialog.findViewById(R.id.app5);
      moreAppImage6 = dialog.findViewById(R.id.app6);
      exitButton = dialog.findViewById(R.id.exit);
      cancelButton = dialog.findViewById(R.id.cancel);

      // One Animation instance is shared by all six images, so they animate together.
      Animation shake = AnimationUtils.loadAnimation(this, R.anim.animzoom);
      moreAppImage1.setAnimation(shake);
      moreAppImage2.setAnimation(shake);
      moreAppImage3.setAnimation(shake);
      moreAppImage4.setAnimation(shake);
      moreAppImage5.setAnimation(shake);
      moreAppImage6.setAnimation(shake);
      exitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Send the user to the home screen, then end the process.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            // The home intent is sent first, then the process is killed without the activities
            // finishing normally.
            android.os.Process.killProcess(android.os.Process.myPid());
         }
      });

      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });

      // Each image opens a store listing through a market: URI. If no app can handle it, the
      // exception is dropped and the dialog stays open.
      moreAppImage1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.torchlight.flashlightonclap")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      moreAppImage2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.flashalerts.flashlightalertsoncallandsms")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      moreAppImage3.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.photoeffect.photocollage")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      moreAppImage4.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.newyearphotoframes")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      moreAppImage5.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.flowerphotoframes")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      moreAppImage6.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.locationtracker.gpsroutefinder")));
               startActivity(marketIntent);
            } catch (Exception localException2) {}
         }
      });

      dialog.show();
   }

   public final void showNextScreen() {
      // With an ad cached, only the ad is shown here. The target screen opens later in
      // FullScreenCallback on dismissal, and nothing opens if showing fails.
      if (interstitialAd != null) {
         interstitialAd.show(this);
         return;
      }
      try {
         // myTonesRequested is checked first, the same order FullScreenCallback uses. With neither
         // flag set, nothing opens.
         if (myTonesRequested) {
            Intent intent = new Intent(this, Tones_ListviewPlayAct.class);
            startActivity(intent);
         } else if (createToneRequested) {
            Intent intent = new Intent(this, Create_ToneSpeechActivity.class);
            startActivity(intent);
         }
      } catch (Exception ignored) {

      }
   }

   /**
    * Same sequence as clickCall, but it targets the tones list.
    */
   public void mytones(View view) {
      createToneRequested = false;
      myTonesRequested = true;
      if (interstitialAd == null) {
         loadInterstitialAd();
      }
      showNextScreen();
      loadInterstitialAd();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.home_page);
      consentManager = ConsentManager.getInstance(getApplicationContext());
      // requestConsent reports back through onConsentUpdate. The direct check below lets ads start
      // right away when canRequestAds is already true, without waiting for that callback.
      consentManager.requestConsent(this, this::onConsentUpdate);
      if (consentManager.canRequestAds()) {
         initializeMobileAds();
      }
      preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      preferencesEditor = preferences.edit();

      try {
         // Wrapped because getSupportActionBar returns null when the theme has no action bar.
         getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D94340")));
      } catch (Exception ignored) {

      }

      try {
         requestPermissions();
      } catch (Exception ignored) {

      }

      try {
         // The container must be set before any banner load. loadAds runs here when consent
         // already allows ads and again after initialization; each banner load replaces the
         // earlier one.
         bannerContainer = findViewById(R.id.banner_ad_view_container);
         if (consentManager.canRequestAds()) {
            loadAds();
         }
      } catch (Exception ignored) {

      }

      // Back press opens the more-apps dialog instead of leaving.
      OnBackPressedCallback pressFinish = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            showMoreAppsDialog();
         }
      };
      // Registered with this activity as the lifecycle owner, so the callback works only while the
      // activity is started and is removed when it is destroyed.
      getOnBackPressedDispatcher().addCallback(this, pressFinish);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      try {
         getMenuInflater().inflate(R.menu.compact_menu, menu);
      } catch (Exception ignored) {

      }
      // Returning true shows the menu even if inflation failed and left it empty.
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Both menu items return true to mark themselves handled, even when the intent launch fails.
      if (itemId == R.id.privacy) {
         try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://appmaker.example/privacy-policy/"));
            startActivity(intent);
         } catch (Exception ignored) {

         }
         return true;
      } else if (itemId == R.id.rateapp) {
         try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.example.myname.ringtone.mytextringtonemaker"))));
         } catch (Exception ignored) {

         }
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPause() {
      // The banner is paused before the activity pauses and resumed after super.onResume, so it
      // runs only while this activity is in front.
      if (adView != null) {
         adView.pause();
      }
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (adView != null) {
         adView.resume();
      }
   }
}
