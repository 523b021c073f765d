package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.MediaUtils;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.activity.SplashActivity;
import entity.Purchase2;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerImplTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    @After
    public void reset() throws Exception {
        BillingStore.reset();
    }

    @Test
    public void theSplashSyncsAnOwnedSubscriptionIntoTheStore() throws Exception {
        BillingStore.own("yearly_subs", "subs", 0, false);
        AppHost.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        Purchase2 row = BillingRepository.getInstance(splash).getPurchaseDao().findBySku("yearly_subs");
        assertEquals("token-yearly_subs", row.getPurchaseToken());
        // The stored state is expected to be 1 although Play's JSON carried 0, so the store does
        // not copy Play's numbering.
        assertEquals(1, row.getPurchaseState());
        // Built with no product ids; the assertions expect it to answer from what the splash
        // already stored.
        PurchaseManagerImpl manager = PurchaseManagerImpl.builder(splash).build();
        assertTrue(manager.isPurchased("yearly_subs"));
        assertFalse(manager.isPurchased("weekly_subs"));
        assertTrue(MediaUtils.hasSubscription(splash));
    }

    @Test
    public void withNothingOwnedTheUserIsNotPremium() {
        PurchaseManagerImpl manager = BillingStore.startBilling(activity);
        assertEquals(0, manager.getPurchases().size());
        assertFalse(MediaUtils.hasSubscription(activity));
    }

    @Test
    public void aSubscriptionNoLongerOwnedStopsCountingAtOnce() throws Exception {
        BillingStore.own("monthly_subs", "subs", 0, true);
        PurchaseManagerImpl manager = BillingStore.startBilling(activity);
        assertTrue(manager.isPurchased("monthly_subs"));

        com.android.billingclient.api.BillingClient.clearStore();
        manager.queryPurchases("subs");
        shadowOf(getMainLooper()).idle();

        assertNull(BillingRepository.getInstance(activity).getPurchaseDao().findBySku("monthly_subs"));
        assertFalse(manager.isPurchased("monthly_subs"));
    }

    @Test
    public void aPendingPurchaseIsNotStored() throws Exception {
        BillingStore.own("onetime_sku", "inapp", 4, false);
        PurchaseManagerImpl manager = BillingStore.startBilling(activity);
        // JSON state 4 is pending, so neither isPurchased nor getPurchases may count it.
        assertFalse(manager.isPurchased("onetime_sku"));
        assertEquals(0, manager.getPurchases().size());
    }

    @Test
    public void productDetailsAreCachedWithTheirType() throws Exception {
        BillingStore.list("onetime_sku", "inapp", 9990000);
        BillingStore.startBilling(activity);
        dao.Inventory inventory = BillingRepository.getInstance(activity).getSkuDao();
        assertEquals("inapp", inventory.getSkuType("onetime_sku"));
        // 9990000 micros is 9.99 in the listed currency.
        assertEquals(9990000, inventory.getSkuDetails("onetime_sku").getPriceAmountMicros());
        // No freeTrialPeriod field was listed, and the cached details must report an empty string,
        // not null.
        assertEquals("", inventory.getSkuDetails("onetime_sku").getFreeTrialPeriod());
    }
}
