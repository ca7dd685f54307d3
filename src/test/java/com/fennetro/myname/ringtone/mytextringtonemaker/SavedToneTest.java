/*
 * Tests SavedToneAct, the screen shown after a tone is saved. It reads the saved name and path
 * from Create_ToneSpeechActivity's static fields, so open sets those and creates the file before
 * building the activity. The screen holds an interstitial ad; the goSaved, goCreate and goHome
 * flags record which screen a tap asked for, and navigateToTarget or the ad's dismissal callback
 * opens it.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedToneTest {
    private SavedToneAct open() throws Exception {
        // The file is created empty; these tests check names, paths and intents, not audio.
        File tone = new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker/mytone.wav");
        tone.getParentFile().mkdirs();
        tone.createNewFile();
        // These statics are shared by all tests and are set before setup, because the activity
        // reads them while it is created.
        Create_ToneSpeechActivity.fileName = "mytone";
        Create_ToneSpeechActivity.outputPath = tone.getPath();
        SavedToneAct screen = Robolectric.buildActivity(SavedToneAct.class).setup().get();
        // Activities started during setup are dropped, so next sees only what the test triggers.
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    /**
     * Pops one started intent per call and returns its class name, or null if none is queued.
     */
    private static String next(SavedToneAct screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheTonePlaysItAndNavigates() throws Exception {
        SavedToneAct screen = open();
        // The name shown is fileName with .wav added.
        assertEquals("mytone.wav", ((TextView) screen.findViewById(R.id.rnametv)).getText().toString());

        screen.findViewById(R.id.playbtn).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Play hands the file to another app through a view intent whose content URI comes from
        // the app's file provider authority.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("com.fennetro.myname.ringtone.mytextringtonemaker.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("/Music/MyNameRingtoneMaker/mytone.wav"));

        // No ad is held yet: the list opens at once.
        screen.findViewById(R.id.savedtones).performClick();
        assertEquals(Tones_ListviewPlayAct.class.getName(), next(screen));
        // Now one is: it is shown, and its dismissal opens the screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.addnewtone).performClick();
        assertNull(next(screen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Create_ToneSpeechActivity.class.getName(), next(screen));
        // Clearing the ad makes home open at once.
        screen.interstitialAd = null;
        screen.findViewById(R.id.homepage).performClick();
        assertEquals(Home_Page.class.getName(), next(screen));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.privacy));
        assertEquals("https://apps.example/privacy-policy/", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void flagsPickSavedThenCreateThenHomeWithEitherCallback() throws Exception {
        SavedToneAct screen = open();
        FullScreenCallback dismissal = new FullScreenCallback(new AdLoadCallback(screen));
        // With all three flags set, saved tones wins over create, and create wins over home.
        screen.goHome = true;
        screen.goCreate = true;
        screen.goSaved = true;
        screen.navigateToTarget();
        // Both navigateToTarget and the dismissal callback start an activity, so two intents are
        // queued and both are read.
        dismissal.onAdDismissedFullScreenContent();
        assertEquals(Tones_ListviewPlayAct.class.getName(), next(screen));
        assertEquals(Tones_ListviewPlayAct.class.getName(), next(screen));
        screen.goSaved = false;
        screen.navigateToTarget();
        dismissal.onAdDismissedFullScreenContent();
        assertEquals(Create_ToneSpeechActivity.class.getName(), next(screen));
        assertEquals(Create_ToneSpeechActivity.class.getName(), next(screen));
        // With only goHome left, both paths open Home_Page.
        screen.goCreate = false;
        screen.navigateToTarget();
        dismissal.onAdDismissedFullScreenContent();
        assertEquals(Home_Page.class.getName(), next(screen));
        assertEquals(Home_Page.class.getName(), next(screen));
    }

    @Test
    public void aFailedLoadOrShowClearsTheAdAndOpensNothing() throws Exception {
        SavedToneAct screen = open();
        screen.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.interstitialAd);
        // A load failure clears the held ad.
        new AdLoadCallback(screen).onAdFailedToLoad(new LoadAdError(3, "No fill", "com.google.android.gms.ads"));
        assertNull(screen.interstitialAd);

        screen.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        screen.goHome = true;
        // A failed show clears the ad and opens nothing, even with goHome set.
        new FullScreenCallback(new AdLoadCallback(screen)).onAdFailedToShowFullScreenContent(new AdError(1, "Not shown", "com.google.android.gms.ads"));
        assertNull(screen.interstitialAd);
        assertNull(next(screen));
    }
}
