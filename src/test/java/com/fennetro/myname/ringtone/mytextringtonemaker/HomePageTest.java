/*
 * Checks Home_Page: ads gated by consent, the interstitial that sits between a button tap and the
 * next screen, the back-press dialog of other apps, the options menu and the storage permission
 * request. Tests read started activities from Robolectric's shadow queue and idle the main looper
 * so that ad loads and ad callbacks finish. The flags createToneRequested and myTonesRequested
 * carry the tapped choice until the ad is dismissed, when showNextScreen or the dismissal callback
 * opens it; several tests set these flags directly to reach each case.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private final Home_Page home = Robolectric.buildActivity(Home_Page.class).setup().get();

    {
        // The storage permission request comes first; the tests look at what follows.
        shadowOf(home).clearNextStartedActivities();
    }

    /**
     * Pops the next started activity off the shadow queue and returns its class name, or null when
     * nothing was started, so each call uses up one intent.
     */
    private String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void adsStartOnceConsentAllows() {
        // Idling lets the consent answer and the ad loads arrive before the banner and the
        // interstitial are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.consentManager.canRequestAds());
        // The banner is added as the container's first child only after consent allows ads.
        assertTrue(home.bannerContainer.getChildAt(0) instanceof AdView);
        assertNotNull(home.interstitialAd);
    }

    /** Consent that answers but never allows ads; the test sets ConsentManager.instance back to null. */
    static void refuseConsent(Context context) {
        // A Home_Page built afterwards is expected to pick up this shared instance, so the caller
        // must reset it, or later tests would inherit the refusal.
        ConsentManager.instance = new ConsentManager(context) {
            @Override
            public boolean canRequestAds() {
                return false;
            }
        };
    }

    @Test
    public void noAdsWithoutConsent() {
        refuseConsent(home);
        try {
            Home_Page refused = Robolectric.buildActivity(Home_Page.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // No banner child and no interstitial show that both ad requests were skipped.
            assertEquals(0, refused.bannerContainer.getChildCount());
            assertNull(refused.interstitialAd);
        } finally {
            // The finally block resets the shared instance even when an assertion fails, so other
            // tests still get ads.
            ConsentManager.instance = null;
        }
    }

    /** With an ad held, the tap shows it and its dismissal opens the screen. */
    private void opensAfterTheInterstitial(int button, Class<?> screen) {
        // This first idle loads the interstitial, so the tap below finds an ad to show.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(button).performClick();
        // The tap only shows the ad; the screen opens on the next idle, when the dismissal has
        // run.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), next());
    }

    @Test
    public void createToneOpensAfterTheInterstitial() {
        opensAfterTheInterstitial(R.id.createtone, Create_ToneSpeechActivity.class);
    }

    @Test
    public void myTonesOpensAfterTheInterstitial() {
        opensAfterTheInterstitial(R.id.mytones, Tones_ListviewPlayAct.class);
    }

    @Test
    public void audioCutterOpensTrimAudio() {
        // The audio cutter opens TrimAudioActivity at once, with no interstitial in between.
        home.findViewById(R.id.audiocutter).performClick();
        assertEquals(TrimAudioActivity.class.getName(), next());
    }

    @Test
    public void backOpensTheMoreAppsDialog() {
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each of the six images in the dialog opens the store page of one package through a
        // market details URI; the loop turns each package into that URI so both arrays compare in
        // order.
        String[] apps = {"com.example.torchlight.flashlightonclap", "com.example.flashalerts.flashlightalertsoncallandsms",
                "com.example.photoeffect.photocollage", "com.example.newyearphotoframes", "com.example.flowerphotoframes",
                "com.example.locationtracker.gpsroutefinder"};
        int[] images = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6};
        String[] opened = new String[6];
        for (int i = 0; i < 6; i++) {
            dialog.findViewById(images[i]).performClick();
            opened[i] = shadowOf(home).getNextStartedActivity().getDataString();
            apps[i] = "market://details?id=" + apps[i];
        }
        assertArrayEquals(apps, opened);

        // Back on the dialog is ignored and touching outside does not cancel it, so only the
        // cancel or exit buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        home.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        // Exit sends the user to the home screen and kills the app's own process.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void menuOpensPolicyAndRatePages() {
        ShadowActivity screen = shadowOf(home);
        // clickMenuItem returns true only when the activity handled the item, and each handled
        // item opens a view intent for its page.
        assertTrue(screen.clickMenuItem(R.id.privacy));
        assertEquals("https://appmaker.example/privacy-policy/", screen.getNextStartedActivity().getDataString());
        assertTrue(screen.clickMenuItem(R.id.rateapp));
        assertEquals("market://details?id=com.example.myname.ringtone.mytextringtonemaker", screen.getNextStartedActivity().getDataString());
    }

    @Test
    public void asksForAudioStorageUnlessGranted() {
        // Without the permission, setup requests READ_MEDIA_AUDIO alone.
        assertArrayEquals(new String[] {"android.permission.READ_MEDIA_AUDIO"},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Granting the permission before building a second activity shows that setup then skips
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Home_Page granted = Robolectric.buildActivity(Home_Page.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void withNoAdHeldTheScreenOpensAtOnceAndMyTonesWins() {
        // With no interstitial held, a tap opens its screen at once.
        home.interstitialAd = null;
        home.findViewById(R.id.createtone).performClick();
        assertEquals(Create_ToneSpeechActivity.class.getName(), next());

        home.interstitialAd = null;
        // With both flags set, showNextScreen checks my tones before create tone, so only
        // Tones_ListviewPlayAct opens.
        home.createToneRequested = true;
        home.myTonesRequested = true;
        home.showNextScreen();
        assertEquals(Tones_ListviewPlayAct.class.getName(), next());

        // The dismissal callback keeps the same order, and with neither flag set opens nothing.
        FullScreenCallback dismissal = new FullScreenCallback(new AdLoadCallback(home));
        // The dismissal callback reaches the same activity through its load callback and picks the
        // screen in the same order.
        dismissal.onAdDismissedFullScreenContent();
        assertEquals(Tones_ListviewPlayAct.class.getName(), next());
        home.myTonesRequested = false;
        home.createToneRequested = false;
        dismissal.onAdDismissedFullScreenContent();
        // With neither flag set, dismissal starts no activity.
        assertNull(next());
    }

    @Test
    public void aFailedLoadOrShowClearsTheAdAndOpensNothing() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.interstitialAd);
        AdLoadCallback callback = new AdLoadCallback(home);
        // A load failure drops the held ad, so later taps open their screens directly.
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill", "com.google.android.gms.ads"));
        assertNull(home.interstitialAd);

        // Loading again restores an ad, so the show failure below happens while an ad is held.
        home.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.interstitialAd);
        home.createToneRequested = true;
        // A failed show also clears the ad and opens nothing, even though createToneRequested is
        // set.
        new FullScreenCallback(callback).onAdFailedToShowFullScreenContent(new AdError(1, "Not shown", "com.google.android.gms.ads"));
        assertNull(home.interstitialAd);
        assertNull(next());
    }
}
