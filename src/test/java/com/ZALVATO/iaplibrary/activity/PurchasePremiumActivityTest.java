/*
 * Drives PurchasePremiumActivity with a "fromActivity" extra naming where it was opened from,
 * through buying, restoring, closing, pressing back and watching an ad, and checks the dialogs and
 * result extras. BillingStore is reset around each test. Tests that need prices list products in
 * micros and call startBilling before opening the activity. The two loading tests stop after
 * resume, without idling, so the ad load is still pending when watch is tapped. Results come back
 * either as an intent with "value" and "from" extras or with no intent at all.
 */
package com.ZALVATO.iaplibrary.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.ZALVATO.thumbnailmaker.AppHost;

import app.billing.BillingStore;
import app.billing.IdRes;
import app.billing.PurchaseManagerImpl;
import app.billing.StringRes;

@RunWith(RobolectricTestRunner.class)
public class PurchasePremiumActivityTest {

    @Before
    @After
    public void reset() throws Exception {
        BillingStore.reset();
    }

    /** The paywall as the editors open it (startActivityForResult with fromActivity). */
    private PurchasePremiumActivity open(String from) {
        // The source name goes in the "fromActivity" extra, and the close and back flows depend on
        // it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class)
                .putExtra("fromActivity", from);
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
        // the device has been up a while: the paywall's double-tap guard lets the first tap through
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static String shownText(Dialog dialog, int id) {
        // Reads the text of a view inside a dialog; the id must belong to a TextView in that
        // dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String extra(Activity activity, String name) {
        // Requires the activity to have set a result intent.
        return shadowOf(activity).getResultIntent().getStringExtra(name);
    }

    @Test
    public void buyingAPlanEndsUnpaidWithTheAppsMessage() throws Exception {
        // The yearly plan at 59.99 is listed, but no purchase exists, so buying cannot complete.
        BillingStore.list("yearly_subs", "subs", 59990000);
        PurchasePremiumActivity activity = open("Watermark");

        // on the default 320x470 screen, through the layout
        AppHost.tap(activity.findViewById(IdRes.annual_plan_lay));
        // Idling runs the billing callbacks that show the result dialog.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(StringRes.no_purchase_found), shownText(dialog, android.R.id.message));
        // A fresh manager built from the activity still sees no purchase, so the failed buy
        // recorded nothing.
        assertFalse(PurchaseManagerImpl.builder(activity).build().isPurchased("yearly_subs"));
        // The paywall stays open after a failed buy so another plan can be chosen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreFindsNothingAndSaysSo() {
        // Nothing is listed or owned, so restore has nothing to find.
        PurchasePremiumActivity activity = open("Watermark");
        AppHost.tap(activity.findViewById(IdRes.btn_restorePurchase));
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringRes.no_purchase_found), shownText(dialog, android.R.id.message));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeWithoutDialogFinishesWithNoExtras() {
        // For the "NoDialog" source, close finishes directly with RESULT_OK and no result intent,
        // skipping the offer dialog.
        PurchasePremiumActivity activity = open("NoDialog");
        activity.findViewById(IdRes.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void closeOffersTheAdAndItsRewardReturnsWatchAds() {
        PurchasePremiumActivity activity = open("Watermark");
        activity.findViewById(IdRes.btn_close).performClick();

        // For the "Watermark" source, close hides the paywall and shows an offer dialog headed
        // with the remove-watermark text.
        assertEquals(View.GONE, activity.findViewById(IdRes.premiumViewContainer).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringRes.remove_watermark), shownText(dialog, IdRes.headertext));

        dialog.findViewById(IdRes.watch_ad).performClick();
        // Idling lets the ad run and its reward come back.
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("watchAds", extra(activity, "value"));
        // The result says an ad was watched and passes back the source name it was opened with.
        assertEquals("Watermark", extra(activity, "from"));
    }

    @Test
    public void watchingOfflineSaysNoInternet() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PurchasePremiumActivity activity = open("Watermark");
        activity.findViewById(IdRes.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.watch_ad).performClick();

        // The no-internet dialog appears at once on the tap, before the looper runs. After idling,
        // the activity is still open because no reward was earned.
        assertEquals(activity.getString(StringRes.no_internet), shownText(ShadowDialog.getLatestDialog(), IdRes.header_text));
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void watchingWhileTheAdLoadsWaitsInTheLoadingDialog() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class)
                .putExtra("fromActivity", "Watermark");
        // shown before the main looper has run the ad load
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).create().start().resume().get();
        activity.findViewById(IdRes.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.watch_ad).performClick();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringRes.txt_loading_ad), shownText(loading, IdRes.header_text));
        // The loading dialog offers only a cancel button while it waits.
        assertEquals(activity.getString(StringRes.cancel), shownText(loading, IdRes.no));

        shadowOf(getMainLooper()).idle();
        // Once the looper runs the load, the loading dialog closes by itself and the reward result
        // is set.
        assertFalse(loading.isShowing());
        assertEquals("watchAds", extra(activity, "value"));
    }

    @Test
    public void watchingOfflineWhileTheAdLoadsSwapsTheLoadingDialogForTheFailure() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, PurchasePremiumActivity.class).putExtra("fromActivity", "Watermark");
        // shown before the main looper has run the ad load, which fails offline
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).create().start().resume().get();
        activity.findViewById(IdRes.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.watch_ad).performClick();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringRes.txt_loading_ad), shownText(loading, IdRes.header_text));

        shadowOf(getMainLooper()).idle();
        // The failed load closes the loading dialog and opens a separate dialog with the
        // load-failure text.
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(StringRes.txt_failedloading_ad), shownText(ShadowDialog.getLatestDialog(), IdRes.header_text));
    }

    @Test
    public void openedWithOtherExtrasButNoSourceShowsThePaywall() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class)
                .putExtra("other", "x");
        // Extras without "fromActivity" still show the paywall instead of finishing at once.
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(IdRes.premiumViewContainer).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backShowsTheStickerOfferThenNoThanksFinishes() {
        PurchasePremiumActivity activity = open("Paid Design");
        // Back goes through the dispatcher, the same path a system back press takes.
        activity.getOnBackPressedDispatcher().onBackPressed();

        assertEquals(View.GONE, activity.findViewById(IdRes.premiumViewContainer).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For the "Paid Design" source, back hides the paywall and shows the sticker offer
        // instead.
        assertEquals(activity.getString(StringRes.useart), shownText(dialog, IdRes.headertext));

        dialog.findViewById(IdRes.no_thanks).performClick();
        assertTrue(activity.isFinishing());
        // No-thanks finishes with "noThanks" as the value.
        assertEquals("noThanks", extra(activity, "value"));
    }

    @Test
    public void yearlyPlanShowsItsSavingAgainstMonthly() throws Exception {
        BillingStore.list("yearly_subs", "subs", 59990000);
        BillingStore.list("monthly_subs", "subs", 9990000);
        BillingStore.startBilling(org.robolectric.RuntimeEnvironment.getApplication());
        PurchasePremiumActivity activity = open("Watermark");

        // 59.99 / 12 = 5.00 a month against 9.99: 50% saved
        String offer = ((TextView) activity.findViewById(IdRes.offer_txt)).getText().toString();
        // The saving is the save-premium text, a newline, then the percentage: 59.99 / 12 ≈ 5.00
        // against 9.99 rounds to 50%.
        assertEquals(activity.getString(StringRes.save_premium) + "\n50%", offer);
        String approx = ((TextView) activity.findViewById(IdRes.annual_approx_amount_txt)).getText().toString();
        // The monthly equivalent 59.99 / 12 = 4.999 is shown with one decimal as 5.0.
        assertTrue(approx, approx.endsWith("(USD 5.0/" + activity.getString(StringRes.text_month) + ")"));
    }

    @Test
    public void aFreeTrialReplacesTheMonthlyButtonText() throws Exception {
        // The extra JSON fragment gives the monthly plan a free trial of P1W, an ISO 8601 period
        // of one week.
        BillingStore.list("monthly_subs", "subs", 9990000, "\"freeTrialPeriod\":\"P1W\"");
        BillingStore.startBilling(org.robolectric.RuntimeEnvironment.getApplication());
        PurchasePremiumActivity activity = open("Watermark");

        String button = ((TextView) activity.findViewById(IdRes.trial_txt_month)).getText().toString();
        // The trial text replaces the price: try-free text, the count 1, the week word, then the
        // trial text.
        assertEquals(activity.getString(StringRes.try_free_for) + " 1 " + activity.getString(StringRes.week) + " "
                + activity.getString(StringRes.try_free_trial), button);
    }
}
