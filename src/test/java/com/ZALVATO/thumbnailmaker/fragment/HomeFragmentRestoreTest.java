/*
 * Tests the home screen's restore-purchase link for two billing states. Each test builds the home
 * fragment by booting the app host, passing the splash screen into MainActivity and looking the
 * fragment up by its class-name tag, then clicks the link. A free user should be sent to the
 * purchase screen with the "NoDialog" origin extra. A user whose store holds a monthly
 * subscription should see a dialog saying the restore succeeded.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


import app.billing.BillingStore;
import app.billing.StringRes;

/** Home's "restore purchase": the paywall for a free user, the restore for a subscriber. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentRestoreTest {

    /**
     * This runs both before and after each test, so an owned product recorded by one test cannot
     * carry into the next test or into other classes.
     */
    @Before
    @After
    public void reset() throws Exception {
        BillingStore.reset();
    }

    private HomeFragment home() throws Exception {
        AppHost.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = AppHost.passSplash(splash).get();
        ShadowLooper.idleMainLooper();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    @Test
    public void aFreeUserIsSentToThePaywall() throws Exception {
        HomeFragment home = home();
        home.restorePurchaseText.performClick();

        Intent intent = AppHost.nextStartedScreen(home.getActivity());
        assertEquals(PurchasePremiumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NoDialog", intent.getStringExtra("fromActivity"));
    }

    @Test
    public void aSubscriberGetsThePurchaseRestored() throws Exception {
        // The subscription is recorded before home() builds the screens, so the store already
        // holds it when the link is clicked.
        BillingStore.own("monthly_subs", "subs", 0, true);
        HomeFragment home = home();
        home.restorePurchaseText.performClick();
        // Idling lets the restore's result be handled and its dialog shown before the latest alert
        // dialog is read.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(StringRes.restored_successfuly), shadowOf(dialog).getMessage().toString());
    }
}
