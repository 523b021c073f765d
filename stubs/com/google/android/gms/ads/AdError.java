// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (SDK not served).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /** As the SDK's: a code and a domain come with the message; the app reads only the message. */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
