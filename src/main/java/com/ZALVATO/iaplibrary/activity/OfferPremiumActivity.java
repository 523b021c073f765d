/*
 * Shows a full-screen premium purchase screen built by a PremiumPresenter with offer mode on, and
 * finishes with RESULT_OK when the user either completes a purchase or closes the screen. The
 * presenter is created in onCreate, its view is placed in the layout's container, and it is
 * released in onDestroy.
 */
package com.ZALVATO.iaplibrary.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.billing.IdRes;
import app.billing.LayoutRes;
import app.billing.StringRes;

import app.premium.PremiumListener;
import app.premium.PremiumPresenter;

public class OfferPremiumActivity extends Activity implements PremiumListener.Listener {

    /**
     * Assigned in onCreate and used again in onDestroy, so it is null until onCreate has run.
     */
    private PremiumListener purchaseHelper   = null;

    @Override
    public void onPurchaseCompleted() {
        // Both callbacks set RESULT_OK with no data, so the caller cannot tell a purchase from a
        // close by the result alone.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClose() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (LayoutRes.activity_purchase_premium);

        // Portrait is requested only below Android O (API 26); on newer versions the orientation
        // is not changed here.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // SKU ids come from string resources; offerMode(true) is the only builder setting that
        // differs from PurchasePremiumActivity's presenter.
        purchaseHelper = PremiumPresenter.newBuilder(this, this)
                .weeklySku(getResources().getString(StringRes.weekly_subs))
                .monthlySku(getResources().getString(StringRes.monthly_subs))
                .yearlySku(getResources().getString(StringRes.yearly_subs))
                .oneTimeSku(getResources().getString(StringRes.onetime_sku))
                .oneTimeOfferSku(getResources().getString(StringRes.onetime_offer_sku))
                .defaultProduct("OneTime")
                .offerMode(true)
                .build();

        // The container must be a RelativeLayout or the cast throws.
        purchaseHelper.showPrices();
        ((RelativeLayout)findViewById(IdRes.premiumViewContainer)).addView(purchaseHelper.getView());

    }

    @Override
    protected void onDestroy() {
        purchaseHelper.onDestroy();
        super.onDestroy();
    }
}
