/*
 * Plays a tone saved under the Music/MyNameRingtoneMaker folder of external storage, shows its
 * name and a running minutes:seconds clock, and shows a native ad below it. onCreate reads the
 * file name and a song Uri from the intent extras, builds the file path and a ContentValues row
 * that marks the file as ringtone, alarm and music, and wires the play/pause and navigation
 * buttons. onCreate runs before onStart, so filePath is already set when onStart creates and
 * prepares a fresh MediaPlayer. onStop resets and releases that player, so each visible period
 * uses its own player. While playback runs, a Handler reposts progressUpdater every 100 ms to
 * refresh the clock, and onActivityResult stores the song Uri as the custom ringtone of a contact
 * returned for request code 104.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/*
* This Class does the following tasks
*
* Display added music file name and play it with the help of new Mediaplayer
*
* Perform button responses and move to corresponding classes
*
* */


public class PlayMusicActivity extends AppCompatActivity {

    //Mediaplayer
    private MediaPlayer mediaPlayer;

    //external storage management
    File ringtoneFile;
    ContentValues ringtoneValues;

    //Views
    private ImageButton addNewToneButton;
    private ImageButton savedTonesButton;
    private ImageButton homeButton;
    private TextView fileNameText;
    private TextView durationText;

    //userselected file
    private Uri selectedSongUri;

    //path of the passed file
    private String filePath;

    //creating a linear layout to play/pause the file
    private LinearLayout playPauseLayout;

    //Play button starts music if it is not playing else it will Pause
    private ImageView playPauseIcon;
    /**
     * Last sampled playback position in milliseconds, written by progressUpdater and read by the
     * play click to show the clock before the first tick.
     */
    private double currentPosition = 0;
    private double savedPosition = 0;
    /**
     * Created while the activity is built on the main thread, so the runnables it posts run on the
     * UI thread and may touch the views.
     */
    private Handler handler = new Handler();

    /**
     * The ad now on screen. It is destroyed when a newer ad replaces it and in onDestroy, so at
     * most one loaded ad is held.
     */
    private @Nullable
            NativeAd shownNativeAd = null;

    //Runnable for clock
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
                // Seconds are the total seconds minus the whole minutes, unpadded: 125400 ms gives
                // 2 minutes and 125 - 120 = 5 seconds, shown as "2:5".
                durationText.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) currentPosition), (TimeUnit.MILLISECONDS.toSeconds((long) currentPosition)) - (TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))));
                // Reposting itself keeps the clock ticking every 100 ms. If getCurrentPosition
                // throws, for example on a released player, the catch skips this repost and the
                // loop ends.
                handler.postDelayed(this, 100);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }

        }
    };



    //overriding start method of lifecycleactivity class
    @Override
    public void onStart() {
        super.onStart();
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new player on each start pairs with the release in onStop. The old field value is a
        // released player that must not be used again.
        mediaPlayer = new MediaPlayer();

        //completion Listener for Mediaplayer
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon is reset here; the clock keeps the last position it showed.
                playPauseIcon.setImageResource(R.drawable.icon_play );


            }
        });

        //preparing the selected file for playback
        try {

            // prepare() is synchronous and blocks until the file is ready. On IOException the user
            // sees a toast and the player stays unprepared.
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(PlayMusicActivity.this,"Error playing audio",Toast.LENGTH_SHORT).show();
        }

    }


    //onStop Method to reset and release the Media player
    @Override
    public void onStop() {
        super.onStop();
        // reset() then release() frees the player's resources. Any later call on this instance
        // throws until onStart builds a new one.
        mediaPlayer.reset();
        mediaPlayer.release();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        //text view for displaying filename
        fileNameText = findViewById(R.id.textViewFileName);

        //linear layout for pause/play
        playPauseLayout = findViewById(R.id.linearLayoutPlayPause);

        playPauseIcon=findViewById(R.id.iv_PlayPause);

        addNewToneButton = findViewById(R.id.addnewtone);

        savedTonesButton = findViewById(R.id.savedtones);

        homeButton=findViewById(R.id.homepage);

        durationText = findViewById(R.id.textViewDurati_play);
        //Action Bar settings
        try {
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar() can return null with a theme that has no action bar. The
            // resulting exception is swallowed, leaving the default colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D94340")));
        }
        catch (Exception ignored)
        {

        }

        loadNativeAd();
        //intent msg extras
        Intent intent = getIntent();
        // The extra keys come from string resources, so the starting activity must put its extras
        // under the same resource strings.
        String passedFileName = intent.getStringExtra(getResources().getString(R.string.music_file_name));

        //updating the textview
        fileNameText.setText(passedFileName);

        //getting selected sound uri
        selectedSongUri = getIntent().getParcelableExtra(getResources().getString(R.string.selected_song_uri));

        //Getting file name for playing back
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyNameRingtoneMaker/" + passedFileName;

        //New file used for external storage
        ringtoneFile = new File(filePath);

        //external storage management
        ringtoneValues = new ContentValues();
        // DATA holds the absolute file path. With the flags below, the file would be listed as
        // ringtone, alarm and music if this row is inserted into MediaStore.
        ringtoneValues.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        ringtoneValues.put(MediaStore.MediaColumns.TITLE, passedFileName);
        ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(ringtoneFile.getAbsolutePath()));
        ringtoneValues.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM, true);
        ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC, true);
        ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play/pause click toggles on isPlaying(). After a pause, start() resumes from
                // the paused point, and after completion it plays again from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseIcon.setImageResource(R.drawable.icon_play);

                } else {
                    mediaPlayer.start();
                    playPauseIcon.setImageResource(R.drawable.icon_pause );
                    // The clock is filled at once from the last sample: "0:0" on the first play,
                    // or the position reached before a pause.
                    durationText.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) currentPosition), (TimeUnit.MILLISECONDS.toSeconds((long) currentPosition)) - (TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))));
                    // The first clock update comes 100 ms after start; progressUpdater then keeps
                    // reposting itself.
                    handler.postDelayed(progressUpdater, 100);


                }
            }
        });

        //Listener on add new tone button
        addNewToneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //starts the tone creation activity
                try {
                    // Leaving calls finish(), so this screen is not kept on the back stack and its
                    // player is released in onStop.
                    Intent intent = new Intent(PlayMusicActivity.this, Create_ToneSpeechActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception ignored) {

                }
            }
        });

        //Listener on savedtones button

        savedTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //start the saved tones list
                try {
                    Intent intent = new Intent(PlayMusicActivity.this, Tones_ListviewPlayAct.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception ignored)
                {

                }
            }

        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=new Intent(PlayMusicActivity.this,Home_Page.class);
                    startActivity(intent);
                    finish();
                }
                catch (Exception ignored)
                {

                }
            }
        });

    }

    public void loadNativeAd() {
        // The builder is tied to this activity and to the given ad unit id. Each call starts one
        // separate load.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // Destroy the ad if the activity can no longer show it.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }

                        // Destroy the previously shown ad before replacing it.
                        if (shownNativeAd != null) {
                            shownNativeAd.destroy();
                        }

                        shownNativeAd = nativeAd;
                        FrameLayout adPlaceholder =  findViewById(R.id.fl_adplaceholder);
                        // The layout is inflated without attaching to the placeholder. It is
                        // filled first, then swapped in after removeAllViews(), so only the newest
                        // ad view is inside.
                        NativeAdView adView =(NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified,adPlaceholder,false);
                        populateNativeAdView(nativeAd,adView);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);

                    }
                });

        // Default video options; the ad SDK picks playback settings such as start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is ignored, and no retry is made.
        AdListener adListener =
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        // One load per onCreate. After a load failure nothing is shown
        // in its place.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The lookup goes by the path's extension only:
     * "tone.mp3" gives "audio/mpeg", and a name with no known extension gives null.
     */
    public static String getMimeType(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
    //setting result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 104 is handled. data.getData() is treated as
        // the Uri of the contact row to update.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            Uri contactUri = data.getData();

            // Now update the contact with the new ringtone URI
            ContentValues values = new ContentValues();
            // The ringtone stored is the Uri passed in with the intent, not the file path built in
            // onCreate.
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, selectedSongUri.toString());
            // rowsUpdated is the number of rows the provider changed, for example 1 for a single
            // picked contact, and it is shown in the toast.
            int rowsUpdated = getContentResolver().update(contactUri, values, null, null);
            Toast.makeText(this, rowsUpdated + " contact updated", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fills the inflated ad layout from the loaded ad. The asset views are registered first so the
     * getters below return them, and setNativeAd is called last, after every asset is filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
       adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            // A missing body or call to action is made INVISIBLE so its space stays in the layout.
            // A missing icon is made GONE, which collapses its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Binding the ad to the view lets the ad SDK track clicks and impressions on the
        // registered asset views.
        adView.setNativeAd(nativeAd);


        // Register video callbacks when the ad has video content.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            // Get the video controller for the ad.
            VideoController vc = nativeAd.getMediaContent().getVideoController();
            // Video ads get a lifecycle callback whose end-of-video handler only calls the
            // default.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The shown ad is freed before the activity is torn down. An ad that arrives later is
        // dropped by the isDestroyed() check in the load listener.
        if (shownNativeAd != null) {
            shownNativeAd.destroy();
        }
        super.onDestroy();
    }
}
