package app.premium;

import android.view.View;

/**
 * What a premium screen asks of its presenter: the view to show, the prices, the purchase of each
 * plan, restore, close. The screen itself is told through the nested Listener.
 */
public interface PremiumListener {

    View getView();

    void showPrices();

    void stopVideo();

    void notifyClose();

    void purchaseInApp();

    void purchaseMonthly();

    void purchaseWeekly();

    void purchaseYearly();

    void purchaseOneTime();

    void restorePurchases();

    void refreshView();

    void onDestroy();

    interface Listener {
        void onClose();

        void onPurchaseCompleted();
    }
}
