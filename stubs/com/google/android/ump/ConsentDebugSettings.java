// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentDebugSettings (SDK not served).
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(List<String> testDeviceHashedIds) {
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public static class Builder {
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(testDeviceHashedIds);
        }
    }
}
