/*
 * Sets up shared services when the process starts, and shows an app-open ad when the process comes
 * back to the foreground. onCreate initializes Mobile Ads, stores the application context,
 * installs a default font through ViewPump and Calligraphy, and clears Glide's caches. It then
 * reads the ad unit id and registers for both activity and process lifecycle events. The activity
 * callbacks keep currentActivity pointed at the latest eligible activity. The process ON_START
 * event hands that activity to AppOpenAdManager, which either shows a held ad or starts loading
 * one for a later return.
 */
package com.ZALVATO.thumbnailmaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ZALVATO.thumbnailmaker.activity.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Date;

import okhttp3.MediaType;
import app.util.MediaUtils;

public class ThumbnailMakerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static Context appContext;
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    /**
     * Set only for users without a subscription, only while no ad is showing, and never to
     * SplashActivity. It is cleared when that activity is destroyed.
     */
    private Activity currentActivity;
    AppOpenAdManager appOpenAdManager;
    /**
     * Read in onCreate from a string resource and passed to every ad load.
     */
    public static String openAdUnitId;

    public static Context getAppContext() {
        return appContext;
    }

    private void clearDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * Glide requires clearMemory to run on the main thread and clearDiskCache to run off it, which
     * is why the disk part gets its own thread.
     */
    public void clearImageCaches() {
        Glide.get(this).clearMemory();
        new Thread(() -> clearDiskCache()).start();
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Checking isShowingAd keeps the ad's own full-screen activity from becoming
        // currentActivity. This relies on appOpenAdManager, which onCreate builds before any
        // activity starts.
        if (!MediaUtils.hasSubscription(activity) && !appOpenAdManager.isShowingAd && !(activity instanceof SplashActivity)) {
            currentActivity=activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The same rule as onActivityStarted is applied again on resume.
        if (!MediaUtils.hasSubscription(activity) && !appOpenAdManager.isShowingAd && !(activity instanceof SplashActivity)) {
            currentActivity=activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference stops a later ON_START from showing an ad over a destroyed
        // activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        appContext = getApplicationContext();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(
                        new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("Arcon-Regular.otf")
                                        .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                                        .build()
                        )
                ).build());
        clearImageCaches();
        registerActivityLifecycleCallbacks(this);
        // Must be set before any loadAd call, because AppOpenAd.load receives this id.
        openAdUnitId=getApplicationContext().getResources().getString(StringRes.openAd);
        ProcessLifecycleOwner
                .get()
                .getLifecycle()
                .addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.i("AppOpen :", " onStart");
        // When JniUtils.isSelectingFile is set, this foreground event shows no ad and only clears
        // the flag. So each time the flag is raised, exactly one return is skipped.
        boolean isSelectingFile = JniUtils.isSelectingFile;
        if (!isSelectingFile) {
            // If no eligible activity is recorded, for example for subscribers, nothing is shown
            // or loaded here.
            if (currentActivity != null) {
                appOpenAdManager.showIfAvailable(currentActivity);
            }
        } else if (isSelectingFile) {
            JniUtils.isSelectingFile = false;
        }
    }

    private class AppOpenAdManager {
        private boolean isShowingAd = false;
        private boolean isLoading = false;
        private AppOpenAd appOpenAd = null;
        private long loadTime = 0;
        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            // An ad counts as available only if it was loaded less than 4 hours ago. For example,
            // one loaded 3h59m earlier is 14,340,000 ms old, which is below the 14,400,000 ms
            // limit.
            return appOpenAd != null && wasLoadedWithin(4);
        }

        private void loadAd(final Context context) {
            // Skips the request while one is in flight or while a fresh ad is already held, so at
            // most one load runs at a time.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    openAdUnitId,
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load only clears isLoading. The next attempt comes from the
                            // next showAdIfAvailable call.
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());

                        }

                        @Override
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            onLoaded(appOpenAd);
                        }

                        public void onLoaded(AppOpenAd ad) {
                            AppOpenAdManager.this.appOpenAd = ad;
                            isLoading = false;
                            loadTime = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                    });
        }

        private void showIfAvailable(final Activity activity) {
            showAdIfAvailable(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }

        private void showAdIfAvailable(
                final Activity activity,
                final OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            // Without a ready ad, the listener completes at once and a load starts. So the first
            // return after launch shows nothing, and a later return shows the loaded ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad is used once: after dismissal or a failure to show, it is dropped
                    // and a replacement load starts.
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    onShowAdCompleteListener.onShowAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    onShowAdCompleteListener.onShowAdComplete();
                    loadAd(activity);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
            // Set before show, so an ON_START that arrives while the ad is up returns early
            // instead of showing a second ad.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        private boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
