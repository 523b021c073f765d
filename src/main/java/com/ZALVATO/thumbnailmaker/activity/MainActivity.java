/*
 * Hosts the app's main screen: it shows the home fragment, gathers ad consent, sets up banner and
 * interstitial ads, and may offer a premium deal when the user returns to the screen. onCreate
 * starts an asynchronous consent update and also initializes ads at once if consent already allows
 * it. A layout listener then loads the banner. The two AtomicBoolean flags let consent and layout
 * finish in either order. A successful offer lookup starts a premium screen under request code
 * 1923, and request code 1925 turns a picked background into a new scratch thumbnail.
 */
package com.ZALVATO.thumbnailmaker.activity;

import ads.InterstitialAdBuilder;
import ads.InterstitialAdHelper;

import app.util.AppConstants;
import app.util.LoadingDialog;
import app.util.MediaUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import base.BaseActivity;

import com.ZALVATO.iaplibrary.activity.OfferPremiumActivity;
import com.ZALVATO.thumbnailmaker.ConsentManager;
import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.ThumbnailMakerApplication;
import com.ZALVATO.thumbnailmaker.fragment.HomeFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import database.CollageDatabase;

import locale.LocaleHelper;

public class MainActivity extends BaseActivity implements InterstitialAdHelper.Listener {

    /**
     * Static, so other classes can reach the current instance; it is rebuilt in each onCreate with
     * this activity as its listener.
     */
    public static InterstitialAdHelper interstitialAd;
    /**
     * Flips to true on the first initializeAds call, so the SDK is initialized once even though
     * both onCreate and the consent callback call it.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    RelativeLayout adContainer;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ConsentManager consentManager;
    /**
     * Set by the first layout pass. initializeAds reads it to load a banner that was requested
     * before consent allowed ads.
     */
    private AtomicBoolean bannerLoadPending = new AtomicBoolean(false);
    private LoadingDialog offerDialog;
    /**
     * Stays false until the first onPause, so the offer check in onResume skips the first launch
     * and runs only when the user comes back to the screen.
     */
    boolean paused = false;


    /**
     * Posts {"packageName": <name>} as JSON without blocking. The loading dialog is dismissed once
     * the request ends, whatever its outcome.
     */
    private void requestOffer(String packageName) throws IOException {
        // Create an OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Initialize a new JSON Object
        Map<String, String> map = new HashMap<>();
        // For a package name "a.b" the posted body is {"packageName":"a.b"}.
        map.put("packageName", packageName);
        JSONObject jsonObject = new JSONObject(map);
        // JSON string to RequestBody
        RequestBody body = RequestBody.create(ThumbnailMakerApplication.jsonMediaType, jsonObject.toString());
        // Create a new Request
        Request request = new Request.Builder()
                .url("http://offers.example/ads/iAPOffer.php")
                .post(body)
                .build();

        // enqueue runs the call on OkHttp's worker thread. Both callbacks therefore switch to the
        // UI thread before touching the dialog, preferences or activities.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                call.cancel();
                // The dialog shown in onResume must be dismissed on failure too, or it would stay
                // on screen.
                runOnUiThread(() -> offerDialog.dismiss());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read before the status code is checked, so non-200 replies are
                // consumed as well. They then only reach the finally block.
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (response.code() == 200) {
                        // Expects a reply shaped like {"Data":{"STATUS":...}}. A missing key
                        // throws, which the catch below logs.
                        JSONObject dataObj = json.getJSONObject("Data");
                        String status = dataObj.getString("STATUS");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Clearing offerVisible stops onResume from requesting again until
                                // something else sets it back to true. It is cleared whether or
                                // not the offer is active.
                                prefsEditor.putBoolean("offerVisible", false);
                                prefsEditor.apply();
                                offerDialog.dismiss();
                                // Only the exact string "Active" opens the premium screen; any
                                // other status shows the no-offer toast.
                                if (status.equals("Active")) {

                                    Intent i = new Intent(MainActivity.this, OfferPremiumActivity.class);
                                    // Request code 1923 is matched in onActivityResult, which
                                    // forwards a successful result to HomeFragment.
                                    startActivityForResult(i, 1923);
                                } else {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_offer), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every path, including parse errors and non-200
                    // codes, so the response is closed and the dialog dismissed each time.
                    response.body().close();
                    runOnUiThread(() -> offerDialog.dismiss());
                }
            }
        });
    }

    private void initializeAds() {
        // getAndSet returns the old value, so only the first caller gets past this check.
        if (adsInitStarted.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                });

        // If a banner ad load was requested before the SDK was ready, re-issue it now.
        if (bannerLoadPending.get()) {
            // Covers the case where the layout pass came before consent: loadAdsWhenLaidOut marked
            // the banner pending but could not load it then.
            loadBannerAd();
        }
    }

    private void onConsentResult(FormError consentError) {
        if (consentError != null) {
            Log.e("MyActivity", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }

        // Consent may arrive after onCreate. initializeAds ignores the call if initialization has
        // already started.
        if (consentManager.canRequestAds()) {
            initializeAds();
        }


        // The privacy option is shown only if HomeFragment is currently attached; otherwise this
        // step is skipped.
        if (consentManager.isPrivacyOptionsRequired()) {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            HomeFragment homeFragment = (HomeFragment) fragment;
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.setPrivacyOptionVisible(true);
            }
        }
    }

    private void loadAdsWhenLaidOut() {
        // A global layout listener fires on every layout pass and is never removed. This flag lets
        // only the first pass through.
        if (bannerLoadPending.getAndSet(true)) {
            return;
        }
        // Without consent, the banner stays pending; initializeAds loads it once consent allows
        // ads.
        if (consentManager.canRequestAds()) {
            loadBannerAd();
        }
    }


    /**
     * Reports only real failures: a null error, meaning the form succeeded, shows nothing.
     */
    private void showConsentError(FormError consentError) {
        if (consentError != null) {
            // Consent gathering failed.
            Toast.makeText(this, consentError.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void loadInterstitialAd() {
        // Subscribers get no interstitial. prepare is called before load on the same helper.
        if(!MediaUtils.hasSubscription(this)) {
            interstitialAd.prepare();
            interstitialAd.load();
        }
    }

    private void loadBannerAd() {

        // Skipped entirely for subscribers, so adView keeps whatever value it already had.
        if(!MediaUtils.hasSubscription(this)) {
            // Each call creates a new AdView. Clearing the container first keeps at most one
            // banner inside it.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));

            // The size comes from MediaUtils for this activity rather than a fixed banner size.
            adView.setAdSize(MediaUtils.getAdSize(this));

            adContainer.removeAllViews();

            adContainer.addView(adView);

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            // The listener only logs ad events; no event changes this screen's state.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    Log.i("GoogleAd", " : onAdClicked ");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.i("GoogleAd", " : onAdClosed ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    Log.i("GoogleAd", " : onAdFailedToLoad : " + adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    Log.i("GoogleAd", " : onAdImpression ");
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.i("GoogleAd", " : onAdLoaded ");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.i("GoogleAd", " : onAdOpened ");
                }
            });

        }
    }

    /**
     * The container is VISIBLE only when visible is true, isBannerEnabled() is true and there is
     * no subscription. Every other combination sets it to GONE.
     */
    public void setAdVisible(boolean visible) {
        if (visible && isBannerEnabled()) {
            if (!MediaUtils.hasSubscription(this)) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the consent privacy options form; a failure is shown as a toast through
     * showConsentError.
     */
    public void requestConsent() {
        consentManager.showPrivacyOptionsForm(
                this, this::showConsentError);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes this activity's base context, so its resources resolve
        // through LocaleHelper's wrapper.
        super.attachBaseContext(LocaleHelper.wrap(newBase));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only to a HomeFragment that is attached.
        if (requestCode == 1923 && resultCode == Activity.RESULT_OK) {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            HomeFragment homeFragment = (HomeFragment) fragment;
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
        // Result of a background picker. Its extras are copied into a new ThumbnailMakerActivity
        // intent.
        if (requestCode == 1925) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String ratio = data.getStringExtra("Ratio");
                    String backgroundName = data.getStringExtra("BackgroundName");
                    String gradient = data.getStringExtra("Gradient");
                    String color = data.getStringExtra("Color");
                    String imagePath = data.getStringExtra("Image_Path");
                    String profile = data.getStringExtra("Profile");

                    // Profile selects the default background type. "INSIDE_IMAGE", "GRADIENT" and
                    // "USER_IMAGE" map to themselves, and any other value, such as "PLAIN", falls
                    // back to COLOR.
                    if (profile.equals("INSIDE_IMAGE")){
                        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
                    }else if (profile.equals("GRADIENT")){
                        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
                    }else if (profile.equals("USER_IMAGE")){
                        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
                    }else {
                        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
                    }

                    Intent i = new Intent(this, ThumbnailMakerActivity.class);
                    // TemplateId -1 together with Template_Type "SCRATCH" starts the editor
                    // without a stored template.
                    i.putExtra("TemplateId", -1);
                    i.putExtra("Template_Type", "SCRATCH");
                    i.putExtra("Ratio", ratio);
                    i.putExtra("BackgroundName", backgroundName);
                    i.putExtra("Color", color);
                    i.putExtra("Gradient", gradient);
                    i.putExtra("Image_Path", imagePath);
                    startActivity(i);

                } else {
                    // A successful result without data cannot build the editor intent, so the user
                    // sees a generic error instead.
                    Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the ad container and toolbar.
        setContentView(R.layout.activity_main);
        paused = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This single editor is kept in a field and reused by requestOffer's callback.
        prefsEditor = prefs.edit();
        adContainer = findViewById(R.id.adContainerView);

        consentManager = ConsentManager.getInstance(getApplicationContext());
        // The result arrives asynchronously in onConsentResult.
        consentManager.requestConsentInfoUpdate(
                this,
                this::onConsentResult);

        // Initialize the Mobile Ads SDK as soon as we're allowed to.
        if (consentManager.canRequestAds()) {
            // Uses consent stored from an earlier session, so ads can start before the update
            // above returns.
            initializeAds();
        }

        // Load the banner once the container has been laid out.
        adContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(this::loadAdsWhenLaidOut);



        // The list holds the single string resource for the test device ID.
        List<String> testDeviceIds = Arrays.asList(getString(R.string.testDeviceId));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().show();
        // Built before loadInterstitialAd, which uses this static field.
        interstitialAd = InterstitialAdBuilder.with(this, this).build();

        loadInterstitialAd();

        // The fragment tag is the class name. Every HomeFragment lookup in this activity uses the
        // same tag.
        showFragment(HomeFragment.class.getName(), null, null);
        CollageDatabase.getInstance(this).initialize(1);

        // While HomeFragment is attached, Back shows its exit dialog instead of leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment f = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                HomeFragment fragment = (HomeFragment) f;
                if (fragment != null && fragment.isAdded()) {
                    fragment.showExitDialog();
                } else {
                    // Disabling this callback before re-dispatching lets the next handler or the
                    // default behavior run instead of looping back here. It is re-enabled
                    // afterwards so later Back presses reach it again.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // Only the most recent AdView is referenced, so that is the one destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
        // Lets onResume tell a return to this screen apart from the first launch.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }

        if (!MediaUtils.hasSubscription(this)) {
            if (MediaUtils.isNetworkAvailable(this)) {
                if (paused) {
                    // A missing offerCount defaults to 0, which is even, so the offer is not
                    // requested. For example, a count of 3 gives 3 % 2 = 1 and continues, while 4
                    // stops here. The count is only read in this activity.
                    int count = prefs.getInt("offerCount", 0);
                    if (count % 2 != 0) {
                        if (prefs.getBoolean("offerVisible", false)) {
                            try {
                                // The dialog is shown before the request starts. requestOffer's
                                // callbacks dismiss it on every outcome.
                                offerDialog = new LoadingDialog(this);
                                offerDialog.show();
                                requestOffer(getPackageName());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Required by InterstitialAdHelper.Listener; closing an interstitial triggers nothing here.
     */
    @Override
    public void onInterstitialAdClosed() {
    }
}
