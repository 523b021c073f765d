package com.ZALVATO.thumbnailmaker;

import android.app.Activity;
import android.content.Context;

import f7.b_2;
import f7.c_2;

/**
 * Lazily created singleton. The context from the first call builds it, and contexts passed later
 * are ignored.
 */
public class ConsentManager {
    private static ConsentManager instance;
    private final c_2 consentInformation;

    private ConsentManager(Context context) {
        consentInformation = f7.f_2.a(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void dispatchResult(ConsentCallback callback, f7.e_2 error) {
        callback.onConsentResult(error);
    }

    private static void showConsentForm(Activity activity, ConsentCallback callback) {
        // Whatever the form reports, including its error value, reaches the caller's callback.
        f7.f_2.b(activity, error -> dispatchResult(callback, error));
    }

    private static void dispatchError(ConsentCallback callback, f7.e_2 error) {
        callback.onConsentResult(error);
    }

    public boolean canRequestAds() {
        return consentInformation.c();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentCallback callback) {
        // These debug settings are attached to every update request.
        f7.a_2 debugSettings = new f7.a_2.a_3(activity)
                .a("TEST-DEVICE-HASHED-ID")
                .b();
        f7.d_2 params = new f7.d_2.a_2()
                .b(debugSettings)
                .a();
        // Each request ends in exactly one onConsentResult. On success it comes after the form
        // step; on failure it comes directly, and no form is shown.
        consentInformation.a(activity, params,
                () -> showConsentForm(activity, callback),
                error -> dispatchError(callback, error));
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.b() == c_2.c_3.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, b_2.a_2 callback) {
        f7.f_2.c(activity, callback);
    }

    public interface ConsentCallback {
        void onConsentResult(f7.e_2 error);
    }
}
