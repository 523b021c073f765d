/*
 * Contract for a billing front end: list stored purchases, launch and query purchases by SKU type,
 * and receive outcomes through a listener.
 */
package app.billing;

import java.util.List;

import entity.Purchase2;

public interface PurchaseManager {

    List getPurchases();
    void launchPurchaseFlow(String sku, String type);
    void setListener(PurchaseListener listener);

    interface PurchaseListener {
        void onPurchaseSuccess(Purchase2 purchase);
        void onPurchaseError(String message);
    }

    void queryPurchases(String type);
}
