// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentRequestParameters (SDK not served); the
// stand-in's consent answer takes no parameters, so they hold nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
