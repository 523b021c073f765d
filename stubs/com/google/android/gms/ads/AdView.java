// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (SDK not served): a load completes on the main looper
// and shows a plain placeholder view marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request and unit id are ignored and the load never fails, unlike the SDK; onAdImpression
     * fires together with onAdLoaded rather than when the ad is seen.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (destroyed) return;
            removeAllViews();
            addView(PlaceholderAds.label(getContext()), new LayoutParams(
                    adSize == null ? LayoutParams.MATCH_PARENT : dp(adSize.width),
                    adSize == null ? dp(50) : dp(adSize.height), Gravity.CENTER));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
