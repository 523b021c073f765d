package ads;

import android.app.Activity;

/**
 * Builds an InterstitialAdHelper for an activity and the listener told when its ad closes.
 */
public class InterstitialAdBuilder {
    private final Activity activity;
    private final InterstitialAdHelper.Listener listener;

    private InterstitialAdBuilder(Activity activity, InterstitialAdHelper.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static InterstitialAdBuilder with(Activity activity, InterstitialAdHelper.Listener listener) {
        return new InterstitialAdBuilder(activity, listener);
    }

    public InterstitialAdHelper build() {
        return new InterstitialAdHelper(activity, listener);
    }
}
