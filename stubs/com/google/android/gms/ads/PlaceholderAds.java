// Part of the Google Mobile Ads stand-in (not an SDK class): the plain placeholder every stand-in ad shows, a view
// marked "Ad", and the full-screen show shared by AppOpenAd, InterstitialAd and RewardedAd.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class PlaceholderAds {
    private PlaceholderAds() {
    }

    public static View label(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }

    /**
     * On the main looper: a full-screen dialog marked "Ad" shows over the activity (shown, impression, then the
     * reward if any), and on the next turn of the looper it is dismissed. A finishing activity fails to show.
     */
    public static void showFullScreen(Activity activity, FullScreenContentCallback callback, Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity is not showing.", "stand-in"));
                }
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(label(activity));
            dialog.show();
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) reward.run();
            main.post(() -> {
                dialog.dismiss();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
