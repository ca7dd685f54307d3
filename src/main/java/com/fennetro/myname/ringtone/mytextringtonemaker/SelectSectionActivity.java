/*
 * Lets the user pick a time range of a song on a range seekbar, play that range, and save it as a
 * new file cut out of the source by byte position. The starting intent supplies the name, uri and
 * duration. The seekbar listener writes the static selectionStart and selectionEnd, and the play
 * button, the end-watching thread and the select button read them. Each onStart swaps in a freshly
 * prepared player, and onResume starts a thread that reads the whole file for the waveform view
 * unless AudioWaveformView.waveformDrawn is already set. Saving maps both ends to byte offsets in
 * proportion to the duration and copies those bytes into a file with an unused name. It then opens
 * PlayMusicActivity with that name and the song uri looked up in the media store.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

public class SelectSectionActivity extends AppCompatActivity {
    public Uri selectedSongUri;
    public ImageView playPauseView;
    public TextView endTextView, startTextView, durationTextView,timerView;
    public Button selectButton;
    public CrystalRangeSeekbar rangeSeekbar;
    public AudioWaveformView waveformView;
    public File audioFile;
    /**
     * Static, so the selection outlives this instance. The listener stores the
     * last start here. The -1 makes the first callback always seek to the start when the start is
     * non-negative.
     */
    public static long previousSelectionStart = -1;
    /**
     * Selection bounds in milliseconds, in the same units as the seekbar values and the
     * MediaPlayer positions, so they pass straight to seekTo.
     */
    public static long selectionStart;
    public static long selectionEnd;
    /**
     * Last position read by timerRunnable, in milliseconds; the play button formats it once before
     * the first tick, so a first play shows 0:0.
     */
    public double playbackTime = 0;

    public Handler handler = new Handler();
    public FrameLayout bannerContainer;
    public AdView adView;
    /**
     * Polls the player every 100 ms and shows minutes plus the seconds left over, unpadded: 75300
     * ms gives 1 minute and 75 - 60 = 15 seconds, "1:15", while 65000 ms gives "1:5". It re-posts
     * itself after each update, so the chain ends only when an exception is thrown before the
     * re-post.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                playbackTime = player.getCurrentPosition();
                timerView.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) playbackTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) playbackTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) playbackTime))));

                handler.postDelayed(this, 100);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    };
    /**
     * Replaced in every onStart; the listeners read this field rather than keeping a reference, so
     * they always act on the current player.
     */
    public MediaPlayer player;
    /**
     * The thread that watches for the selection end while the range plays.
     */
    public Thread endWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_section);
        // Action bar color
        try {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D94340")));
        } catch (Exception e) {

        }
        //Banner Ad
        try {
            bannerContainer = findViewById(R.id.banner_ad_view_container);
            loadBannerAd();
        } catch (Exception e) {

        }

        // Get the intent that started this activity
        Intent intent = getIntent();
        // The extra keys come from string resources, so the sender must use the same keys; a
        // missing duration falls back to 0.
        String songName = intent.getStringExtra(getResources().getString(R.string.music_file_name));
        selectedSongUri = intent.getParcelableExtra(getResources().getString(R.string.selected_song_uri));
        long duration = intent.getLongExtra(getResources().getString(R.string.duration), 0);

        playPauseView = findViewById(R.id.imageViewPlayPauseSelectSection);
        startTextView = findViewById(R.id.textViewStart);
        endTextView = findViewById(R.id.textViewEnd);
        durationTextView = findViewById(R.id.textViewDurationSelectSection);
        timerView = findViewById(R.id.textView6);
        selectButton = findViewById(R.id.buttonSelectSection);
        rangeSeekbar = findViewById(R.id.rangeSeekbar);
        waveformView = findViewById(R.id.audioWaveform);

        // Show the song name
        getSupportActionBar().setTitle(songName);
        durationTextView.setText(formatTime(duration));

        // Only a placeholder: onStart runs after onCreate and releases this player before creating
        // the prepared one.
        player = new MediaPlayer();

        // The uri's string form is used as a file path. File.length gives 0 when no file exists
        // there, and this length is taken once for all later byte offsets.
        audioFile = new File(selectedSongUri.toString());
        long fileLength = audioFile.length();

        rangeSeekbar.setMinValue(0);
        // The seekbar works in milliseconds from 0 to the song length, so its values need no
        // conversion before seeking.
        rangeSeekbar.setMaxValue(duration);


        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback always restarts from selectionStart, not from where it was paused, and
                // each start spawns a new end watcher.
                if (!player.isPlaying()) {
                    player.seekTo((int) selectionStart);
                    player.start();
                    playPauseView.setImageResource(R.drawable.icon_pause);
                    try {

                        timerView.setText(String.format("%d:%d",
                                TimeUnit.MILLISECONDS.toMinutes((long) playbackTime),
                                TimeUnit.MILLISECONDS.toSeconds((long) playbackTime) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) playbackTime))));

                        handler.postDelayed(timerRunnable, 100);
                    } catch (Exception e) {

                    }

                    // Polls the position in a tight loop until it reaches selectionEnd and returns
                    // early when interrupted by pause, select or onStart. Then it pauses, swaps
                    // the icon on the UI thread because views may only be touched there, and seeks
                    // 1 ms before the song end and starts again. Playback then completes almost at
                    // once, and the completion listener rewinds to selectionStart and shows the
                    // play icon.
                    endWatcher = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (player.getCurrentPosition() < selectionEnd) {
                                    // Wait until playback reaches the selection end, unless
                                    // playback was paused or stopped first.
                                    if (Thread.interrupted()) {
                                        return;
                                    }
                                }

                                while (player.getCurrentPosition() < selectionEnd) {

                                }
                                player.pause();
                                runOnUiThread(() -> playPauseView.setImageResource(R.drawable.icon_play));

                                player.seekTo((int) duration - 1);
                                player.start();
                                runOnUiThread(() -> playPauseView.setImageResource(R.drawable.icon_pause));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    endWatcher.start();

                } else {
                    // Interrupting makes the watcher return at its next check, so it cannot pause
                    // or restart the player later.
                    try {
                        player.pause();
                        playPauseView.setImageResource(R.drawable.icon_play);
                        // Stops the thread that watches for the selection end
                        endWatcher.interrupt();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(26)
            @Override
            public void onClick(View view) {
                // stop leaves the player unable to play until it is prepared again, which onStart
                // does when the user returns to this screen.
                if (player.isPlaying()) {
                    player.stop();
                    playPauseView.setImageResource(R.drawable.icon_play);
                    endWatcher.interrupt();
                }
                long startOffset = timeToByteOffset(selectionStart, duration, fileLength);
                long endOffset = timeToByteOffset(selectionEnd, duration, fileLength);
                // If the end offset does not exceed the start offset, the copy loop never runs and
                // the new file stays empty.
                long bytesToWrite = endOffset - startOffset;

                try {
                    // Create a ringtone file
                    String createdFileName = createRingtoneFile(songName);
                    if (createdFileName == null) {
                        return;
                    }

                    // skip moves the read position to the first byte of the range, and the loop
                    // then copies exactly bytesToWrite bytes one at a time.
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(audioFile));
                    in.skip(startOffset);

                    // Save the file in the created path
                    File newFile = new File(createdFileName);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(newFile));
                    while (bytesToWrite > 0) {
                        out.write(in.read());
                        bytesToWrite--;
                    }
                    in.close();
                    out.close();

                    // Pass the created ringtone's file name and the song uri to the intent
                    Intent intent = new Intent(SelectSectionActivity.this, PlayMusicActivity.class);
                    // Only the bare file name is passed, without its directory.
                    intent.putExtra(getResources().getString(R.string.music_file_name), Paths.get(createdFileName).getFileName().toString());
                    // Find the song uri from its display name
                    Uri songUri = findSongUri(songName);
                    intent.putExtra(getResources().getString(R.string.selected_song_uri), songUri);
                    startActivity(intent);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // A new start seeks to that start. When the start is unchanged, the end handle moved, so
        // playback jumps 5 s before the new end so the user hears where the cut stops: an end of
        // 60000 ms seeks to 55000.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                startTextView.setText(formatTime((long) minValue));
                endTextView.setText(formatTime((long) maxValue));
                selectionStart = (long) minValue;
                selectionEnd = (long) maxValue;

                // Move player cursor to that position
                if (previousSelectionStart != selectionStart) {
                    player.seekTo((int) selectionStart);
                    previousSelectionStart = selectionStart;

                } else {
                    player.seekTo((int) selectionEnd - 5000);
                }

            }
        });


    }

    // Stop the mediaPlayer when the activity is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop, reset and then release free the player's native resources once the screen is gone.
        player.stop();

        player.reset();
        player.release();



    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Clearing the flag makes the next onResume load and draw the waveform again.
        AudioWaveformView.waveformDrawn = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (!AudioWaveformView.waveformDrawn) {
            new WaveformLoader().start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh prepared player each time the activity starts, in place of the earlier one,
        // which is released with its watching thread. On completion it returns to selectionStart.
        if (endWatcher != null) {
            endWatcher.interrupt();
        }
        player.release();
        player = new MediaPlayer();

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playPauseView.setImageResource(R.drawable.icon_play);
                // Rewinds so the player position again matches the start of the selection.
                player.seekTo((int) selectionStart);
            }
        });

        try {
            // Prepares synchronously on the main thread; on failure the error is only printed and
            // the player stays unprepared.
            player.setDataSource(SelectSectionActivity.this, selectedSongUri);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String formatTime(long timeInMillis) {
        // Other values are truncated to whole seconds and each part is padded to two digits:
        // 125999 ms is 125 s, shown as "02:05". Past 99 minutes the minutes take three digits.
        if (timeInMillis==0){
            return "00:00";
        }

        long timeInSeconds = timeInMillis / 1000;

        long minutes = timeInSeconds / 60;
        long seconds = timeInSeconds % 60;

        String minutesString = minutes + "";
        String secondsString = seconds + "";

        if (minutes < 10) {
            minutesString = "0" + minutes ;
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }

        return minutesString + ":" + secondsString;
    }

    @SuppressLint("Range")
    public Uri findSongUri(String fileName) {

        // Matches the display name exactly, then reads the "_data" path column of the first row
        // and parses that path as a Uri.
        Cursor c = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // Uri
                null,                                       // Projection
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", // Selection
                new String[]{fileName},                 // Selection args
                null);                                     // Sort order (none).
        // With no matching song there is no uri to pass on.
        @SuppressLint("Range") Uri songUri = c.moveToFirst() ? Uri.parse(c.getString(c.getColumnIndex("_data"))) : null;
        c.close();

        return songUri;
    }




    /**
     * Assumes bytes are spread evenly over time. For a 30000 ms start in a 180000 ms song of
     * 3600000 bytes, 30000 * 3600000 / 180000 = 600000. The product is taken in long arithmetic
     * before dividing.
     */
    public long timeToByteOffset(long time, long duration, long filelength)
    {
        return (time * filelength) / duration;
    }

    /**
     * Reads every byte of the file into an int array as long as the file, each value 0 to 255 or
     * -1 past the end. It then keeps passing the array to updateWaveform until
     * AudioWaveformView.waveformDrawn turns true.
     */
    public class WaveformLoader extends Thread {
        @Override
        public void run() {
            super.run();
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            int size = (int) audioFile.length();
            int values[] = new int[size];

            for (int i = 0; i < size; i++) {
                try {
                    values[i] = in.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            while (!AudioWaveformView.waveformDrawn) {
                waveformView.updateWaveform(values);
            }
        }
    }

    /**
     * Builds a "Tone"-prefixed name in a Music subfolder of external storage and creates the
     * folder if needed. It tries numbered names until one is free, each derived from the base
     * name: "Tonesong.mp3" taken gives "Tonesong_1.mp3", then "Tonesong_2.mp3". It returns the
     * absolute path, or null after an error toast.
     */
    public String createRingtoneFile(String fileName) {
        // Destination folder for the ringtone
        String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyNameRingtoneMaker/";



        // Add "tone" to start of the file's name to make it distinguishable from regular music
        fileName = "Tone" + fileName;

        // Create folder if it is not exist
        File Directory = new File(dstPath);
        if (!Directory.exists()) {
            Directory.mkdirs();
        }

        File dstFile = new File(Directory, fileName);

        // Check if the file is already exist
        int i = 1;
        while (dstFile.exists()) {

            // Help us to search the extension to add appendix after it
            int dotIndex = fileName.lastIndexOf(".");

            // Split the file name and extension
            String newDst;
            if (dotIndex != -1) {
                String extension = fileName.substring(dotIndex);
                String fileName_ = fileName.substring(0, dotIndex);
                newDst = fileName_ + "_" + i + extension;
            } else {
                newDst = fileName + "_" + i;
            }

            dstFile = new File(Directory, newDst);
            i++;
        }

        try {
            if (dstFile.createNewFile()) {
                // Show the path of the created file
                Toast.makeText(this, "Ringtone path is " + dstFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                return dstFile.getAbsolutePath();

            } else {
                Toast.makeText(this, "Error creating file!", Toast.LENGTH_SHORT).show();
                return null;

            }
        } catch (IOException e) {
            Toast.makeText(this, "Error creating file!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner: 1080 px at density
     * 2.75 gives 392 dp. Before the first layout, as when called from onCreate, getWidth returns
     * 0, so the screen width is used.
     */
    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Replaces any children of the container with a new AdView and requests a banner that
     * collapses toward the bottom through the AdMob network extras. onPause and onResume pause and
     * resume this view.
     */
    public final void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(getAdSize());




        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        // Create the collapsible banner request via the extras Bundle:
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);
    }
}
