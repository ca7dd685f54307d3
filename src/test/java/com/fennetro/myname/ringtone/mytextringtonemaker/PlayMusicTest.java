/*
 * Tests PlayMusicActivity, opened with a music_file_name extra that names a file in
 * Music/MyNameRingtoneMaker. ShadowMediaPlayer is told beforehand which paths exist and how long
 * they play, or that they throw, and the main looper is idled to move playback and the
 * elapsed-time text forward. Other tests cover the buttons to other screens, the native ad
 * placeholder and the MIME type lookup.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicTest {
    /**
     * Builds the activity and runs it through its startup callbacks, with the file name in the
     * extra the activity reads.
     */
    private static PlayMusicActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity.class);
        intent.putExtra("music_file_name", name);
        return Robolectric.buildActivity(PlayMusicActivity.class, intent).setup().get();
    }

    /**
     * The activity opens files by this full path, so shadow media info must be registered under
     * the same string.
     */
    private static String tonePath(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker/" + name).getPath();
    }

    /** The device's player knows tone.wav, 90 s long. */
    @Before
    public void addTheTone() {
        // Registered before each test so that setting this path as the data source succeeds;
        // MediaInfo gives a 90000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tonePath("tone.wav")), new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    /**
     * Returns the drawable resource id that the play/pause ImageView was last set from, so icon
     * changes can be compared with R.drawable ids.
     */
    private static int icon(PlayMusicActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_PlayPause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheNameAndPlaysAndPausesWithTheClock() {
        PlayMusicActivity screen = open("tone.wav");
        assertEquals("tone.wav", ((TextView) screen.findViewById(R.id.textViewFileName)).getText().toString());

        screen.findViewById(R.id.linearLayoutPlayPause).performClick();
        assertEquals(R.drawable.icon_pause, icon(screen));
        // 62500 ms is 62 whole seconds, shown as 1:2, that is, minutes then seconds with no zero
        // padding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(62500));
        assertEquals("1:2", ((TextView) screen.findViewById(R.id.textViewDurati_play)).getText().toString());

        screen.findViewById(R.id.linearLayoutPlayPause).performClick();
        assertEquals(R.drawable.icon_play, icon(screen));
    }

    @Test
    public void buttonsOpenCreateSavedAndHome() {
        PlayMusicActivity screen = open("tone.wav");
        int[] buttons = {R.id.addnewtone, R.id.savedtones, R.id.homepage};
        // The button at index i opens the screen at the same index.
        Class<?>[] screens = {Create_ToneSpeechActivity.class, Tones_ListviewPlayAct.class, Home_Page.class};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // Navigating away finishes the player screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeAdFillsThePlaceholder() {
        PlayMusicActivity screen = open("tone.wav");
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout placeholder = screen.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        NativeAdView ad = (NativeAdView) placeholder.getChildAt(0);
        // The ad view's media view is the one found in its layout by R.id.ad_media.
        assertEquals(ad.findViewById(R.id.ad_media), ad.getMediaView());
        // The blank ad has no body, call to action, icon or media content.
        assertEquals(4, ad.getBodyView().getVisibility());
        assertEquals(4, ad.getCallToActionView().getVisibility());
        assertEquals(8, ad.getIconView().getVisibility());
    }

    @Test
    public void aFileThatWontPlayShowsAnErrorAndTheScreenStays() {
        // An IOException registered for this path makes setting it as the data source throw.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tonePath("gone.wav")), new IOException("missing"));
        PlayMusicActivity screen = open("gone.wav");
        // The failure is reported by a toast, and the activity stays open instead of finishing.
        assertEquals("Error playing audio", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void mimeTypeFollowsTheExtension() {
        // The type comes from the extension, and a path with no extension gives null.
        assertEquals("audio/mpeg", PlayMusicActivity.getMimeType("/Music/tone.mp3"));
        assertNull(PlayMusicActivity.getMimeType("/Music/tone"));
    }
}
