// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentDebugSettings (SDK not served); the
// stand-in's consent answer is the same for every device, so the settings hold nothing.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
