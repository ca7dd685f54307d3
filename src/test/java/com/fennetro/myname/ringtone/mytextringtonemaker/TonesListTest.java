/*
 * Robolectric tests of Tones_ListviewPlayAct, which lists the files in Music/MyNameRingtoneMaker
 * under external storage by name and opens PlayMusicActivity for the tapped file, passing its name
 * in "music_file_name".
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TonesListTest {
    @Test
    public void listsSavedTonesAndPlaysTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music/MyNameRingtoneMaker");
        folder.mkdirs();
        // An empty file is enough: the list shows file names and does not read their contents.
        new File(folder, "Sam.wav").createNewFile();
        Tones_ListviewPlayAct screen = Robolectric.buildActivity(Tones_ListviewPlayAct.class).setup().get();
        ListView list = screen.findViewById(R.id.listViewTones);
        assertEquals(1, list.getCount());
        assertEquals("Sam.wav", list.getItemAtPosition(0));

        // Position 0 reaches the activity's item-click listener, which starts the player with that
        // row's name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Sam.wav", player.getStringExtra("music_file_name"));
    }

    @Test
    public void noToneFolderYetShowsAnEmptyList() {
        Tones_ListviewPlayAct screen = Robolectric.buildActivity(Tones_ListviewPlayAct.class).setup().get();
        // With no saved tones the screen shows an empty list instead of failing.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listViewTones)).getCount());
    }
}
