package app.billing;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the billing singletons: a fresh store and manager per test, and the Play
 * stand-in filled by the test's own calls, as Play would answer for a device.
 */
public final class BillingStore {

    private BillingStore() {
    }

    public static void reset() throws Exception {
        BillingClient.clearStore();
        Field repo = BillingRepository.class.getDeclaredField("instance");
        repo.setAccessible(true);
        Object repository = repo.get(null);
        if (repository != null) {
            Field db = BillingRepository.class.getDeclaredField("database");
            db.setAccessible(true);
            ((RoomDatabase) db.get(repository)).close();
            repo.set(null, null);
        }
        Field manager = PurchaseManagerImpl.PurchaseManagerBuilder.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("BillingDB");
    }

    /** An owned product; Play's JSON purchaseState is 0 for purchased, 4 for pending. */
    public static void own(String sku, String type, int jsonState, boolean acknowledged) throws Exception {
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\",\"purchaseState\":"
                + jsonState + ",\"acknowledged\":" + acknowledged + "}";
        BillingClient.addOwnedPurchase(new Purchase(json, "sig"), type);
    }

    /** A product the store lists; more is further JSON fields, e.g. "\"freeTrialPeriod\":\"P1W\"". */
    public static void list(String sku, String type, long priceMicros, String... more) throws Exception {
        BillingClient.addProduct(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + type
                + "\",\"price_amount_micros\":" + priceMicros + ",\"price_currency_code\":\"USD\""
                + (more.length > 0 ? "," + more[0] : "") + "}"));
    }

    /** Billing set up as SplashActivity does it, with the five product ids, run to its end. */
    public static PurchaseManagerImpl startBilling(Context context) {
        PurchaseManagerImpl manager = PurchaseManagerImpl.builder(context)
                .setInAppSkus(Arrays.asList(context.getString(StringRes.onetime_sku), context.getString(StringRes.onetime_offer_sku)))
                .setSubsSkus(Arrays.asList(context.getString(StringRes.weekly_subs), context.getString(StringRes.monthly_subs),
                        context.getString(StringRes.yearly_subs)))
                .build();
        shadowOf(getMainLooper()).idle();
        return manager;
    }
}
