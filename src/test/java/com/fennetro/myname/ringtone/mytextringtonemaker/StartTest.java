/*
 * Robolectric tests of the app's start-up path. The launcher entry first opens
 * Privacy_MainActivity, whose accept button stores a flag and opens SplashScreenActivity, and
 * later launches skip straight to the splash. The splash screens open Home_Page, and
 * MyApplication's app-open ad manager loads, shows, expires and reloads ads through the Google
 * Mobile Ads stubs. Those stubs post their callbacks to the main looper, so each test idles or
 * advances the looper before checking results. Static state such as ConsentManager.instance and
 * the process lifecycle outlives a test, so tests that change it put it back.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The cast holds only if the manifest names MyApplication as the application class; otherwise
     * every test fails while its instance is built.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Starts what the manifest's launcher entry names, as Android does. */
    private Activity launch() throws Exception {
        // Resolves the launcher activity the way the home screen would; with no launcher entry
        // this is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void privacyScreenFirstThenStraightToSplash() throws Exception {
        // On the first launch no preference is stored yet, so the privacy screen stays open
        // instead of forwarding.
        Activity first = launch();
        TextView link = first.findViewById(R.id.tv2);
        System.out.println("First screen: " + first.getClass().getSimpleName() + ", link \"" + link.getText() + "\"");
        assertEquals(Privacy_MainActivity.class, first.getClass());
        assertFalse(first.isFinishing());

        link.performClick();
        // getNextStartedActivity removes the intent it returns, so the browser intent must be
        // taken before the button click queues the splash intent.
        Intent browser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy.example/privacy-policy/", browser.getDataString());

        first.findViewById(R.id.privacybtn).performClick();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The accept button writes true under "name" in the "my prefer" file; the default of false
        // means that a missing key counts as not yet accepted.
        assertTrue(app.getSharedPreferences("my prefer", Context.MODE_PRIVATE).getBoolean("name", false));

        // The second launch reads the stored flag, so the privacy screen finishes at once and
        // forwards to the splash.
        Activity later = launch();
        assertTrue(later.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashScreenOpensHomeAfterOneAndAHalfSeconds() throws Exception {
        // The 1.5 s wait begins in onCreate, so the clock starts before it.
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Polls against the real clock in 50 ms steps, idling the main looper each round so that
        // posted work runs. After 10 s it gives up and next stays null, so the getComponent call
        // below fails with a NullPointerException rather than an assertion.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(Home_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashActivityCountsDownShowsAppOpenAdThenOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the stubbed consent, initialisation and ad-load callbacks that setup posted, so an
        // ad is loaded before any looper time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App is done loading in: 2", ((TextView) splash.findViewById(R.id.timer)).getText().toString());
        AppOpenAd loaded = app.appOpenAdManager.appOpenAd;
        assertTrue(app.appOpenAdManager.isAdAvailable());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper clock by 2 s ends the countdown. The stub's show then posts "shown"
        // followed at once by "dismissed", and Home_Page is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Home_Page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The shown ad is used up and a fresh one loaded in its place.
        assertNotSame(loaded, app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.showingAd);
    }

    @Test
    public void splashOpensHomeWhenConsentAnswersWithoutAds() {
        // The finally block clears ConsentManager.instance, so the consent state set here cannot
        // reach other tests through that static field.
        HomePageTest.refuseConsent(app);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Home_Page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ConsentManager.instance = null;
        }
    }

    @Test
    public void aClosedSplashOpensNothingAndKeepsTheAd() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the ad load first; the screen is then destroyed before its 2 s run out, so nothing
        // opens and the ad is never shown.
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(app.appOpenAdManager.isAdAvailable());
    }

    @Test
    public void processStartShowsTheLoadedAppOpenAd() {
        // Android creates this provider as the process starts; Robolectric waits to be asked.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        app.appOpenAdManager.loadAd(app);
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd loaded = app.appOpenAdManager.appOpenAd;

        // Starting the first activity moves the process to the foreground, and the loaded ad is
        // shown on the activity that the app records as current.
        ActivityController<Tones_ListviewPlayAct> screen = Robolectric.buildActivity(Tones_ListviewPlayAct.class).setup();
        // Shown on the started screen and dismissed: the loaded ad is used up.
        assertEquals(screen.get(), app.currentActivity);
        assertNotSame(loaded, app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.showingAd);

        // The process goes to the background again, so later tests start from a stopped process.
        screen.pause().stop().destroy();
        // ProcessLifecycleOwner reports the process as stopped only after a short delay (700 ms in
        // androidx), so advancing by 1 s lets that report through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void appOpenAdShowsOnlyWhenYoungerThanFourHoursAndOneAtATime() {
        Activity screen = Robolectric.buildActivity(Tones_ListviewPlayAct.class).setup().get();
        MyApplication.AppOpenAdManager ads = app.appOpenAdManager;
        // Consent is requested before loadAd, with a callback that ignores any error.
        ads.consentHelper.requestConsent(screen, error -> { });
        ads.loadAd(app);
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd stale = ads.appOpenAd;
        // 4 × 3,600,000 = 14,400,000 ms is exactly four hours, which the manager treats as too
        // old. The show call therefore skips the ad, runs its callback at once, and a new ad is
        // loaded once the looper idles.
        ads.loadTime = new Date().getTime() - 4 * 3600000L;
        // done[0] records the first show call's callback and done[1] the second's.
        boolean[] done = new boolean[2];
        ads.showAdWithCallback(screen, () -> done[0] = true);
        assertTrue(done[0]);
        assertFalse(ads.showingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(stale, ads.appOpenAd);

        done[0] = false;
        // Three hours (10,800,000 ms) is within the limit, so the ad is shown, and showingAd stays
        // true until the stub's posted dismissal runs.
        ads.loadTime = new Date().getTime() - 3 * 3600000L;
        ads.showAdWithCallback(screen, () -> done[0] = true);
        assertTrue(ads.showingAd);
        // While an ad is showing, a second request returns without ever calling its callback, so
        // done[1] stays false.
        ads.showAdWithCallback(screen, () -> done[1] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        assertFalse(done[1]);
        assertFalse(ads.showingAd);
    }
}
