package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.Purchase;

/**
 * One owned product as the billing client last reported it, keyed by its product id, so a newer
 * purchase of the same product replaces the older row. skuType is "inapp" or "subs", or null when
 * the type was not known.
 */
@Entity
public class Purchase2 {

    @PrimaryKey
    @NonNull
    public String sku = "";
    public String skuType;
    public String purchaseToken;
    public int purchaseState;
    public boolean acknowledged;

    public Purchase2() {
    }

    @Ignore
    public Purchase2(Purchase purchase, String skuType) {
        this.sku = purchase.getSkus().get(0);
        this.skuType = skuType;
        this.purchaseToken = purchase.getPurchaseToken();
        this.purchaseState = purchase.getPurchaseState();
        this.acknowledged = purchase.isAcknowledged();
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
