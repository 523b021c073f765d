// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (SDK not served): a load completes on
// the main looper, failing with a network error when there is no active network; show reports shown, the reward, then
// dismissed (PlaceholderAds.showFullScreen).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAds;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (network != null && network.isConnected()) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(2, "Network error.", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem item = new RewardItem() {
        };
        PlaceholderAds.showFullScreen(activity, fullScreenContentCallback, () -> listener.onUserEarnedReward(item));
    }
}
