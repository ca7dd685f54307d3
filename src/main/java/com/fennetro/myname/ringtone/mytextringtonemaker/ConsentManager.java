/*
 * Runs the Google User Messaging Platform consent flow and reports the outcome through one
 * callback. requestConsent asks the platform for an updated consent status. On success it loads
 * and shows the consent form only if the platform says one is required; on failure it passes the
 * update error on instead. In either case the caller's ConsentCallback receives a FormError.
 * getInstance keeps one shared instance in a static field, and canRequestAds reads the consent
 * state held by that instance's ConsentInformation.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the object from UserMessagingPlatform.getConsentInformation(context) and reports consent
 * results through ConsentCallback.
 */
public class ConsentManager {
    public final ConsentInformation consentInformation;

    /**
     * Created by the first getInstance call with the Context given then; later calls return it and
     * ignore their Context.
     */
    public static ConsentManager instance;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public interface ConsentCallback {
        void onResult(FormError error);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * The debug settings are built with nothing set on the builder, so they add no test device or
     * forced geography to the request.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings
                .Builder(activity)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // The platform calls exactly one of the two listeners. Success leads on to the form step,
        // and failure reports the update error at once.
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            loadConsentForm(activity, callback);
        }, error -> {
            notifyFormLoadFailed(callback, error);
        });
    }

    public static void loadConsentForm(Activity activity, ConsentCallback callback) {
        // The form is only shown when the updated status requires it; formError is null when the
        // step ends without an error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            notifyFormLoaded(callback, formError);
        });
    }

    public static void notifyFormLoadFailed(ConsentCallback callback, FormError error) {
        callback.onResult(error);
    }

    public static void notifyFormLoaded(ConsentCallback callback, FormError error) {
        callback.onResult(error);
    }
}
