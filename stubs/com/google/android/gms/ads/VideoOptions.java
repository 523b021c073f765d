// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions (SDK not served): the stand-in's ads have no
// video, so the options are not kept.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
