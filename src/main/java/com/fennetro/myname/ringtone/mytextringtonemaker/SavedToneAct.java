/*
 * Shows the screen that follows a saved tone: it displays the saved file's name, plays that file
 * in an outside audio app and sends the user to one of three other screens. The name and path are
 * read from static fields on Create_ToneSpeechActivity, so that screen must set them before this
 * one opens. Each navigation button sets exactly one go flag, starts an interstitial load when
 * none is held, and then calls navigateToTarget. That method either shows a held ad or starts the
 * activity that matches the flag. Storage permissions are requested on creation, and a banner ad
 * is loaded into the layout.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

public class SavedToneAct extends AppCompatActivity {
    public ImageButton playButton, addButton, savedButton, homeButton;
    public TextView nameText;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * The three go flags record which screen the last tapped button asked for. The click handlers
     * keep at most one of them true.
     */
    public boolean goCreate =false;
    public boolean goSaved =false;
    public boolean goHome =false;
    /**
     * Returns true when the API is below 23, when context or permissions is null, or when the list
     * is empty. Otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestPermissions() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!hasPermissions(this, permissions)) {
            // The request is asynchronous and uses request code 1. onCreate carries on without
            // waiting for the user's answer.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
    public void loadInterstitialAd() {
        String idAd = "ca-app-pub-0000000000000000/0000000000";

        // The load finishes later on a callback, so interstitialAd is still unset when this
        // returns.
        InterstitialAd.load(this, idAd, new AdRequest.Builder().build(), new AdLoadCallback(this));
    }
    /**
     * A held ad wins over every flag, and in that case nothing is started here. Otherwise goSaved
     * is checked first, then goCreate, then goHome. With no flag set, nothing happens. A failed
     * start is swallowed and the user stays on this screen.
     */
    public final void navigateToTarget() {

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else if(goSaved){
            try {
                Intent gotosaved1 = new Intent(SavedToneAct.this, Tones_ListviewPlayAct.class);
                startActivity(gotosaved1);

            } catch (Exception e) {
            }
        } else if(goCreate){
            try {
                Intent gotocreate = new Intent(SavedToneAct.this, Create_ToneSpeechActivity.class);
                startActivity(gotocreate);


            } catch (Exception e) {
            }
        } else if(goHome){
            try {
                Intent gotohome1 = new Intent(SavedToneAct.this, Home_Page.class);
                startActivity(gotohome1);

            } catch (Exception ee) {

            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedtone);


        try {

            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // absorbs that case.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D94340")));
        } catch (Exception e) {

        }
        playButton = findViewById(R.id.playbtn);
        addButton = findViewById(R.id.addnewtone);
        savedButton = findViewById(R.id.savedtones);
        homeButton = findViewById(R.id.homepage);
        nameText = findViewById(R.id.rnametv);
        try {
            // Shows the static name with the extension added, so "hello" appears as hello.wav.
            nameText.setText(Create_ToneSpeechActivity.fileName + ".wav");
        } catch (Exception e) {

        }
       try {
           requestPermissions();
        }
        catch (Exception e){}
        try {
            adView =findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }catch (Exception e){}
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    File file=new File(Create_ToneSpeechActivity.outputPath+"");
                    Uri uri;
                    // API 22 and lower accept a plain file Uri. From API 24 on, passing a file Uri
                    // to another app throws, so newer versions use a content Uri instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        uri = Uri.fromFile(file);
                    } else {
                        // The authority must match a provider declared in the manifest, and the
                        // file must lie in its configured paths. Otherwise getUriForFile throws
                        // and the toast below appears.
                        uri = FileProvider.getUriForFile(SavedToneAct.this, "com.fennetro.myname.ringtone.mytextringtonemaker.provider", file);
                    }
                    // Lets the receiving player read the content Uri without holding storage
                    // permission itself.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(uri, "audio/*");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Throws ActivityNotFoundException when no app handles audio, which also ends
                    // at the toast.
                    startActivity(i);

                } catch (Exception errr) {
                    Toast.makeText(getApplicationContext(), "Unable to play", Toast.LENGTH_LONG).show();

                }

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               goCreate = true;
                goSaved = false;
                goHome = false;

                // On a first tap the ad is still loading, so navigateToTarget takes the flag
                // branch at once.
                if (interstitialAd == null) {
                    loadInterstitialAd();
                }
                navigateToTarget();

            }
        });

        savedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                goCreate = false;
                goSaved = true;
                goHome = false;

                if (interstitialAd == null) {
                    loadInterstitialAd();
                }
                navigateToTarget();

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goCreate = false;
                goSaved = false;
                goHome = true;

                if (interstitialAd == null) {
                    loadInterstitialAd();
                }
                navigateToTarget();

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.compact_menu, menu);
        } catch (Exception e) {

        }
        // Returning true shows the menu even if inflation failed, in which case the menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu = item.getItemId();
        // Only the privacy item is handled here. Every other item goes to the default handling.
        if (menu == R.id.privacy) {
            try {

                Intent intt1 = new Intent(Intent.ACTION_VIEW);
                intt1.setData(Uri.parse("https://apps.example/privacy-policy/"));
                // A failure, such as no browser being installed, is ignored without any message.
                startActivity(intt1);
            } catch (Exception e) {

            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
