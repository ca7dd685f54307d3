/*
 * Tests SelectSectionActivity, where a stretch of a song is chosen with a range seek bar,
 * previewed and copied out as a ringtone file. Before each test a 1000-byte song is written,
 * listed in MediaLibrary with a 10000 ms duration, registered with ShadowMediaPlayer and opened in
 * the screen. A background loader feeds the file's bytes to the waveform view, so teardown waits
 * for those values and draws the view before destroying the activity. Other tests cover playback,
 * the waveform, numbered file names and the time helpers.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectSectionTest {
    /**
     * 1000 bytes for 10000 ms gives one byte per 10 ms, which keeps the byte ranges below easy to
     * work out.
     */
    private final byte[] song = new byte[1000];
    private File songFile;
    private ActivityController<SelectSectionActivity> controller;
    private SelectSectionActivity screen;

    @Before
    public void openTheSong() throws Exception {
        for (int i = 0; i < song.length; i++) {
            // Byte i holds i*7 cut to 8 bits, so neighbouring bytes differ and a copied range can
            // be checked exactly.
            song[i] = (byte) (i * 7);
        }
        // Granted before the activity queries MediaLibrary, so the song is found instead of an
        // empty cursor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        songFile = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        songFile.getParentFile().mkdirs();
        Files.write(songFile.toPath(), song);
        MediaLibrary.open().add("song.mp3", songFile.getPath(), 10000, "Band", true);
        // The player reports 10000 ms for this path, matching the library row and the duration
        // extra.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songFile.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // A player used in the wrong state goes to its error state, or throws once released, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSectionActivity.class);
        intent.putExtra("music_file_name", "song.mp3");
        intent.putExtra("selected_song_uri", Uri.parse(songFile.getPath()));
        intent.putExtra("duration", 10000L);
        controller = Robolectric.buildActivity(SelectSectionActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void closeTheScreen() throws Exception {
        // Drawing sets AudioWaveformView.waveformDrawn, which the loader waits for, so no loader
        // keeps running into the next test.
        drawTheWaveform();
        controller.pause().stop().destroy();
    }

    /** Plays the renderer's part once the loader has handed the file's values to the view. */
    private void drawTheWaveform() throws Exception {
        // Polls for up to 500 × 10 ms, that is 5 s, for the background loader to hand values to
        // the view, which offers no callback to wait on.
        for (int i = 0; i < 500 && screen.waveformView.values == null; i++) {
            Thread.sleep(10);
        }
        // Idling runs the invalidate that updateWaveform posted.
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen.waveformView;
        // Drawing into a bitmap of the view's size runs onDraw, which sets waveformDrawn.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sends a single-pointer event at the given fraction of the view's width, halfway down, so 0.3
     * on a 1000 px wide bar lands at x = 300.
     */
    private void touch(View view, int action, float fraction) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, fraction * view.getWidth(), view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void selectCopiesTheChosenRangeAndOpensThePlayer() throws Exception {
        assertEquals("00:10", text(R.id.textViewDurationSelectSection));
        assertEquals("00:00", text(R.id.textViewStart));
        assertEquals("00:10", text(R.id.textViewEnd));

        // A press and release at 30% moves the start thumb, then a press at 70% dragged to 65%
        // moves the end; the check allows a start between 2000 and 3000 ms and an end between 6000
        // and 7000 ms rather than exact fractions.
        touch(screen.rangeSeekbar, MotionEvent.ACTION_DOWN, 0.3f);
        touch(screen.rangeSeekbar, MotionEvent.ACTION_UP, 0.3f);
        touch(screen.rangeSeekbar, MotionEvent.ACTION_DOWN, 0.7f);
        touch(screen.rangeSeekbar, MotionEvent.ACTION_MOVE, 0.65f);
        // The selection bounds are static fields on the activity, in milliseconds.
        long start = SelectSectionActivity.selectionStart;
        long end = SelectSectionActivity.selectionEnd;
        assertTrue(start > 2000 && start < 3000 && end > 6000 && end < 7000);
        assertEquals(screen.formatTime(start), text(R.id.textViewStart));
        assertEquals(screen.formatTime(end), text(R.id.textViewEnd));

        // Select copies the bytes for the chosen times into a file named Tone plus the song's name
        // in the ringtone folder.
        screen.findViewById(R.id.buttonSelectSection).performClick();
        File tone = new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker/Tonesong.mp3");
        // Bytes follow time in proportion: a start of 2500 ms in a 10000 ms, 1000-byte file maps
        // to byte 250.
        assertArrayEquals(Arrays.copyOfRange(song, (int) (start * 1000 / 10000), (int) (end * 1000 / 10000)), Files.readAllBytes(tone.toPath()));
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Tonesong.mp3", player.getStringExtra("music_file_name"));
        // The player also receives the source song's URI.
        assertEquals(Uri.parse(songFile.getPath()), player.getParcelableExtra("selected_song_uri"));
    }

    @Test
    public void playPreviewsTheRangeAndPauseStops() throws Exception {
        touch(screen.rangeSeekbar, MotionEvent.ACTION_DOWN, 0.5f);
        View play = screen.findViewById(R.id.imageViewPlayPauseSelectSection);
        // Play starts the player near selectionStart and a thread, endWatcher, that watches for
        // the range's end.
        play.performClick();
        assertTrue(screen.player.isPlaying());
        assertEquals(SelectSectionActivity.selectionStart, screen.player.getCurrentPosition(), 100);
        assertEquals(R.drawable.icon_pause, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(screen.player.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        // Pausing also stops the thread that watches for the range's end.
        screen.endWatcher.join(1000);
        assertFalse(screen.endWatcher.isAlive());

        // Played again, it stops once the range's end is passed, back at the range's start.
        play.performClick();
        // The shadow player's position only moves as the main looper's clock advances, and the
        // watcher runs on its own thread, so each round advances 100 ms and sleeps 10 ms for the
        // thread to see it; 300 rounds allow 30 s, well past the 10000 ms song.
        for (int i = 0; i < 300 && screen.endWatcher.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // One more advance lets main-thread work queued as the watcher ended run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(screen.player.isPlaying());
        // Past the range's end the player is paused and put back exactly at selectionStart.
        assertEquals(SelectSectionActivity.selectionStart, screen.player.getCurrentPosition());
        assertEquals(R.drawable.icon_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());

        // Leaving and coming back releases the earlier player.
        MediaPlayer earlier = screen.player;
        // Stopping and restarting runs the activity's release and setup again, and END is the
        // shadow state of a released player.
        controller.pause().stop().restart().start().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(earlier).getState());
    }

    @Test
    public void theWaveformIsDrawnFromTheFileAgainAfterAPause() throws Exception {
        drawTheWaveform();
        assertTrue(AudioWaveformView.waveformDrawn);
        // The view holds one value per byte of the file.
        assertEquals(song.length, screen.waveformView.values.length);
        // Byte 3 is 21, read as an unsigned value from 0 to 255.
        assertEquals(7 * 3, screen.waveformView.values[3]);
        controller.pause();
        // Pausing clears waveformDrawn, so the loader runs again on resume.
        assertFalse(AudioWaveformView.waveformDrawn);
        // Values are cleared so that the check below needs a fresh load.
        screen.waveformView.values = null;
        controller.resume();
        drawTheWaveform();
        assertTrue(AudioWaveformView.waveformDrawn);
        assertEquals(song.length, screen.waveformView.values.length);
    }

    @Test
    public void clashingNamesAreNumbered() {
        String folder = new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker/").getPath();
        // The name is Tone plus the song's name, and when that file already exists _1, _2 and so
        // on go before the extension.
        assertEquals(folder + "/Tonesong.mp3", screen.createRingtoneFile("song.mp3"));
        assertEquals(folder + "/Tonesong_1.mp3", screen.createRingtoneFile("song.mp3"));
        assertEquals(folder + "/Tonesong_2.mp3", screen.createRingtoneFile("song.mp3"));
        screen.createRingtoneFile("clip");
        // A name with no extension gets the number at its end.
        assertEquals(folder + "/Toneclip_1", screen.createRingtoneFile("clip"));
    }

    @Test
    public void timesMapToBytesAndClockText() {
        // timeToByteOffset scales bytes by time: 10000 ms of a 40000 ms, 4000000-byte file is byte
        // 1000000.
        assertEquals(1000000, screen.timeToByteOffset(10000, 40000, 4000000));
        // A zero duration divides an integer by zero, which throws ArithmeticException.
        assertThrows(ArithmeticException.class, () -> screen.timeToByteOffset(10000, 0, 4000000));
        assertEquals("00:00", screen.formatTime(0));
        // 125400 ms is 125 whole seconds, 2 minutes 5 seconds, each padded to two digits.
        assertEquals("02:05", screen.formatTime(125400));
        // Minutes are not folded into hours, so 6000000 ms is 100 minutes.
        assertEquals("100:00", screen.formatTime(6000000));
    }
}
