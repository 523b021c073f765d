// Stand-in for Google Mobile Ads' com.google.android.gms.ads.RequestConfiguration (SDK not served): the stand-in's ads
// are the same placeholder on every device, so the test device ids are not kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
