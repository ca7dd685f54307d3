/*
 * Shows the splash layout and waits 1.5 seconds on a background thread through an AsyncTask. Then,
 * on the main thread, it opens Home_Page with a "loaded_info" extra holding one space and finishes
 * itself, so Back does not return to the splash.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class SplashScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        try {
            // Show the splash screen for 1.5 seconds, then open the home page
            new LoadingTask().execute();
        } catch (Exception e){

        }

    }

    public class LoadingTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                // An interrupted sleep is only printed, so the home page still opens, just sooner.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(SplashScreenActivity.this, Home_Page.class);
            intent.putExtra("loaded_info", " ");
            startActivity(intent);
            finish();
        }
    }
}
