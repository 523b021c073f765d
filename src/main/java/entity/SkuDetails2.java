/*
 * Describes one product's price as a Room row keyed by product id. The constructor that takes
 * billing client details records only the id and keeps the details object, which Room does not
 * store. populate() then copies type, price, currency, introductory offer and free trial into the
 * stored fields. Rows that Room loads through the no-argument constructor have no details object,
 * so only objects built from details may call populate().
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.SkuDetails;

/**
 * Cached price details of one product; populate() copies them from the billing client's details.
 */
@Entity
public class SkuDetails2 {

    /**
     * The product id is the primary key, so there is at most one row per product.
     */
    @PrimaryKey
    @NonNull
    public String sku = "";
    public String type;
    /**
     * Prices are in micros, millionths of the currency unit: 1990000 means 1.99.
     */
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public long introductoryPriceAmountMicros;
    public String introductoryPricePeriod;
    public int introductoryPriceCycles;
    /**
     * This starts as "" so the non-null column has a value even before populate() runs.
     */
    @NonNull
    public String freeTrialPeriod = "";

    @Ignore
    private SkuDetails details;

    public SkuDetails2() {
    }

    @Ignore
    public SkuDetails2(SkuDetails details) {
        this.details = details;
        this.sku = details.getSku();
    }

    /**
     * This must follow the details constructor; otherwise details is null and the first getter
     * call throws.
     */
    public void populate() {
        type = details.getType();
        priceAmountMicros = details.getPriceAmountMicros();
        priceCurrencyCode = details.getPriceCurrencyCode();
        introductoryPriceAmountMicros = details.getIntroductoryPriceAmountMicros();
        introductoryPricePeriod = details.getIntroductoryPricePeriod();
        introductoryPriceCycles = details.getIntroductoryPriceCycles();
        freeTrialPeriod = details.getFreeTrialPeriod();
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }
}
