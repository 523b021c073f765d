package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the home screen's shared native ad. Once loaded, its view can be placed in any screen's
 * ad container (the share screen does). Built with InterstitialAdBuilder.
 */
public class InterstitialAdHelper {
    private final Activity activity;
    private final Listener listener;
    private AdLoader adLoader;
    private NativeAd nativeAd;
    private NativeAdView adView;

    InterstitialAdHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds the loader for the native ad unit; load() then requests an ad with it.
     */
    public void prepare() {
        adLoader = new AdLoader.Builder(activity, activity.getString(StringRes.nativeadd))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        reset();
                        nativeAd = ad;
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutRes.ad_unified1, null);
                        adView.setHeadlineView(adView.findViewById(IdRes.ad_headline));
                        adView.setBodyView(adView.findViewById(IdRes.ad_body));
                        adView.setCallToActionView(adView.findViewById(IdRes.ad_call_to_action));
                        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                        ((TextView) adView.getBodyView()).setText(ad.getBody());
                        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                        adView.setNativeAd(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onInterstitialAdClosed();
                    }
                })
                .build();
    }

    public void load() {
        if (adLoader == null) {
            prepare();
        }
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    /**
     * The loaded ad's view, taken out of the screen that showed it before; null before a load.
     */
    public View getAdView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }

    /**
     * Releases the current ad and its view, so isLoaded() is false until the next load.
     */
    public void reset() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public interface Listener {
        void onInterstitialAdClosed();
    }
}
