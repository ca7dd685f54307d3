/*
 * Robolectric tests of TrimAudioActivity, the song picker. Before each test the audio permission
 * is granted and three entries are registered with MediaLibrary, only two of them with a true last
 * argument. ShadowMediaPlayer is given durations for the two mp3 paths, and then the screen is
 * built. The tests check that only those two songs are listed, sorted by name, and that a row tap
 * opens SelectSectionActivity with the song's name, URI and duration. They also check that the row
 * icon previews one song at a time, that the row's position survives view recycling, and that the
 * list is read again once the permission is granted.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TrimAudioTest {
    private static final String AUDIO = Manifest.permission.READ_MEDIA_AUDIO;
    private ActivityController<TrimAudioActivity> controller;
    private TrimAudioActivity screen;
    private ListView list;

    @Before
    public void openTheLibrary() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AUDIO);
        // Entries are added out of name order and with a "false" entry among them, so the sorting
        // and the filtering both show in the list.
        MediaLibrary.open()
                .add("b.mp3", "/sdcard/Music/b.mp3", 7000, "Band B", true)
                .add("ring.ogg", "/sdcard/Ringtones/ring.ogg", 2000, "Phone", false)
                .add("a.mp3", "/sdcard/Music/a.mp3", 5000, "Band A", true);
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for; MediaInfo(5000, 0)
        // gives a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/a.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/b.mp3"), new ShadowMediaPlayer.MediaInfo(7000, 0));
        open();
    }

    private void open() {
        // Each call builds a new activity and replaces the fields, as the recycling and permission
        // tests do after the @Before call.
        controller = Robolectric.buildActivity(TrimAudioActivity.class).setup();
        screen = controller.get();
        // Drops any start that setup made, so later checks see only the starts that taps cause.
        shadowOf(screen).clearNextStartedActivities();
        list = screen.findViewById(R.id.listViewTrimSong);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int row, int id) {
        // getChildAt counts visible child views, not adapter positions, so row 0 is the first
        // visible row.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private View icon(int row) {
        return list.getChildAt(row).findViewById(R.id.imageViewPlayPauseMyAudioItem);
    }

    private int iconResource(int row) {
        // getCreatedFromResId gives the drawable's source resource, which tells the play icon from
        // the pause icon.
        return shadowOf(((ImageView) icon(row)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsMusicByNameAndOpensTheTappedSong() {
        // Two rows: the entry added with false is left out, and a.mp3 comes first although it was
        // added last.
        assertEquals(2, list.getCount());
        assertEquals("a.mp3", text(0, R.id.textViewFileNameMyAudioItem));
        // The second text view holds the artist, whatever its id suggests.
        assertEquals("Band A", text(0, R.id.textViewModificationDate));
        assertEquals("b.mp3", text(1, R.id.textViewFileNameMyAudioItem));

        list.getChildAt(0).findViewById(R.id.constraintLayoutContentMyAudio).performClick();
        // The tap posts its work to the main looper, so nothing has started until the looper
        // idles.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent section = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectSectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("a.mp3", section.getStringExtra("music_file_name"));
        assertEquals(Uri.parse("/sdcard/Music/a.mp3"), section.getParcelableExtra("selected_song_uri"));
        assertEquals(5000L, section.getLongExtra("duration", 0));
    }

    @Test
    public void theRowIconPreviewsOneSongAtATime() {
        icon(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_pause, iconResource(0));

        icon(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_play, iconResource(0));
        assertEquals(R.drawable.icon_pause, iconResource(1));
        // Playing a second row resets the first row's icon, and playingPosition follows the new
        // row.
        assertEquals(1, screen.playingPosition);

        icon(1).performClick();
        // Tapping the playing row again stops it at once, with no idle needed, and playingPosition
        // returns to -1.
        assertFalse(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, iconResource(1));
        assertEquals(-1, screen.playingPosition);
    }

    @Test
    public void theSameRowPlaysAgainAfterTheScreenReturns() {
        icon(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A full pause, stop, restart and resume cycle; the same row must still be able to start
        // playback afterwards.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        icon(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_pause, iconResource(0));
    }

    @Test
    public void aRowRecycledWhileItsSongPlaysOpensItsOwnSong() {
        MediaLibrary library = MediaLibrary.open();
        for (int i = 10; i < 20; i++) {
            // Adds ten 1000 ms songs (s10 to s19), giving twelve listed rows, so the list scrolls
            // and reuses row views.
            library.add("s" + i + ".mp3", "/sdcard/Music/s" + i + ".mp3", 1000, "Band", true);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/s" + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        open();
        icon(0).performClick();
        // The list scrolls on and gives the playing row's view to a row below.
        list.scrollListBy(list.getChildAt(0).getHeight() * 2);
        icon(0).performClick();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.constraintLayoutContentMyAudio).performClick();
            // Each visible row's tap must select its own adapter position, which is the first
            // visible position plus the child index, even in a view that earlier showed another
            // song.
            assertEquals(list.getFirstVisiblePosition() + i, screen.selectedPosition);
        }
    }

    @Test
    public void theListIsReadAgainOnceAudioIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AUDIO);
        open();
        assertEquals(0, list.getCount());
        // Takes the permissions that the denied screen asked for, so the callback below answers
        // that same request.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AUDIO);
        // Calls the result callback by hand with request code 1, as the system would, after
        // granting the permission; the screen then reads both songs.
        screen.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getCount());
    }
}
