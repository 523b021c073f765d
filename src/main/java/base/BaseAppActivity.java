package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ZALVATO.thumbnailmaker.ConsentManager;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.MediaUtils;

/**
 * Base of the secondary screens: fragment hosting in frame_container, ad permission, an
 * interstitial shown between screens for non-subscribers, and the way back to the home screen.
 */
public class BaseAppActivity extends AppCompatActivity {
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
        return ConsentManager.getInstance(getApplicationContext()).canRequestAds();
    }

    /**
     * Replaces the container's fragment with a new instance of fragmentClassName, tagged with that
     * name and given args; backStackName, when not null, names a back stack entry.
     */
    public void replaceFragment(String fragmentClassName, String backStackName, Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
        fragment.setArguments(args);
        if (backStackName != null) {
            manager.beginTransaction().replace(IdRes.frame_container, fragment, fragmentClassName).addToBackStack(backStackName).commit();
        } else {
            manager.beginTransaction().replace(IdRes.frame_container, fragment, fragmentClassName).commit();
        }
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
