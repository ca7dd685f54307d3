/*
 * Builds a spoken phrase from a prefix, the typed text and a postfix, and either speaks it aloud
 * or uses the text-to-speech engine to write it to a wav file under the Music folder of external
 * storage. The speak and save buttons both go through applySettingsAndSpeak, which applies pitch,
 * rate and language and joins the phrase; the speakRequested flag decides whether it is spoken at
 * once. Saving continues in a dialog that asks for a file name and queues synthesis to a file.
 * When the engine reports that utterance done, showInterstitialOrPlay shows a loaded interstitial
 * ad or opens PlayMusicActivity with the file name. Static fields hold the last phrase, its parts
 * and the output path.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own TextToSpeech init listener and as the item-selected listener that all three
 * spinners share.
 */
public class Create_ToneSpeechActivity extends AppCompatActivity implements
        TextToSpeech.OnInitListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Created in onCreate and released in onDestroy; every setLanguage, setPitch and speak call
     * depends on onCreate having created it first.
     */
    public TextToSpeech textToSpeech;

    public Button speakButton;
    public Button saveButton;

    public SeekBar speechRateBar;
    public SeekBar pitchBar;

    public EditText textInput;

    public Spinner languageSpinner;

    /**
     * Set true by the speak button and false by the save button just before each calls
     * applySettingsAndSpeak, so the same method either speaks or only applies settings.
     */
    public boolean speakRequested = false;

    public AdView adView;
    public InterstitialAd interstitialAd;

    /**
     * Static, so it is shared by every instance of this activity and outlives it; it holds the
     * name typed in the save dialog without the .wav suffix, which both player launches append.
     */
    public static String fileName;

    /**
     * Both stay 0.0 until their seek bar reports a change, and until then applySettingsAndSpeak
     * passes that 0.0 to the engine.
     */
    public double pitch = 0.0;
    public double speechRate = 0.0;

    /**
     * Stops any utterance in progress and then shuts the engine down, releasing it before the
     * activity itself is destroyed.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Returns false as soon as one permission is not granted. Below Android M, or with a null
     * context or permission array, no check is made and the result is true; an empty array also
     * yields true.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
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
     * Android 13 and later ask for READ_MEDIA_AUDIO, while older versions ask for write and read
     * access to external storage.
     */
    public void requestStoragePermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{android.Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        // Opens the system prompt only when at least one permission is missing; request code 1
        // identifies it in the result.
        if (!checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Asks for one interstitial ad; the result arrives later in one of the two callbacks, so
     * interstitialAd stays null until onAdLoaded runs.
     */
    public void loadInterstitialAd() {
        // Load an ad.
        InterstitialAd.load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.i("MyActivity", loadAdError.getMessage());
                        // With the field cleared, showInterstitialOrPlay goes straight to the
                        // player.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field of the same name, so the outer
                        // instance is named to store the ad.
                        Create_ToneSpeechActivity.this.interstitialAd = interstitialAd;
                        Log.i("MyActivity", "onAdLoaded");
                        // The callback is attached to the ad just stored in the field, so it
                        // governs what happens after showInterstitialOrPlay shows that ad.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Create_ToneSpeechActivity.this.interstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                        // A dismissed ad is used only once: the field is cleared
                                        // so the next save loads a fresh one, and the player opens
                                        // here in place of the else branch of
                                        // showInterstitialOrPlay.
                                        try {
                                            Intent intent = new Intent(Create_ToneSpeechActivity.this, PlayMusicActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            // Only the bare name plus .wav is passed, not the
                                            // directory; the extra key comes from a string
                                            // resource.
                                            intent.putExtra(getResources().getString(R.string.music_file_name), fileName + ".wav");
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Create_ToneSpeechActivity.this.interstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                        // The field was just cleared, so this call takes the else
                                        // branch and opens the player directly; a failed ad does
                                        // not hold up playback.
                                        showInterstitialOrPlay();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });
    }

    /**
     * Either shows the loaded ad, whose dismiss or failure callback then opens the player, or
     * opens the player at once when no ad is loaded.
     */
    public final void showInterstitialOrPlay() {
        if (interstitialAd != null) {
            interstitialAd.show(Create_ToneSpeechActivity.this);
        } else {
            try {
                Intent intent = new Intent(this, PlayMusicActivity.class);
                // REORDER_TO_FRONT brings an existing PlayMusicActivity in the task forward
                // instead of stacking a new one, and NO_ANIMATION suppresses the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // For example, a file named Sam is passed as Sam.wav.
                intent.putExtra(getResources().getString(R.string.music_file_name), fileName + ".wav");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    // Languages
    public String[] locales = {"ENGLISH", "US", "UK", "CANADA", "CHINESE", "GERMAN", "FRENCH", "ITALIAN", "JAPANESE", "KOREAN", "INDONESIAN"};
    /**
     * The spinner shows locales in array order, so position 0 is ENGLISH and 10 is INDONESIAN;
     * applySettingsAndSpeak maps these same positions to Locale values, so the two must stay in
     * step.
     */
    public ArrayAdapter localeAdapter;

    // Prefix
    public String[] prefixes = {"Hai", "None", "Hello", "Dear", "Mister", "Misses", "Miss", "Sir", "Madam", "King", "Queen", "Doctor", "Officer", "Excuse me"};
    public ArrayAdapter prefixAdapter;

    // Postfix
    public String[] postfixes = {"Phone is Ringing", "None", "Please Answer the phone", "Some one is Calling you", "Please pickup the phone"};
    public ArrayAdapter postfixAdapter;

    public Spinner prefixSpinner;
    public Spinner postfixSpinner;

    /**
     * Static and rebuilt on each speak or save; prefix and postfix hold an empty string when
     * "None" is chosen.
     */
    public static String fullText;
    public static String prefix;
    public static String postfix;

    // Language Selection
    public int selectedLocaleIndex;

    /**
     * Full path of the last wav requested: the storage directory plus the file name and .wav.
     */
    public static String outputPath;

    /**
     * Sets up ads, permissions, the action bar color, the speech engine and its progress listener,
     * then wires the spinners, buttons and seek bars.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_tone);

        // The banner is optional; an exception here leaves the screen usable without it.
        try {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

// Start loading the ad in the background.
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        loadInterstitialAd();

        try {
            requestStoragePermissions();
        } catch (Exception e) {

        }

        try {
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar can return null when the theme has no action bar; the catch then
            // leaves the default color.
            Drawable colorDrawable = new ColorDrawable(Color.parseColor("#D94340"));
            actionBar.setBackgroundDrawable(colorDrawable);
        } catch (Exception e) {

        }

        // The engine initializes asynchronously and reports back to onInit on this activity.
        textToSpeech = new TextToSpeech(this, this);
        // A saved phrase carries an utterance id, and the player opens once its file is written.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // The save dialog sets the utterance id to the phrase text, while the speak call
                // passes no parameters and so sets no id; this check lets only a call that carries
                // an id open the player.
                if (utteranceId != null) {
                    // Progress callbacks may arrive on a background thread, so the ad or activity
                    // launch is posted to the UI thread.
                    runOnUiThread(Create_ToneSpeechActivity.this::showInterstitialOrPlay);
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });

        speakButton = findViewById(R.id.btnSpeak);
        saveButton = findViewById(R.id.btnSave);
        speechRateBar = findViewById(R.id.sBSpeechRate);
        pitchBar = findViewById(R.id.sBPitchRate);
        textInput = findViewById(R.id.txtText);
        languageSpinner = findViewById(R.id.spinner1);
        prefixSpinner = findViewById(R.id.prefixspinner);
        postfixSpinner = findViewById(R.id.postfixspinner);

        // One listener serves all three spinners; onItemSelected tells them apart by the parent
        // view.
        languageSpinner.setOnItemSelectedListener(this);
        prefixSpinner.setOnItemSelectedListener(this);
        postfixSpinner.setOnItemSelectedListener(this);

        // Each adapter displays its strings with the platform's simple spinner layouts.
        localeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, locales);
        localeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        prefixAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, prefixes);
        prefixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        postfixAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, postfixes);
        postfixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        languageSpinner.setAdapter(localeAdapter);
        prefixSpinner.setAdapter(prefixAdapter);
        postfixSpinner.setAdapter(postfixAdapter);

        // Setting Of first Prefix and Postfix
        prefix = prefixSpinner.getSelectedItem().toString();
        // Seeds the static parts with the first entries, "Hai" and "Phone is Ringing"; both are
        // read again from the spinners before any phrase is built.
        postfix = postfixSpinner.getSelectedItem().toString();

        // Handle a click on the speak button.
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakRequested = true;
                String text = textInput.getText().toString();

                // Only an exactly empty field is rejected; text made only of spaces passes this
                // check.
                if (text.equals("")) {
                    textInput.setError("Enter Some Text to Play.");
                } else {

                    applySettingsAndSpeak();

                }
            }
        });

        // Saving File wav
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag false, the next call applies pitch, rate and language without
                // speaking, so the engine is set up before the dialog queues synthesis.
                speakRequested = false;
                String text = textInput.getText().toString();

                if (text.equals("")) {
                    textInput.setError("Enter Some Text to Make Ringtone.");
                } else {

                    applySettingsAndSpeak();

                    LayoutInflater inflater = LayoutInflater.from(Create_ToneSpeechActivity.this);

                    // The dialog layout is inflated with no parent because AlertDialog supplies
                    // its own container.
                    final View promptsView = inflater.inflate(R.layout.dialog, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Create_ToneSpeechActivity.this);

                    // set the dialog layout on the builder
                    alertDialogBuilder.setView(promptsView);

                    final EditText nameInput = promptsView.findViewById(R.id.editTextDialogUserInput);

                    // The name field starts out as the typed text, so accepting it unchanged names
                    // the file after the phrase.
                    nameInput.setText(textInput.getText().toString());

                    // Not cancelable, so the dialog closes only through Save or Cancel.
                    alertDialogBuilder.setCancelable(false).setPositiveButton("Save", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {


                                    // The name is used as typed; an empty name produces a file
                                    // called just .wav.
                                    fileName = nameInput.getText().toString();
                                    // Files go to MyNameRingtoneMaker inside Music at the root of
                                    // external storage.
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyNameRingtoneMaker";
                                    File MyDir = new File(path);
                                    if (!MyDir.exists()) {
                                        // mkdirs also creates Music when it is missing.
                                        MyDir.mkdirs();
                                    }

                                    Toast.makeText(Create_ToneSpeechActivity.this, "Ringtone Saved." + MyDir.getPath(), Toast.LENGTH_LONG).show();

                                    HashMap<String, String> myHashRender = new HashMap();
                                    String text = textInput.getText().toString();

                                    prefix = prefixSpinner.getSelectedItem().toString();
                                    if (prefix.equals("None")) {
                                        prefix = "";
                                    }

                                    postfix = postfixSpinner.getSelectedItem().toString();
                                    if (postfix.equals("None")) {
                                        postfix = "";
                                    }

                                    // Same joining rule as in applySettingsAndSpeak, repeated
                                    // because the spinners are read again when Save is pressed.
                                    fullText = (prefix + " " + text + " " + postfix).trim();

                                    outputPath = MyDir.getPath() + "/" + fileName + ".wav";

                                    // The phrase doubles as the utterance id, which makes the id
                                    // non-null in onDone so the player opens after the file is
                                    // written.
                                    myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, fullText);

                                    // Synthesis is queued and runs asynchronously; the wav at
                                    // outputPath is complete only when onDone fires.
                                    textToSpeech.synthesizeToFile(fullText, myHashRender, outputPath);

                                    // Clearing the input does not change the queued phrase, which
                                    // was already copied into fullText.
                                    textInput.setText("");

                                    // An ad reloaded here arrives asynchronously; the player opens
                                    // from onDone once the file is written, through the ad if one
                                    // has arrived by then.
                                    if (interstitialAd == null) {
                                        loadInterstitialAd();
                                    }

                                }
                            })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Cancel only closes the dialog; the settings applied
                                            // before it opened stay on the engine.
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }
            }
        });


        speechRateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int sbProgress, boolean b) {

                // Maps progress to a rate in steps of 0.1: progress 0 gives 0.1 and progress 9
                // gives 1.0, so the value never reaches zero once the bar moves.
                speechRate = (sbProgress + 1) / 10.0;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // PitchRate
        pitchBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int sbProgress, boolean b) {

                // Same mapping as the rate bar; progress 14 gives a pitch of 1.5.
                pitch = (sbProgress + 1) / 10.0;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs after the engine created in onCreate finishes starting; on success it sets Korean as
     * the starting language and enables speak only if that language is available.
     */
    @Override
    public void onInit(int status) {

        String errorMessage = "";

        if (status == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.KOREAN);

            // Both of these results mean the language cannot be used; any other code counts as
            // usable.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                errorMessage = "Language is not supported";
            } else {
                speakButton.setEnabled(true);
            }
        } else {
            errorMessage = "Initilization Failed";
        }

        // An empty message means success, so only failures are logged.
        if (errorMessage.length() > 0) {
            Log.e("TTS", errorMessage);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only the language spinner picks the locale.
        if (parent == languageSpinner) {
            // Prefix and postfix are read straight from their spinners whenever a phrase is built,
            // so only the language position is stored.
            selectedLocaleIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public boolean ready = false;
    public boolean busy = false;

    /**
     * Builds fullText from the current input and spinners, applies pitch, rate and the selected
     * language, and speaks only when speakRequested is true; with it false this just prepares the
     * engine for a save.
     */
    public final void applySettingsAndSpeak() {

        String text = textInput.getText().toString();

        prefix = prefixSpinner.getSelectedItem().toString();
        if (prefix.equals("None")) {
            prefix = "";
        }

        postfix = postfixSpinner.getSelectedItem().toString();
        if (postfix.equals("None")) {
            postfix = "";
        }

        // The parts are joined by single spaces, and an empty "None" part adds nothing. With
        // "Hello", "Sam" and "Phone is Ringing" this gives "Hello Sam Phone is Ringing".
        fullText = (prefix + " " + text + " " + postfix).trim();

        // Pitch and rate stay on the engine for every later utterance, including a file synthesis
        // queued after this call.
        textToSpeech.setPitch((float) pitch);
        textToSpeech.setSpeechRate((float) speechRate);

        // Locale Selection
        if (selectedLocaleIndex == 0) {
            // Each branch sets the Locale that matches the locales entry at the same position; an
            // index outside 0 to 10 leaves the previous language in place.
            textToSpeech.setLanguage(Locale.ENGLISH);
        } else if (selectedLocaleIndex == 1) {
            textToSpeech.setLanguage(Locale.US);
        } else if (selectedLocaleIndex == 2) {
            textToSpeech.setLanguage(Locale.UK);
        } else if (selectedLocaleIndex == 3) {
            textToSpeech.setLanguage(Locale.CANADA);
        } else if (selectedLocaleIndex == 4) {
            textToSpeech.setLanguage(Locale.CHINESE);
        } else if (selectedLocaleIndex == 5) {
            textToSpeech.setLanguage(Locale.GERMAN);
        } else if (selectedLocaleIndex == 6) {
            textToSpeech.setLanguage(Locale.FRENCH);
        } else if (selectedLocaleIndex == 7) {
            textToSpeech.setLanguage(Locale.ITALIAN);
        } else if (selectedLocaleIndex == 8) {
            textToSpeech.setLanguage(Locale.JAPANESE);
        } else if (selectedLocaleIndex == 9) {
            textToSpeech.setLanguage(Locale.KOREAN);
        } else if (selectedLocaleIndex == 10) {
            try {
                // Indonesian is built from its language and country codes because Locale has no
                // constant for it.
                textToSpeech.setLanguage(new Locale("id", "ID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (speakRequested) {
            // QUEUE_FLUSH drops any utterance still queued or playing, so a repeated tap restarts
            // the phrase instead of queuing it behind the last one.
            textToSpeech.speak(fullText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

}
