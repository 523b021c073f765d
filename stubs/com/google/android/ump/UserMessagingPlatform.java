// Stand-in for Google's User Messaging Platform com.google.android.ump.UserMessagingPlatform (SDK not served): consent
// is always obtained, ads may be requested, privacy options are required, and every form dismisses with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                    // Always succeeds and never calls onFailure, while the SDK asks a server and
                    // may fail.
                    new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
                }

                @Override
                public boolean canRequestAds() {
                    return true;
                }

                @Override
                public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                    // Fixed REQUIRED here, while the SDK's answer varies with the user.
                    return PrivacyOptionsRequirementStatus.REQUIRED;
                }
            };
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
