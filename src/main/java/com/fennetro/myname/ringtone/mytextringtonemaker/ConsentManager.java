package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.app.Activity;
import android.content.Context;

import w5.c_2;
import w5.d_2;
import w5.e_2;
import w5.f_2;

/**
 * Holds the object from f_2.a(context) and reports consent results through ConsentCallback.
 */
public class ConsentManager {
    public final c_2 consentInformation;

    public static ConsentManager instance;

    public ConsentManager(Context context) {
        consentInformation = f_2.a(context);
    }

    /**
     * Lazy and unsynchronized. The first caller's context is the one used; later contexts are
     * ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public interface ConsentCallback {
        void onResult(e_2 error);
    }

    public boolean canRequestAds() {
        return consentInformation.b();
    }

    /**
     * Either branch ends in exactly one callback.onResult, carrying the error passed to it.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        w5.a_2 debugSettings = new w5.a_2
                .a_3(activity)
                .a();

        d_2 params = new d_2
                .a_2()
                .b(debugSettings)
                .a();

        consentInformation.a(activity, params, () -> {
            loadConsentForm(activity, callback);
        }, error -> {
            notifyFormLoadFailed(callback, error);
        });
    }

    public static void loadConsentForm(Activity activity, ConsentCallback callback) {
        f_2.b(activity, formError -> {
            notifyFormLoaded(callback, formError);
        });
    }

    public static void notifyFormLoadFailed(ConsentCallback callback, e_2 error) {
        callback.onResult(error);
    }

    public static void notifyFormLoaded(ConsentCallback callback, e_2 error) {
        callback.onResult(error);
    }
}
