package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Lists the saved tones, the files in Music/MyNameRingtoneMaker where Create_ToneSpeechActivity
 * and SelectSectionActivity write them. Tapping one plays it in PlayMusicActivity.
 */
public class Tones_ListviewPlayAct extends AppCompatActivity {
    public ListView tonesList;
    public String[] toneNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tones_listview);

        try {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D94340")));
        } catch (Exception ignored) {

        }

        // list() gives null while the folder does not exist, before the first tone is saved.
        toneNames = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyNameRingtoneMaker").list();
        if (toneNames == null) {
            toneNames = new String[0];
        }

        tonesList = findViewById(R.id.listViewTones);
        tonesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, toneNames));
        tonesList.setOnItemClickListener((parent, view, position, id) -> {
            // PlayMusicActivity finds the file by its name in the same folder.
            Intent intent = new Intent(Tones_ListviewPlayAct.this, PlayMusicActivity.class);
            intent.putExtra(getResources().getString(R.string.music_file_name), toneNames[position]);
            startActivity(intent);
        });
    }
}
