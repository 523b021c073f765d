/*
 * Wraps the User Messaging Platform consent state in a single shared instance.
 * requestConsentInfoUpdate refreshes the consent status with debug settings attached. On success
 * it loads and shows the consent form only when the library says one is required. Whether the
 * update step or the form step ends the flow, the caller's ConsentCallback receives the resulting
 * FormError. canRequestAds and isPrivacyOptionsRequired read the stored ConsentInformation, so
 * they reflect the state after the latest update.
 */
package com.ZALVATO.thumbnailmaker;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The first context passed in creates the instance, and later contexts are ignored. Only the
     * ConsentInformation obtained from that context is kept, not the context itself.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void dispatchResult(ConsentCallback callback, FormError error) {
        callback.onConsentResult(error);
    }

    private static void showConsentForm(Activity activity, ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> dispatchResult(callback, error));
    }

    private static void dispatchError(ConsentCallback callback, FormError error) {
        callback.onConsentResult(error);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentCallback callback) {
        // A hashed test device id is registered in the debug settings that go with every update
        // request.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> showConsentForm(activity, callback),
                error -> dispatchError(callback, error));
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener callback) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
    }

    public interface ConsentCallback {
        void onConsentResult(FormError error);
    }
}
