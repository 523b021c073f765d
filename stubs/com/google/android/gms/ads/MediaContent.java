// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (SDK not served).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
