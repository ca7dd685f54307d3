package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Privacy_MainActivity extends Activity {

    //Button - accept the privacy policy

    public Button privacyButton;

    public boolean privacyAccepted;

    public TextView privacyLinkText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_mainlayout);

        //Accept btn
        privacyButton = findViewById(R.id.privacybtn);

        //textview - click on it to open the privacy policy in a browser
        privacyLinkText = findViewById(R.id.tv2);

        //Shared peferences
        SharedPreferences privacy_pref = getSharedPreferences("my prefer", MODE_PRIVATE);
        // The "name" key in "my prefer" holds the acceptance flag. It defaults to false, so the
        // screen shows on first launch.
        privacyAccepted = privacy_pref.getBoolean("name", false);

        //Shared preferences - if the boolean value is true then start the splash activity
        if (privacyAccepted) {
            Intent intent = new Intent(Privacy_MainActivity.this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }

        //underline text view
        try {

            SpannableString privacyPolicy = new SpannableString("Privacy Policy");
            // The span covers the whole text, 0 to 14 for "Privacy Policy".
            privacyPolicy.setSpan(new UnderlineSpan(), 0, privacyPolicy.length(), 0);
            privacyLinkText.setText(privacyPolicy);
        } catch (Exception ignored) {

        }

        //click to see the privacy policy online

        privacyLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy/"));
                startActivity(browserIntent);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // finish() only marks the activity as finishing, so the lines below still run.
                finish();

                Intent intent = new Intent(Privacy_MainActivity.this, SplashScreenActivity.class);
                startActivity(intent);
                privacyAccepted = true;

                //shared preferences - Set the updated value to shared preference
                SharedPreferences privacy_pref = getSharedPreferences("my prefer", MODE_PRIVATE);
                SharedPreferences.Editor privacy_edit = privacy_pref.edit();
                privacy_edit.putBoolean("name", privacyAccepted);
                // Written synchronously, so the flag is stored before this handler returns and
                // later launches skip this screen.
                privacy_edit.commit();

            }
        });

    }

}
