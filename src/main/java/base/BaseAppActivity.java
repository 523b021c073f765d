package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.MediaUtils;

/**
 * Base of the secondary screens: BaseActivity's fragment hosting and ad permission, an
 * interstitial shown between screens for non-subscribers, and the way back to the home screen.
 */
public class BaseAppActivity extends BaseActivity {
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    /**
     * Ads may be shown once consent allows ad requests.
     */
    public boolean canShowAds() {
        return isBannerEnabled();
    }

    /** The secondary screens' name for showFragment. */
    public void replaceFragment(String fragmentClassName, String backStackName, Bundle args) {
        showFragment(fragmentClassName, backStackName, args);
    }

    /**
     * Returns to the home screen already on the stack, closing everything above it.
     */
    public void finishToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void loadInterstitialAd() {
        if (MediaUtils.hasSubscription(this) || !canShowAds()) {
            return;
        }
        InterstitialAd.load(this, getString(StringRes.add_idntra), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        loadInterstitialAd();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Returns true only when an ad was shown; subscribers never see one.
     */
    public boolean showInterstitialAd() {
        if (MediaUtils.hasSubscription(this) || interstitialAd == null) {
            return false;
        }
        interstitialAd.show(this);
        return true;
    }
}
