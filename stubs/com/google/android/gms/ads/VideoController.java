// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoController (SDK not served): the stand-in's ads have
// no video, so nothing is ever playing.
package com.google.android.gms.ads;

public final class VideoController {
    public static final int PLAYBACK_STATE_UNKNOWN = 0;

    public int getPlaybackState() {
        return PLAYBACK_STATE_UNKNOWN;
    }

    public void pause() {
    }
}
