/*
 * Opens OfferPremiumActivity with BillingStore listing the offer and lifetime products. It then
 * checks the prices shown, the box proportions, the claim flow and the result on close.
 * BillingStore is reset before and after each test, so products and billing state from one test do
 * not reach the next. After setup the main looper is advanced two seconds, so work posted during
 * startup runs before the views are read.
 */
package com.ZALVATO.iaplibrary.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.ZALVATO.thumbnailmaker.AppHost;

import app.billing.BillingStore;
import app.billing.IdRes;
import app.billing.StringRes;

@RunWith(RobolectricTestRunner.class)
public class OfferPremiumActivityTest {

    @Before
    @After
    public void reset() throws Exception {
        BillingStore.reset();
    }

    @Test
    public void offerShowsItsPriceAgainstLifetimeAndClaimEndsUnpaid() throws Exception {
        // Prices are given in micros: 4990000 is shown as 4.99 and 9990000 as 9.99.
        BillingStore.list("onetime_offer_sku", "inapp", 4990000);
        BillingStore.list("onetime_sku", "inapp", 9990000);
        BillingStore.startBilling(RuntimeEnvironment.getApplication());
        // MainActivity opens it with startActivityForResult and no extras
        OfferPremiumActivity activity = Robolectric.buildActivity(OfferPremiumActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, activity.findViewById(IdRes.lay_offerPremium).getVisibility());
        // The offer layout replaces the main paywall layout.
        assertEquals(View.GONE, activity.findViewById(IdRes.lay_mainPremium).getVisibility());
        assertEquals("USD 4.99 / 1 " + activity.getString(StringRes.time),
                ((TextView) activity.findViewById(IdRes.txtNewPrice)).getText().toString());
        TextView oldPrice = activity.findViewById(IdRes.txtOldPrice);
        // The lifetime price is shown without a currency and struck through as the old price.
        assertEquals("9.99", oldPrice.getText().toString());
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // the box keeps 10:13
        View box = activity.findViewById(IdRes.lay_dialogBox);
        // Width times 13 against height times 10 gives a 10:13 box; the tolerance of 13 allows the
        // width to be one pixel off.
        assertEquals(box.getLayoutParams().height * 10, box.getLayoutParams().width * 13, 13);

        AppHost.tap(activity.findViewById(IdRes.txt_claim_now));
        shadowOf(getMainLooper()).idle();
        // Nothing was bought, so claiming ends in a dialog with the no-purchase message.
        assertEquals(activity.getString(StringRes.no_purchase_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(IdRes.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // Closing still finishes with RESULT_OK even though nothing was bought.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
