/*
 * Lists the device's music in a ListView, plays a preview of a row on demand, and opens
 * SelectSectionActivity with the tapped track's name, path and duration. It shows an interstitial
 * ad before opening that screen when one is loaded. The MediaStore cursor is queried in onStart,
 * and again after a permission grant. AudioAdapter reads every row value from that one shared
 * cursor by moving it to the row's position. A single MediaPlayer lives from onStart to onStop.
 * playingPosition and previousClickedPosition record which row is playing and which was tapped
 * last, so the play and pause icons can be switched across rows.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

public class TrimAudioActivity extends AppCompatActivity {

    public ListView listView;
    public Cursor cursor;
    public MediaPlayer mediaPlayer;
    public View playingView;
    public AudioAdapter audioAdapter;
    /**
     * Row of the latest play/pause tap, or -1 when preparing that row failed.
     */
    public int clickedPosition = -1;
    /**
     * True only while getView is re-entered to reset an earlier row's icon, so that row's name and
     * artist texts are left as they are.
     */
    public boolean updatingItem = false;
    /**
     * -1 means no row is playing or no row has been tapped yet.
     */
    public int playingPosition = -1, previousClickedPosition = -1;
    /**
     * Row whose section screen is opened once the interstitial ad is dismissed.
     */
    public int selectedPosition;
    /**
     * Null until a load succeeds; cleared again when the ad is dismissed or fails to show.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout bannerAdContainer;
    public AdView adView;

    /**
     * Returns true below API 23, where permissions are granted at install, and also for a null
     * context, a null array or an empty array. Otherwise it returns false at the first permission
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    public void requestPermissions()
    {
        String[] permissions;

        // From API 33, audio files need READ_MEDIA_AUDIO; older versions use the two storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{ Manifest.permission.READ_MEDIA_AUDIO };
        else
            permissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

        if (!hasPermissions(this, permissions))
        {
            // Request code 1 is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Computes an adaptive banner size from a width in dp. The container's width in pixels is
     * divided by the screen density, e.g. 1080 px at density 2.625 gives 411 dp.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerAdContainer.getWidth();

        // A container that has not been laid out yet, as during onCreate, reports width 0, so the
        // full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_audio);

        // Each step sits in its own try, so a banner or permission failure still lets the list
        // view be found.
        try {
            bannerAdContainer = findViewById(R.id.banner_ad_view_container);
            loadBannerAd();
        } catch (Exception ignored){

        }

        try {
            requestPermissions();
        } catch (Exception ignored){

        }
        listView = findViewById(R.id.listViewTrimSong);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null projection returns every column; rows with IS_MUSIC equal to 0 are excluded, and
        // the rest are sorted by file name.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.DISPLAY_NAME);
        audioAdapter = new AudioAdapter();
        listView.setAdapter(audioAdapter);
        // A new player is created on each start because onStop releases the previous one.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is returned to idle and its resources are freed; a released player cannot be
        // used again, which is why onStart makes a new one.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // Cleared so no row shows a pause icon when the screen returns, and so a tap on the row
        // played before prepares the fresh player instead of resuming it.
        playingPosition = -1;
        previousClickedPosition = -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onStart read the library before the grant, so it is read again once music is readable.
        if (hasPermissions(this, permissions)) {
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.DISPLAY_NAME);
            // The adapter reads the cursor field on every call, so replacing the field and
            // notifying the adapter is enough to show the new rows.
            audioAdapter.notifyDataSetChanged();
        }
    }

    public final void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(getAdSize());

        // Any earlier AdView is removed, so the container holds only the new one.
        bannerAdContainer.removeAllViews();
        bannerAdContainer.addView(adView);

        Bundle extras = new Bundle();
        // Asks the ad network for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Each getter moves the shared cursor to the requested row and reads one column by name; the
     * Range lint warning on getColumnIndex is suppressed.
     */
    public class AudioAdapter extends BaseAdapter {

        public int getCount() {
            return cursor.getCount();
        }

        @SuppressLint("Range")
        public long getItemId(int position) {
            cursor.moveToPosition(position);
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        }

        @SuppressLint("Range")
        public String getItem(int position) {
            cursor.moveToPosition(position);
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
        }

        @SuppressLint("Range")
        public Uri getUri(int position)
        {
            cursor.moveToPosition(position);
            // The DATA column holds a file path, which is wrapped as a Uri for MediaPlayer and for
            // the intent extra.
            return Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        }

        @SuppressLint("Range")
        public long getDuration(int position)
        {
            cursor.moveToPosition(position);
            // MediaStore durations are in milliseconds.
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        }

        @SuppressLint("Range")
        public String getArtist(int position)
        {
            cursor.moveToPosition(position);
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        }

        /**
         * Loading runs in the background. interstitialAd is set only later, in onAdLoaded, so a
         * caller cannot use the ad right after this returns.
         */
        public void loadInterstitialAd()
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(TrimAudioActivity.this,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadError) {
                            Log.i("MyActivity", loadError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i("MyActivity", "onAdLoaded");

                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The ad is single-use, so the reference is dropped before
                                    // moving on to the section screen.
                                    interstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");

                                    try
                                    {
                                        // Uses the activity's selectedPosition field set by the
                                        // row tap, not a getView parameter, so it opens the track
                                        // the user tapped before the ad appeared.
                                        Intent selectSectionIntent = new Intent(TrimAudioActivity.this, SelectSectionActivity.class);
                                        selectSectionIntent.putExtra(getResources().getString(R.string.music_file_name), getItem(selectedPosition));
                                        selectSectionIntent.putExtra(getResources().getString(R.string.selected_song_uri), getUri(selectedPosition));
                                        selectSectionIntent.putExtra(getResources().getString(R.string.duration), getDuration(selectedPosition));
                                        startActivity(selectSectionIntent);
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    interstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }
                    });
        }

        /**
         * The parameter named selectedPosition shadows the activity field. Inside the listeners
         * below, the bare name refers to this row's position.
         */
        public View getView(int selectedPosition, View rowView, ViewGroup parent) {
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(R.layout.layout_my_audio_item, null);
            }

            try
            {
                // Every row bind starts another ad load; whichever load finishes last sets
                // interstitialAd.
                loadInterstitialAd();
            }
            catch (Exception ignored)
            {

            }

            View itemView = rowView;

            ImageView imageViewPlayPause = rowView.findViewById(R.id.imageViewPlayPauseMyAudioItem);
            ConstraintLayout contentLayout = rowView.findViewById(R.id.constraintLayoutContentMyAudio);
            TextView textViewFileName = rowView.findViewById(R.id.textViewFileNameMyAudioItem);
            TextView textViewDuration = rowView.findViewById(R.id.textViewModificationDate);

            if (!updatingItem) //Set the default values without updating play/pause icon for current playing item
            {
                textViewFileName.setText(getItem(selectedPosition));
                textViewDuration.setText(getArtist(selectedPosition));
            }

            int newIconResource = R.drawable.icon_play;

            // Recycled row views can carry another row's icon, so each bind sets the icon afresh.
            // Only the row equal to playingPosition gets the pause icon.
            if (playingPosition == selectedPosition)
            {
                newIconResource = R.drawable.icon_pause;
            }

            imageViewPlayPause.setImageResource(newIconResource);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies this row's position into the activity field, which the ad-dismiss
                    // handler reads later.
                    TrimAudioActivity.this.selectedPosition = selectedPosition;

                    // A load started here finishes later, so on this tap interstitialAd stays null
                    // unless an earlier load has already finished.
                    if (interstitialAd == null)
                    {
                        loadInterstitialAd();
                    }

                    if (interstitialAd != null)
                    {
                        // When the ad is shown, navigation happens in
                        // onAdDismissedFullScreenContent rather than here.
                        interstitialAd.show(TrimAudioActivity.this);
                    }
                    else
                    {
                        // The same three extras as in the dismiss handler, keyed by string
                        // resource values.
                        Intent selectSectionIntent = new Intent(TrimAudioActivity.this, SelectSectionActivity.class);
                        selectSectionIntent.putExtra(getResources().getString(R.string.music_file_name), getItem(selectedPosition));
                        selectSectionIntent.putExtra(getResources().getString(R.string.selected_song_uri), getUri(selectedPosition));
                        selectSectionIntent.putExtra(getResources().getString(R.string.duration), getDuration(selectedPosition));
                        startActivity(selectSectionIntent);
                    }
                }
            });

            imageViewPlayPause.setOnClickListener(new View.OnClickListener() {
                             @Override
             public void onClick(View v) {
                 clickedPosition = selectedPosition;
                 // Tapping the last-tapped row again toggles it. Tap row 3 once and it is prepared
                 // and plays; tap it again and it pauses and rewinds to 0; a third tap starts it
                 // from the beginning.
                 if (previousClickedPosition == clickedPosition) {

                 if (mediaPlayer.isPlaying()) {
                                 mediaPlayer.pause();
                                 mediaPlayer.seekTo(0);
                     imageViewPlayPause.setImageResource(R.drawable.icon_play);
                                 playingPosition = -1;
                             } else {
                                 mediaPlayer.start();
                     imageViewPlayPause.setImageResource(R.drawable.icon_pause);
                             }
                         } else {
                 // A different row: rebind the view that shows the earlier row now, if any, with
                 // updatingItem set, changing only its icon back to play. The list may have
                 // recycled the earlier row's own view for another row since.
                 if (previousClickedPosition != -1) {
                                 updatingItem = true;
                                 // The list's children cover only visible rows, so the child index
                                 // is the position minus the first visible one. For example,
                                 // previous row 7 with first visible row 5 gives child 2. A row
                                 // scrolled out of view gives null there, and getView then
                                 // inflates a new row that is not on screen.
                                 ImageView pausedImageViewPlayPause = getView(previousClickedPosition, listView.getChildAt(previousClickedPosition - listView.getFirstVisiblePosition()), parent).findViewById(R.id.imageViewPlayPauseMyAudioItem);
                     pausedImageViewPlayPause.setImageResource(R.drawable.icon_play);
                                 updatingItem = false;
                             }

             // Stop and reset bring the player back to the idle state, which setDataSource
             // requires before it can take a new source.
             mediaPlayer.stop();
                             mediaPlayer.reset();

                 // Playback starts only from this listener; it marks this row as playing and shows
                 // its pause icon.
                 mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                 @Override
                 public void onPrepared(MediaPlayer mediaPlayer) {
                                     mediaPlayer.start();
                                     playingPosition = selectedPosition;
                     imageViewPlayPause.setImageResource(R.drawable.icon_pause);
                                 }
                             });

                 // At the end of a track the player rewinds, no row counts as playing, and the
                 // row's icon goes back to play.
                 mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                 @Override
                 public void onCompletion(MediaPlayer mediaPlayer) {
                     imageViewPlayPause.setImageResource(R.drawable.icon_play);
                                     mediaPlayer.seekTo(0);
                                     playingPosition = -1;
                                 }
                             });

                 try
                {
                     mediaPlayer.setDataSource(TrimAudioActivity.this, getUri(selectedPosition));
                     // prepare() blocks until the file can be played and throws IOException if it
                     // cannot be opened.
                     mediaPlayer.prepare();
                 }
                 catch (IOException ex)
                {
                     // The row is recorded below as none, so its next tap prepares the player again.
                     ex.printStackTrace();
                     clickedPosition = -1;
                 }

                             // Records this row as last tapped, or -1 after a failed prepare, so
                             // the next tap on it takes the toggle branch or prepares again.
                             previousClickedPosition = clickedPosition;
                 playingView = itemView;
                         }
                     }
                 });

            return rowView;
        }
    }
}
