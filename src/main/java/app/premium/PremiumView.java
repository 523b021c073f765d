/*
 * Lists the operations a purchase screen offers to its presenter: resizing, stopping video, fonts,
 * a logo, a limited-time offer and the price, text, color and visibility of each product. Integer
 * visibility arguments are passed straight to View.setVisibility in the dialog implementation, so
 * they take View.VISIBLE, INVISIBLE or GONE. Methods are grouped by product: a one-time in-app
 * item and the monthly, weekly and yearly subscriptions.
 */
package app.premium;

import android.graphics.Typeface;

public interface PremiumView {

    /**
     * In the dialog implementation these values become the dialog box's layout width and height,
     * in pixels or layout constants.
     */
    void resizeDialogBox(int w, int h);

    void stopVideo();

    /*============================= IN APP ITEM ==========================================*/
    void setInAppItemPriceText(String someDescriptionText);

    void setInAppItemPurchaseButtonText(String inAppPriceText);

    void setInAppItemPurchaseLayoutVisibility(int visibility);

    void setInAppItemPurchaseButtonTextColor(int color);
    /*============================= IN APP ITEM ==========================================*/

    void setLimitedTimeOfferPriceText(String newPrice);

    void setLogo(int resId);

    void setLogoVisibility(int visibility);

    /*============================= MONTHLY ==========================================*/
    void setMonthlyOfferBannerLayoutVisibility(int visibility);

    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    void setMonthlySubsIntroPriceText(String introPriceText);

    void setMonthlySubsLayoutVisibility(int visibility);

    void setMonthlySubsOfferText(String monthlyOffer);

    void setMonthlySubsPriceText(String priceText);

    void setMonthlySubsPurchaseButtonText(String subsMonthText);

    void setMonthlySubsPurchaseButtonTextColor(int color);

    /*============================= MONTHLY ==========================================*/

    void setOfferLayoutVisibility(boolean isVisible);

    /**
     * Takes the price as a float instead of formatted text; the dialog shows it struck through as
     * the old price.
     */
    void setOneTimePriceInOfferView(float oneTimePrice);


    /**
     * The path is parsed as a URI, so it may be a file path or a content or resource URI.
     */
    void setPlayVideoInVideoView(String path);

    void setPrimaryFont(Typeface font);

    void setSecondaryFont(Typeface font);


    void setWeeklySubsIntroPriceText(String introPriceText);

    /*============================= WEEKLY ==========================================*/
    void setWeeklySubsLayoutVisibility(int visibility);

    void setWeeklySubsPriceText(String priceText);

    void setWeeklySubsPurchaseButtonText(String subsWeeklyText);

    void setWeeklySubsPurchaseButtonTextColor(int color);

    /*============================= WEEKLY ==========================================*/

    /*============================= YEARLY ==========================================*/
    void setYearlyOfferBannerLayoutVisibility(int visibility);

    void setYearlySubsLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceText(String priceText);

    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    void setYearlySubsIntroPriceText(String introPriceText);

    void setYearlySubsOfferText(String yearlyOffer);

    void setYearlySubsPriceText(String priceText);

    void setYearlySubsPurchaseButtonText(String subsYearText);

    void setYearlySubsPurchaseButtonTextColor(int color);
    /*============================= YEARLY ==========================================*/

}
