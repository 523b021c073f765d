/*
 * Shows the premium purchase screen and, when the user declines it, a dialog offering a rewarded
 * video ad instead. The outcome goes back to the caller in the "value" extra: "purchase",
 * "watchAds" or "noThanks". The "fromActivity" extra selects the mode: with "NoDialog" no ad is
 * loaded and every exit finishes with RESULT_OK and no data, while any other source loads a
 * rewarded ad in onCreate and sends closing and back through showWatermarkDialog. The fields
 * rewardedAd, loadingAd, awaitingReward and dialog are shared between click handlers and the
 * asynchronous ad callbacks. When the user asks for the ad while it is still loading,
 * awaitingReward lets the load callback close the loading dialog and then show the ad or an error.
 */
package com.ZALVATO.iaplibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.IdRes;
import app.billing.LayoutRes;
import app.billing.StringRes;
import app.billing.StyleRes;

import app.premium.PremiumListener;
import app.premium.PremiumPresenter;

import locale.LocaleHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class PurchasePremiumActivity extends AppCompatActivity implements PremiumListener.Listener {

    /**
     * Selects which message showAdStateDialog shows: no connection, ad still loading, or ad failed
     * to load while online.
     */
    public enum AdLoadState {
        INTERNET, LOADING, FAILED_LOADING
    }

    private PremiumListener purchaseHelper   = null;
    /**
     * The ad-state dialog currently open, if any; showAdStateDialog sets it and each dismissal
     * path clears it, so the load callbacks can close it.
     */
    private Dialog dialog = null;
    /**
     * Non-null only between a successful load and the ad's dismissal or failure to show;
     * loadRewardedAd is called only from onCreate, so once cleared it stays null.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the start of loadRewardedAd until either load callback runs.
     */
    private boolean loadingAd                   = false;
    /**
     * Set when the user taps watch while the ad is still loading, so the load callbacks know a
     * request is pending; every path that finishes the activity resets it.
     */
    private boolean awaitingReward              = false;
    /**
     * Holds the "fromActivity" extra; the code checks for "Watermark" and "NoDialog", and it stays
     * empty when the extra is absent.
     */
    private String fromSource = "";
    private String thumbnailUri = "";

    /**
     * Builds and shows a non-cancelable dialog that offers a rewarded ad instead of a purchase;
     * "Watermark" as the source gives the watermark wording, and any other source gives the
     * sticker wording.
     */
    public void showWatermarkDialog() {
        final Dialog watermarkDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        watermarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        watermarkDialog.setContentView(LayoutRes.remove_watermark_dialog);
        watermarkDialog.setCancelable(false);

        // lp starts as a copy of the window's current attributes, so applying it after show()
        // changes only the width, height and dim amount.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = watermarkDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headertext = watermarkDialog.findViewById(IdRes.headertext);
        TextView remove_watermark_msg = watermarkDialog.findViewById(IdRes.remove_watermark_msg);
        final Button no_thanks = watermarkDialog.findViewById(IdRes.no_thanks);
        final Button watch_ad = watermarkDialog.findViewById(IdRes.watch_ad);

        if (fromSource.equals("Watermark")) {
            headertext.setText(getResources().getString(StringRes.remove_watermark));
            remove_watermark_msg.setText(getResources().getString(StringRes.remove_watermark_vid_msg));
        }else {
            headertext.setText(getResources().getString(StringRes.useart));
            remove_watermark_msg.setText(getResources().getString(StringRes.remove_sticker_vid_msg));
        }

        no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }
                // Declining sends "noThanks" to the caller and ends the activity.
                awaitingReward = false;

                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        watch_ad.setText(getResources().getString(StringRes.watchnow));
        watch_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }
                // A loaded ad is shown at once. If the ad is still loading, the loading dialog
                // opens and awaitingReward is set so onRewardedAdLoaded or onAdFailedToLoad
                // finishes the flow. With no ad and no load running, the network check picks
                // between the failed-loading and no-internet messages.
                if (rewardedAd != null) {
                    showRewardedAdOrFinish();
                } else if (loadingAd) {
                    showAdStateDialog(AdLoadState.LOADING);
                    awaitingReward = true;
                } else if (isNetworkAvailable(PurchasePremiumActivity.this)) {
                    showAdStateDialog(AdLoadState.FAILED_LOADING);
                } else {
                    showAdStateDialog(AdLoadState.INTERNET);
                }
            }
        });
        lp.dimAmount = 0.7f;
        watermarkDialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation_;
        if (watermarkDialog.isShowing()) {
            watermarkDialog.dismiss();
        }
        watermarkDialog.show();
        // The full-width layout and 0.7 dim are applied once the dialog is shown; FLAG_DIM_BEHIND
        // is what makes dimAmount take effect.
        watermarkDialog.getWindow().setAttributes(lp);
        watermarkDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resources are resolved through the context returned by LocaleHelper.wrap.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onPurchaseCompleted() {
        // Outside "NoDialog" mode a purchase returns "purchase" with the source in "from"; in
        // "NoDialog" mode it returns RESULT_OK with no data.
        if (!fromSource.equals("NoDialog")) {
            awaitingReward = false;
            Intent intent = new Intent();
            intent.putExtra("value", "purchase");
            intent.putExtra("from",fromSource);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            awaitingReward = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClose() {
        // Outside "NoDialog" mode, closing does not finish the activity: the purchase view is
        // hidden and the rewarded-ad dialog is offered instead.
        if (!fromSource.equals("NoDialog")) {
            findViewById(IdRes.premiumViewContainer).setVisibility(View.GONE);
            showWatermarkDialog();
        }else {
            awaitingReward = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (LayoutRes.activity_purchase_premium);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        thumbnailUri = "android.resource://" + getPackageName() + "/raw/ThumbnailMaker";

        // The same configuration as OfferPremiumActivity except offerMode(false).
        purchaseHelper = PremiumPresenter.newBuilder(this, this)
                .weeklySku(getResources().getString(StringRes.weekly_subs))
                .monthlySku(getResources().getString(StringRes.monthly_subs))
                .yearlySku(getResources().getString(StringRes.yearly_subs))
                .oneTimeSku(getResources().getString(StringRes.onetime_sku))
                .oneTimeOfferSku(getResources().getString(StringRes.onetime_offer_sku))
                .defaultProduct("OneTime")
                .offerMode(false)
                .build();

        purchaseHelper.showPrices();
        ((RelativeLayout)findViewById(IdRes.premiumViewContainer)).addView(purchaseHelper.getView());


        // Get intent data
        if (getIntent().getExtras() != null) {
            // The default of "" keeps fromSource non-null, so the equals checks below cannot throw
            // when the extra is missing.
            fromSource = getIntent().getExtras().getString("fromActivity", "");
        }

        // No ad is loaded in "NoDialog" mode, because that mode never offers one.
        if (!fromSource.equals("NoDialog")) {
            loadRewardedAd();
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!fromSource.equals("NoDialog")) {
                    // Back works in two steps: with the purchase view visible it refreshes the
                    // presenter, hides the view and offers the ad; when the view is already hidden
                    // it returns "noThanks" and finishes.
                    if (findViewById(IdRes.premiumViewContainer).getVisibility() == View.VISIBLE) {
                        purchaseHelper.refreshView();
                        findViewById(IdRes.premiumViewContainer).setVisibility(View.GONE);
                        showWatermarkDialog();
                    } else {
                        awaitingReward = false;
                        Intent intent = new Intent();
                        intent.putExtra("value", "noThanks");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else {
                    awaitingReward = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        purchaseHelper.onDestroy();
        super.onDestroy();
    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, which gives false; a
     * network that exists but is not connected also gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Starts one asynchronous load for the ad unit id taken from string resources. The callbacks
     * below update rewardedAd and loadingAd and, if awaitingReward is set, complete the user's
     * pending request.
     */
    private void loadRewardedAd() {
        loadingAd = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(StringRes.rewarded_ad_unit_id), adRequest,
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With a request pending, the loading dialog is replaced by the
                        // failed-loading message. With none pending the failure is silent, and a
                        // later tap on watch takes the network-check branch instead.
                        rewardedAd = null;
                        loadingAd = false;
                        if (awaitingReward) {
                            awaitingReward = false;
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            showAdStateDialog(AdLoadState.FAILED_LOADING);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        onRewardedAdLoaded((RewardedAd) rewardedAd);
                    }

                    public void onRewardedAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Dismissing the ad or failing to show it clears rewardedAd, so the same
                        // single-use ad object is never shown again.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError e) {
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        // Cleared before the pending check, so a watch tap after this point uses
                        // the loaded ad directly.
                        loadingAd = false;
                        // The user asked for the ad while it was loading: show it now
                        if (awaitingReward) {
                            awaitingReward = false;
                            // The loading dialog is closed before the ad appears over the
                            // activity.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            showRewardedAdOrFinish();
                        }
                    }
                });
    }

    /**
     * Replaces the dialog field with a new non-cancelable message dialog. In all three states only
     * the "no" button is visible: it reads OK, or Cancel while an ad is loading, and pressing it
     * returns "noThanks".
     */
    private void showAdStateDialog(PurchasePremiumActivity.AdLoadState state) {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(LayoutRes.exitalert_dialog);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headerText = dialog.findViewById(IdRes.header_text);
        RelativeLayout headerRel = dialog.findViewById(IdRes.header_rel);
        TextView msgText = dialog.findViewById(IdRes.msg);
        final Button yes = dialog.findViewById(IdRes.yes);
        final Button no = dialog.findViewById(IdRes.no);

        Resources res = getResources();
        no.setText(res.getString(StringRes.ok));
        if (state == PurchasePremiumActivity.AdLoadState.INTERNET) {
            headerText.setText(res.getString(StringRes.no_internet));
            msgText.setText(getResources().getString(StringRes.check_internet));
            yes.setVisibility(View.GONE);
        } else if (state == PurchasePremiumActivity.AdLoadState.LOADING) {
            headerText.setText(res.getString(StringRes.txt_loading_ad));
            msgText.setText(getResources().getString(StringRes.txt_loading_ad_des));
            yes.setVisibility(View.GONE);
            no.setText(res.getString(StringRes.cancel));
        } else if (state == PurchasePremiumActivity.AdLoadState.FAILED_LOADING) {
            headerText.setText(res.getString(StringRes.txt_failedloading_ad));
            msgText.setText(getResources().getString(StringRes.txt_failedloading_ad_des));
            yes.setVisibility(View.GONE);
        }

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing awaitingReward here stops a load callback that runs before the activity
                // finishes from acting on the cancelled request.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                awaitingReward = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lp.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation_;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog.show();
        }
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * With a loaded ad, a result is set only in onUserEarnedReward, which returns "watchAds" with
     * the source and an empty "path"; closing the ad without earning the reward sets no result
     * here. With no ad, the method returns "noThanks" at once with the same extras.
     */
    private void showRewardedAdOrFinish() {
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    awaitingReward = false;
                    Intent intent = new Intent();
                    intent.putExtra("value", "watchAds");
                    intent.putExtra("from",fromSource);
                    intent.putExtra("path","");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            awaitingReward = false;
            Intent intent = new Intent();
            intent.putExtra("value", "noThanks");
            intent.putExtra("from",fromSource);
            intent.putExtra("path","");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
