/*
 * Drives Create_ToneSpeechActivity under Robolectric, with the text-to-speech engine read through
 * its shadow so the tests can see what was spoken or synthesized. Each test sets the spinners,
 * bars and text field, clicks a button, then idles the main looper so posted work runs before the
 * asserts. Saving goes through the name dialog, and the player screen only opens once the engine's
 * utterance listener reports that it is done.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CreateToneTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set-up
     * activity with default spinner choices and its own engine.
     */
    private final Create_ToneSpeechActivity screen = Robolectric.buildActivity(Create_ToneSpeechActivity.class).setup().get();

    {
        // The storage permission request comes first; the tests look at what follows.
        shadowOf(screen).clearNextStartedActivities();
    }

    /**
     * The shadow records the last text spoken, the last file synthesized and its text, the current
     * language and the progress listener.
     */
    private ShadowTextToSpeech engine() {
        return shadowOf(screen.textToSpeech);
    }

    @Test
    public void speaksPrefixTextAndPostfixWithTheChosenVoice() {
        screen.prefixSpinner.setSelection(2);
        screen.postfixSpinner.setSelection(0);
        screen.languageSpinner.setSelection(1);
        screen.speechRateBar.setProgress(14);
        screen.pitchBar.setProgress(4);
        // Spinner selection callbacks are posted by Android, so idling lets them run before the
        // speak click reads the chosen words, language, rate and pitch.
        shadowOf(Looper.getMainLooper()).idle();
        screen.textInput.setText("Sam");
        screen.speakButton.performClick();
        // Prefix selection 2 adds the word Hello and postfix selection 0 adds Phone is Ringing,
        // joined to the name by single spaces.
        assertEquals("Hello Sam Phone is Ringing", engine().getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        // Speaking only plays the phrase, so no screen opens.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Locale.US, engine().getCurrentLanguage());
        // Progress 14 on the rate bar and 4 on the pitch bar are expected to become 1.5 and 0.5,
        // and the 1e-9 delta absorbs float rounding.
        assertEquals(1.5, screen.speechRate, 1e-9);
        assertEquals(0.5, screen.pitch, 1e-9);
    }

    @Test
    public void savesTheToneAndOpensThePlayer() {
        screen.textInput.setText("Sam");
        screen.saveButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button closes the dialog without synthesizing anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        screen.saveButton.performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextDialogUserInput);
        // The dialog suggests the typed text as the file name.
        assertEquals("Sam", name.getText().toString());
        name.setText("mytone");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The chosen name gets .wav appended and is written to Music/MyNameRingtoneMaker on
        // external storage, the folder that Tones_ListviewPlayAct lists.
        File tone = new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker/mytone.wav");
        assertEquals(tone, engine().getLastSynthesizeToFile());
        assertTrue(tone.exists());
        // With no spinner touched, the default choices give the prefix Hai and the postfix Phone
        // is Ringing.
        assertEquals("Hai Sam Phone is Ringing", engine().getLastSynthesizeToFileText());
        // The text field is cleared once the save has started.
        assertEquals("", screen.textInput.getText().toString());
        // The player waits for the engine to finish writing the file.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Firing the listener's onDone by hand, with the synthesized text as the utterance id, is
        // what lets the player open.
        engine().getUtteranceProgressListener().onDone("Hai Sam Phone is Ringing");
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), player.getComponent().getClassName());
        // The player receives only the file name, in the music_file_name extra.
        assertEquals("mytone.wav", player.getStringExtra("music_file_name"));
    }

    @Test
    public void emptyTextShowsAnErrorAndMakesNothing() {
        screen.speakButton.performClick();
        // Each button sets its own error on the empty field and stops before the engine or the
        // dialog is reached.
        assertEquals("Enter Some Text to Play.", screen.textInput.getError().toString());
        assertNull(engine().getLastSpokenText());
        screen.saveButton.performClick();
        assertEquals("Enter Some Text to Make Ringtone.", screen.textInput.getError().toString());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void noneAddsNoWord() {
        // Selection 1 in either spinner adds no word, so only the typed name is spoken.
        screen.prefixSpinner.setSelection(1);
        screen.postfixSpinner.setSelection(1);
        screen.textInput.setText("Sam");
        screen.speakButton.performClick();
        assertEquals("Sam", engine().getLastSpokenText());
    }
}
