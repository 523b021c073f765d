// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader (SDK not served): a native load completes on the
// main looper with a plain placeholder native ad whose headline is "Ad" and whose one image is a plain grey drawable.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * Unlike the SDK, which fetches over the network and may report onAdFailedToLoad, this stub
     * never fails: each load posts the placeholder ad, then onAdImpression at once, before the ad
     * is shown anywhere.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new PlaceholderNativeAd());
            if (adListener != null) adListener.onAdImpression();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here, while the SDK uses them to request the ad.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class PlaceholderNativeAd extends NativeAd {
        private final VideoController videoController = new VideoController();
        private final MediaContent mediaContent = new MediaContent() {
            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public VideoController getVideoController() {
                return videoController;
            }
        };
        private final NativeAd.Image image = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.LTGRAY);
            }
        };

        @Override
        public String getHeadline() {
            return "Ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return Collections.singletonList(image);
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        @Override
        public void destroy() {
        }
    }
}
