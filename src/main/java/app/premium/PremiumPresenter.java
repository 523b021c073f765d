/*
 * Drives a premium purchase dialog: the nested builder collects product ids and layout options,
 * and the constructor copies them, builds the dialog view, styles it and then creates a purchase
 * manager that reports back to this object. showPrices reads cached product details from the
 * billing repository and fills each product slot's price texts, button labels and visibility. The
 * purchase methods drop repeated clicks and then start a purchase flow. The success and restore
 * callbacks relabel the matching button and, after a two-second timer, tell the listener. Context
 * and listener are held weakly, so several methods check them before use.
 */
package app.premium;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.billing.BillingRepository;
import app.billing.ColorRes;
import app.billing.PurchaseManager;
import app.billing.PurchaseManagerImpl;
import app.billing.StringRes;
import app.billing.StyleRes;
import dao.Inventory;
import entity.Purchase2;
import entity.SkuDetails2;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PremiumPresenter implements PremiumListener, PurchaseManager.PurchaseListener {

    /**
     * Weak references, so this presenter does not keep the context or listener alive; once either
     * is collected, the guarded calls below do nothing.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<Listener> listenerRef;
    /**
     * Pending two-second completion timer. It is replaced on each success or restore, and
     * onDestroy cancels the one held last.
     */
    private CountDownTimer offerTimer = null;

    /**
     * Created in the constructor before applyLayout runs and before any view call, so it is never
     * null after construction.
     */
    private PremiumView view = null;
    private PurchaseManager billingClient = null;

    /**
     * Product ids for each slot. A null id hides that slot in showPrices and never matches in
     * updateButtonForProduct.
     */
    private String inAppId = null;
    private String oneTimeId = null;
    private String monthlyId = null;
    private String weeklyId = null;
    private String yearlyId = null;

    /**
     * Compared with "OneTime" in purchaseOneTime, which calls equals on it, so it needs a value
     * before that method runs.
     */
    private String offerType = null;
    private String logoName = null;
    /**
     * Empty by default; applyLayout starts video playback only when this is non-empty.
     */
    private String videoUrl = "";
    private String primaryFontPath = null;
    private String secondaryFontPath = null;
    private boolean offerEnabled = false;

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. Starting at 0 lets the
     * first click pass once the device has been up longer than the 1.5-second window.
     */
    private long lastClickTime = 0;

    /**
     * Adds 0.5 so that a later truncation to int rounds to nearest. For example, 200 dp at density
     * 3.0 gives 600.5, which becomes 600 when the caller's result is cast.
     */
    private float dpToPx(Context context, float dp){
        float densityDpi = context.getResources().getDisplayMetrics().density;
        return  (dp * densityDpi + 0.5f);
    }

    /**
     * Maps the last letter of a period string to a localized word, for example "P7D" to the days
     * word; letters other than D, W, M and Y give "". A null or empty input throws inside the try
     * and also yields "".
     */
    private String periodSuffix(Resources resources, String skuDetails){

        try {
            char lastChar = skuDetails.charAt(skuDetails.length()-1);
            String periodWord = "";
            switch (lastChar){
                case 'D':
                    periodWord = resources.getString(StringRes.days);
                    break;
                case 'W':
                    periodWord = resources.getString(StringRes.week);
                    break;
                case 'M':
                    periodWord = resources.getString(StringRes.text_month);
                    break;
                case 'Y':
                    periodWord = resources.getString(StringRes.text_year);
                    break;
            }
            return periodWord;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns {width, height} in pixels. Above API 30 it takes the window bounds minus the
     * system-bar insets; API 30 and below use the default display metrics instead.
     */
    private int[] windowSize(Activity activity){
        int screenWidth, screenHeight;
        if(Build.VERSION.SDK_INT>30) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();

            Insets insets =
                    windowMetrics.getWindowInsets()
                            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width() - insets.left - insets.right;
            screenHeight = bounds.height() - insets.top - insets.bottom;
        }else{
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Scales a width:height box to fit inside maxW by maxH. For 10:13 in 1080x1800, the ratio is
     * about 0.769 and the height at full width is 1404, which fits, so the result is 1080x1404. In
     * 1080x1200, 1404 does not fit, so the width at full height is 923 and the result is 923x1200.
     * A zero height makes the ratio infinite or NaN.
     */
    private int[] fitBounds(int width, int height, int maxW, int maxH){
        int newWidth = maxW;
        int newHeight = maxH;
        float boxRatio = (float)width / (float)height;

        float newHeightIf = (float)maxW/boxRatio;
        float newWidthIf = (float)maxH*boxRatio;
        if((float)maxW <= (float)maxW && newHeightIf <= (float) maxH){
            newWidth = (int)(float)maxW;
            newHeight = (int)newHeightIf;
        }else if(newWidthIf <= (float)maxW && (float)maxH <= (float)maxH){
            newWidth = (int)newWidthIf;
            newHeight = (int)(float)maxH;
        }

        return new int[]{newWidth, newHeight};
    }

    /**
     * Entry point for configuration; the builder itself rejects nothing, and the null checks
     * happen in build via the constructor.
     */
    public static Builder newBuilder(Context context, PremiumListener.Listener listener){
        return new Builder(context, listener);
    }

    /**
     * Styles the freshly created view and must run after view is assigned. The font and offer
     * branches call contextRef.get() without a null check, and the offer branch casts the context
     * to Activity, so the context has to be a live Activity whenever offer mode is on.
     */
    private void applyLayout(){
        if(logoName==null || logoName.equals("")){
            view.setLogoVisibility(View.GONE);
        }else{
            if(contextRef.get()!=null) {
                // getIdentifier returns 0 when no drawable has that name, and that case hides the
                // logo instead of setting a bad id.
                int id = contextRef.get().getResources().getIdentifier(logoName, "drawable", contextRef.get().getPackageName());
                if (id != 0) {
                    view.setLogo(id);
                    view.setLogoVisibility(View.VISIBLE);
                } else {
                    view.setLogoVisibility(View.GONE);
                }
            }else{
                view.setLogoVisibility(View.GONE);
            }
        }

        if(primaryFontPath!=null && !primaryFontPath.isEmpty()) {
            Typeface typeFace = Typeface.createFromAsset(contextRef.get().getAssets(),primaryFontPath);
            view.setPrimaryFont(typeFace);
        }

        if(secondaryFontPath!=null && !secondaryFontPath.isEmpty()) {
            Typeface typeFace = Typeface.createFromAsset(contextRef.get().getAssets(),secondaryFontPath);
            view.setSecondaryFont(typeFace);
        }

        if(!videoUrl.equals("")) {
            view.setPlayVideoInVideoView(videoUrl);
        }
        if(offerEnabled) {
            // The dialog box keeps a 10:13 shape within the usable window height minus 200 dp. On
            // a 1080x2000 window at density 3, that space is 2000 - 600 = 1400, so the box is
            // 1080x1400.
            int screen_size[] = windowSize((Activity)contextRef.get());
            int box_size[] = fitBounds(10, 13, screen_size[0], (int) (screen_size[1]-dpToPx((Activity) contextRef.get(), 200) ));
                view.resizeDialogBox(box_size[0], box_size[1]);
        }
        view.setOfferLayoutVisibility(offerEnabled);
    }

    /**
     * Rejected clicks do not update lastClickTime, so the 1.5-second window is measured from the
     * last accepted click, not the last tap.
     */
    private boolean isClickAllowed(){
        //mis-clicking prevention
        int DELAY_IN_MS = 1500;
        if (SystemClock.elapsedRealtime() - lastClickTime < DELAY_IN_MS){
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Checks the purchase sku against the ids in a fixed order (in-app, monthly, weekly, yearly,
     * one-time), and only the first match is relabeled and colored green. A one-time match returns
     * true without changing the view. It returns false when the context is gone or nothing
     * matches; the shown callers ignore the result.
     */
    private boolean updateButtonForProduct(Purchase2 purchase, int title){
        if(contextRef.get() != null) {
            Resources resources = contextRef.get().getResources();
            if(inAppId!=null && inAppId.equals(purchase.getSku())) {
                view.setInAppItemPurchaseButtonText(resources.getString(title));
                view.setInAppItemPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen));
                return true;
            }else if(monthlyId!=null && monthlyId.equals(purchase.getSku()))  {
                view.setMonthlySubsPurchaseButtonText(resources.getString(title));
                view.setMonthlySubsPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen));
                return true;
            }else if(weeklyId!=null && weeklyId.equals(purchase.getSku())){
                view.setWeeklySubsPurchaseButtonText(resources.getString(title));
                view.setWeeklySubsPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen));
                return true;
            }else if(yearlyId!=null && yearlyId.equals(purchase.getSku())) {
                view.setYearlySubsPurchaseButtonText(resources.getString(title));
                view.setYearlySubsPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen));
                return true;
            }else if(oneTimeId!=null && oneTimeId.equals(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView() {
        return (View) view;
    }

    @Override
    public void showPrices() {
        if (contextRef.get() != null) {
            Resources resources = contextRef.get().getResources();
            BillingRepository billingProvider = BillingRepository.getInstance(contextRef.get());
            Inventory skuDao = billingProvider.getSkuDao();
            if(inAppId!=null) {
                SkuDetails2 skuDetails = skuDao.getSkuDetails(inAppId);
                if (skuDetails != null) {
                    view.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                    // Converts micros to units, so 4990000 becomes 4.99, shown with its currency
                    // code as "USD 4.99". Float concatenation prints Java's shortest form, such as
                    // "5.0" for 5000000.
                    float offerPrice = skuDetails.getPriceAmountMicros()/1000000F;
                    String currency = skuDetails.getPriceCurrencyCode();
                    boolean pRemiumIsPurchased = billingProvider.isPurchased(inAppId);

                    //set values
                    String regularPriceText = currency + " "+ offerPrice;
                    String actionText = resources.getString(pRemiumIsPurchased ? StringRes.purchased : StringRes.buy_now);
                    int actionColor = ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen);
                    view.setInAppItemPriceText(regularPriceText);
                    view.setInAppItemPurchaseButtonText(actionText);
                    if(pRemiumIsPurchased) {
                        view.setInAppItemPurchaseButtonTextColor(actionColor);
                    }
                } else {
                    view.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                }
            }else{
                view.setInAppItemPurchaseLayoutVisibility(View.GONE);
            }

            if(oneTimeId != null){
                SkuDetails2 skuDetails = skuDao.getSkuDetails(oneTimeId);
                if (skuDetails != null) {
                    float offerPrice = skuDetails.getPriceAmountMicros()/1000000F;
                    String currency = skuDetails.getPriceCurrencyCode();
                    // Produces text such as "USD 2.99 / 1 " followed by the localized time word;
                    // the layout's visibility is not changed here.
                    String subScriptionPeriod = resources.getString(StringRes.time);

                    //set values
                    String priceAndPeriodText = currency + " " + offerPrice + " / " + "1 "+ subScriptionPeriod;
                    view.setLimitedTimeOfferPriceText(priceAndPeriodText);

                    // Passes the regular in-app price to the offer view, but only when the in-app
                    // details are also cached.
                    if(inAppId != null){
                        SkuDetails2 premiumItemSDetails = skuDao.getSkuDetails(inAppId);
                        if (premiumItemSDetails != null) {
                            try {
                                float premiumItemPrice = premiumItemSDetails.getPriceAmountMicros()/1000000F;
                                view.setOneTimePriceInOfferView(premiumItemPrice);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Monthly slot: regular price, a button showing either purchased state or a trial
            // offer, an optional intro price, and a saving figure measured against the weekly
            // price.
            if (monthlyId != null) {
                SkuDetails2 skuDetails = skuDao.getSkuDetails(monthlyId);
                if (skuDetails != null) {
                    view.setMonthlySubsLayoutVisibility(View.VISIBLE);
                    float offerPrice = skuDetails.getPriceAmountMicros()/1000000F;
                    float introPrice = skuDetails.getIntroductoryPriceAmountMicros()/1000000F;
                    String introPricePeriod = skuDetails.getIntroductoryPricePeriod();
                    int introPriceSubPeriodCount = skuDetails.getIntroductoryPriceCycles();
                    String currency = skuDetails.getPriceCurrencyCode();
                    boolean pRemiumIsPurchased = billingProvider.isPurchased(monthlyId);
                    String busdName = "";

                    //set values
                    String regularPriceText = resources.getString(StringRes.regular) + " : " + currency + " "+ offerPrice + "/"+ resources.getString(StringRes.text_month);
                    String actionText = resources.getString(pRemiumIsPurchased ? StringRes.purchased : StringRes.monthly_plan);
                    int actionColor = ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen);
                    view.setMonthlySubsPriceText(regularPriceText);
                    view.setMonthlySubsPurchaseButtonText(actionText);
                    if(pRemiumIsPurchased) {
                        view.setMonthlySubsPurchaseButtonTextColor(actionColor);
                    }else{
                        // When a trial exists, a period such as "P7D" loses its first and last
                        // characters to give "7", which is joined with the days word. A string of
                        // two characters or fewer keeps only the word.
                        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                        freeTrialPeriod = freeTrialPeriod.trim();
                        if(!freeTrialPeriod.isEmpty()) {
                            busdName = "";
                            if (freeTrialPeriod.length() > 2)
                                busdName = freeTrialPeriod.substring(1, freeTrialPeriod.length() - 1);
                            String trialBusdName = busdName + " " + periodSuffix(resources, freeTrialPeriod);

                            String buttonText = resources.getString(StringRes.try_free_for) + " " + trialBusdName + " " + resources.getString(StringRes.try_free_trial);
                            view.setMonthlySubsPurchaseButtonText(buttonText);
                        }
                    }

                    // Intro text appears only for a positive intro price, and it falls back to the
                    // month word when the period letter is not recognized.
                    boolean hasIntro = introPrice > 0;
                    if(hasIntro) {
                        busdName = periodSuffix(resources, introPricePeriod);
                        if (busdName.isEmpty()) busdName = resources.getString(StringRes.text_month);
                        String introPriceText = resources.getString(StringRes.intro_offer) + " : " + currency + " "+ introPrice + "/"+ busdName + " "+ resources.getString(StringRes.for_first) + " "+ introPriceSubPeriodCount + " "+ busdName;
                        view.setMonthlySubsIntroPriceText(introPriceText);
                        view.setMonthlySubsIntroPriceLayoutVisibility(View.VISIBLE);
                    }else{
                        view.setMonthlySubsIntroPriceLayoutVisibility(View.GONE);
                    }

                    boolean hasWeklyOffer = false;
                    if (weeklyId != null) {
                        SkuDetails2 premiumItemSDetails = skuDao.getSkuDetails(weeklyId);
                        if (premiumItemSDetails != null) {
                            try {
                                // Formats with Locale.US so the decimal separator is always '.',
                                // which lets Float.parseFloat read the result back on any device
                                // locale.
                                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                                NumberFormat formatter = new DecimalFormat("0.00",otherSymbols);

                                long weklySubsRegularPrice = premiumItemSDetails.getPriceAmountMicros();
                                float weklySubsRegularPriceF = weklySubsRegularPrice / 1E6F;
                                // Converts the monthly price to a weekly figure using 4.345 weeks
                                // per month, rounded to two decimals. For example, 9.99 becomes
                                // 2.30; against a weekly price of 3.99, (3.99 - 2.30) / 3.99 * 100
                                // = 42.4, which rounds to 42 percent.
                                float monthlySubsWeklyPrice = Float.parseFloat(formatter.format((float) (offerPrice/4.345)));
                                int weklySubsOfferPercentage = Math.round( (weklySubsRegularPriceF - monthlySubsWeklyPrice)/weklySubsRegularPriceF* 100.0f );
                                String offerDescText = resources.getString(StringRes.save_premium) + "\n" + weklySubsOfferPercentage + "%";
                                view.setMonthlySubsOfferText(offerDescText);
                                hasWeklyOffer = true;

                                String approxText = regularPriceText + " (" + currency + " " + monthlySubsWeklyPrice + "/"+ resources.getString(StringRes.week) + ")";
                                view.setMonthlySubsPriceText(approxText);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // The banner is hidden when the weekly id or details are missing or the
                    // calculation threw; otherwise it keeps its current visibility.
                    if(!hasWeklyOffer) {
                        view.setMonthlyOfferBannerLayoutVisibility(View.GONE);
                    }
                } else {
                    view.setMonthlySubsLayoutVisibility(View.VISIBLE);
                }
            }else{
                view.setMonthlySubsLayoutVisibility(View.GONE);
            }

            // Weekly slot: the button is relabeled only when the item is purchased or a trial
            // exists, and otherwise keeps its existing text.
            if (weeklyId != null) {
                SkuDetails2 skuDetails = skuDao.getSkuDetails(weeklyId);
                if (skuDetails != null) {
                    view.setWeeklySubsLayoutVisibility(View.VISIBLE);
                    float offerPrice = skuDetails.getPriceAmountMicros()/1000000F;
                    skuDetails.getIntroductoryPriceAmountMicros();
                    String introPricePeriod = skuDetails.getIntroductoryPricePeriod();
                    int introPriceSubPeriodCount = skuDetails.getIntroductoryPriceCycles();
                    String currency = skuDetails.getPriceCurrencyCode();
                    boolean pRemiumIsPurchased = billingProvider.isPurchased(weeklyId);
                    String busdName = "";

                    //set values
                    String regularPriceText = resources.getString(StringRes.renews_weekly) + ", "+ currency + " "+ offerPrice + "/"+ resources.getString(StringRes.week);
                    String actionText = resources.getString(pRemiumIsPurchased ? StringRes.purchased : StringRes.start_now);
                    int actionColor = ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen);
                    view.setWeeklySubsPriceText(regularPriceText);
                    if(pRemiumIsPurchased) {
                        view.setWeeklySubsPurchaseButtonTextColor(actionColor);
                        view.setWeeklySubsPurchaseButtonText(actionText);
                    }else{
                        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                        freeTrialPeriod = freeTrialPeriod.trim();
                        if(!freeTrialPeriod.isEmpty()) {
                            busdName = "";
                            if (freeTrialPeriod.length() > 2)
                                busdName = freeTrialPeriod.substring(1, freeTrialPeriod.length() - 1);
                            String trialBusdName = busdName + " " + periodSuffix(resources, freeTrialPeriod);

                            String buttonText = resources.getString(StringRes.try_free_for) + " " + trialBusdName + " " + resources.getString(StringRes.try_free_trial);
                            view.setWeeklySubsPurchaseButtonText(buttonText);
                        }
                    }
                    busdName = periodSuffix(resources, introPricePeriod);
                    if (busdName.isEmpty()) busdName = resources.getString(StringRes.text_month);
                    String introPriceText = resources.getString(StringRes.weekly_price) + " " + currency + " "+ offerPrice + " " + resources.getString(StringRes.for_first) + " "+ introPriceSubPeriodCount + " "+ busdName;
                    introPriceText = resources.getString(StringRes.weekly_price) + " " + currency + " "+ offerPrice;
                    view.setWeeklySubsIntroPriceText(introPriceText);
                } else {
                    view.setWeeklySubsLayoutVisibility(View.VISIBLE);
                }
            }else{
                view.setWeeklySubsLayoutVisibility(View.GONE);
            }
            // Yearly slot: same pattern as monthly, except the trial label uses try_trial and the
            // intro fallback word is the year.
            if (yearlyId != null) {
                SkuDetails2 skuDetails = skuDao.getSkuDetails(yearlyId);
                if (skuDetails != null) {
                    view.setYearlySubsLayoutVisibility(View.VISIBLE);
                    float offerPrice = skuDetails.getPriceAmountMicros() / 1000000F;
                    float introPrice = skuDetails.getIntroductoryPriceAmountMicros() / 1000000F;
                    String introPricePeriod = skuDetails.getIntroductoryPricePeriod();
                    int introPriceSubPeriodCount = skuDetails.getIntroductoryPriceCycles();
                    String currency = skuDetails.getPriceCurrencyCode();
                    boolean pRemiumIsPurchased = billingProvider.isPurchased(yearlyId);
                    boolean hasIntro = introPrice > 0;
                    String yearlySubsApproxText = "";

                    //set values
                    String regularPriceText = resources.getString(StringRes.regular) + " : " + currency + " "+ offerPrice + "/"+ resources.getString(StringRes.text_year);
                    String actionText = resources.getString(pRemiumIsPurchased ? StringRes.purchased : StringRes.start_now);
                    int actionColor = ContextCompat.getColor(contextRef.get(), ColorRes.colorGreen);
                    view.setYearlySubsPriceText(regularPriceText);
                    view.setYearlySubsPurchaseButtonText(actionText);
                    if(pRemiumIsPurchased) {
                        view.setYearlySubsPurchaseButtonTextColor(actionColor);
                    }else{
                        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                        freeTrialPeriod = freeTrialPeriod.trim();
                        if(!freeTrialPeriod.isEmpty()) {
                            String busdName = "";
                            if (freeTrialPeriod.length() > 2)
                                busdName = freeTrialPeriod.substring(1, freeTrialPeriod.length() - 1);
                            busdName = busdName + " " + periodSuffix(resources, freeTrialPeriod)+" "+ resources.getString(StringRes.try_trial);
                            view.setYearlySubsPurchaseButtonText(busdName);
                        }
                    }
                    boolean hasMonthlySubs = false;
                    boolean hasApproxPrice = false;
                    // With an intro price, only the intro text is set and the intro layout's
                    // visibility is left as it was; without one, that layout is hidden.
                    if(hasIntro) {
                        String busdName = periodSuffix(resources, introPricePeriod);
                        if (busdName.isEmpty()) busdName = resources.getString(StringRes.text_year);
                        String introPriceText = resources.getString(StringRes.intro_offer) + " : " + currency + " " + introPrice + "/" + busdName + " " + resources.getString(StringRes.for_first) + " " + introPriceSubPeriodCount + " " + busdName;
                        view.setYearlySubsIntroPriceText(introPriceText);
                    }else{
                        view.setYearlySubsIntroPriceLayoutVisibility(View.GONE);
                    }


                    if (monthlyId != null) {
                        SkuDetails2 premiumItemSDetails = skuDao.getSkuDetails(monthlyId);
                        if (premiumItemSDetails != null) {
                            try {
                                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                                NumberFormat formatter = new DecimalFormat("0.00",otherSymbols);
                                long monthlySubRegularPrice = premiumItemSDetails.getPriceAmountMicros();
                                float monthlySubRegularPriceF = monthlySubRegularPrice / 1E6F;
                                // Uses the intro price when there is one, otherwise the regular
                                // yearly price, divided by 12. For example, 59.99 / 12 gives
                                // "5.00"; against a monthly 9.99, 100 - 5.00 * 100 / 9.99 = 49.95,
                                // which rounds to 50 percent.
                                float yearlySubMonthlyPrice = Float.parseFloat(formatter.format(hasIntro ? (introPrice/12.0f) : (offerPrice/12.0f)));
                                int monthlySubOfferPercentage = Math.round( 100.0f - yearlySubMonthlyPrice * 100.0f / monthlySubRegularPriceF );
                                String offerDescText = resources.getString(StringRes.save_premium) + "\n" + monthlySubOfferPercentage + "%";
                                view.setYearlySubsOfferText(offerDescText);
                                hasMonthlySubs = true;

                                yearlySubsApproxText = regularPriceText+" ("+ currency + " " + yearlySubMonthlyPrice + "/"+ resources.getString(StringRes.text_month) + ")";
                                view.setYearlySubsApproxPriceText(yearlySubsApproxText);
                                hasApproxPrice = true;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Banner and approximate-price line stay hidden when the monthly id or details
                    // are missing or the calculation threw.
                    if(!hasMonthlySubs) {
                        view.setYearlyOfferBannerLayoutVisibility(View.GONE);
                    }
                    if(!hasApproxPrice){
                        view.setYearlySubsApproxPriceLayoutVisibility(View.GONE);
                    }
                } else {
                    view.setYearlySubsLayoutVisibility(View.VISIBLE);
                }
            }else{
                view.setYearlySubsLayoutVisibility(View.GONE);
            }
        }
    }

    @Override
    public void stopVideo() {
        view.stopVideo();
    }

    /**
     * Stops the video as closing does and fills the prices again from the cache.
     */
    @Override
    public void refreshView() {
        // Same two steps, in this order, as stopVideo followed by showPrices.
        view.stopVideo();
        showPrices();
    }

    @Override
    public void notifyClose() {
        // Does nothing once the listener has been collected.
        if (listenerRef.get() != null) {
            listenerRef.get().onClose();
        }
    }

    @Override
    public void purchaseInApp() {
        // Silently ignored within 1.5 seconds of the previous accepted click; the in-app id is
        // bought as type "inapp".
        if(isClickAllowed())
            billingClient.launchPurchaseFlow(inAppId, "inapp");
    }

    @Override
    public void purchaseMonthly() {
        if(isClickAllowed())
            billingClient.launchPurchaseFlow(monthlyId, "subs");
    }

    @Override
    public void purchaseOneTime(){
        // A passing click uses up the throttle window even when offerType is not exactly "OneTime"
        // and nothing is launched.
        if(isClickAllowed()) {
            if(offerType.equals("OneTime"))
                billingClient.launchPurchaseFlow(oneTimeId, "inapp");
        }
    }


    @Override
    public void onPurchaseError(String message) {
        // Shows the fixed no-purchase text with a single OK button and cannot be cancelled by
        // tapping outside. The guard checks only the listener, while the dialog itself needs
        // contextRef.get().
        if(listenerRef.get() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(), StyleRes.MyAlertDialogStyle);
            builder
                    .setMessage(contextRef.get().getResources().getString(StringRes.no_purchase_found))
                    .setCancelable(false)
                    .setPositiveButton(contextRef.get().getResources().getString(StringRes.ok),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    @Override
    public void restorePurchases() {
        // Queries both purchase types and then reads whatever list the manager holds. A non-empty
        // list relabels each matching button with the restored text and completes after two
        // seconds; a null or empty list shows the no-purchase dialog.
        if (contextRef.get() != null) {
            billingClient.queryPurchases("inapp");
            billingClient.queryPurchases("subs");
            List<Purchase2> purchases = billingClient.getPurchases();
            if (purchases != null && purchases.size() > 0) {
                for(Purchase2 purchase: purchases) {
                    updateButtonForProduct(purchase, StringRes.restored_successfuly);
                }
                // Waits 2000 ms and ignores the ticks; onFinish tells the listener that the
                // purchase completed. The reference is kept so onDestroy can cancel it.
                offerTimer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (listenerRef.get() != null) {
                                listenerRef.get().onPurchaseCompleted();
                            }
                        }
                }.start();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(), StyleRes.MyAlertDialogStyle);
                builder
                        .setMessage(contextRef.get().getResources().getString(StringRes.no_purchase_found))
                        .setCancelable(false)
                        .setPositiveButton(contextRef.get().getResources().getString(StringRes.ok),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void purchaseYearly() {
        // Throttled like the other purchase methods; the yearly id is bought as a subscription.
        if(isClickAllowed())
            billingClient.launchPurchaseFlow(yearlyId, "subs");
    }

    @Override
    public void onPurchaseSuccess(Purchase2 purchase) {
        // Relabels the matching button as purchased and, two seconds later, notifies the listener,
        // unless onDestroy cancels the timer first.
        updateButtonForProduct(purchase, StringRes.purchased);
        offerTimer = new CountDownTimer(2000, 1000) {
             public void onTick(long millisUntilFinished) {

             }
             public void onFinish() {
                if (listenerRef.get() != null) {
                    listenerRef.get().onPurchaseCompleted();
                }
             }
         }.start();
    }

    @Override
    public void purchaseWeekly() {
        // Throttled like the other purchase methods; the weekly id is bought as a subscription.
        if(isClickAllowed())
            billingClient.launchPurchaseFlow(weeklyId, "subs");
    }

    @Override
    public void onDestroy() {
        // Cancels only the timer referenced last; setting it to null makes a repeat call do
        // nothing.
        if(offerTimer != null) {
            offerTimer.cancel();
            offerTimer = null;
        }
    }


   /**
    * Throws RuntimeException for a null context or listener. The order matters: the view must
    * exist before applyLayout styles it, and the purchase manager is created last and given this
    * object as its listener.
    */
   private PremiumPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
        inAppId = builder.inAppId;
        monthlyId = builder.monthlyId;
        weeklyId = builder.weeklyId;
        yearlyId = builder.yearlyId;
        oneTimeId = builder.oneTimeId;
        offerType = builder.offerType;
        offerEnabled = builder.offerEnabled;
        logoName = builder.logoName;
        videoUrl = builder.videoUrl;
        primaryFontPath = builder.primaryFontPath;
        secondaryFontPath = builder.secondaryFontPath;
        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);
        view = new PremiumDialogView(contextRef.get(), this);
        applyLayout();
        billingClient = PurchaseManagerImpl.builder(contextRef.get()).build();
        billingClient.setListener(this);
    }

    /**
     * Context and listener are fixed at creation, and every other option has a default that is
     * left alone until its setter is called.
     */
    public static class Builder {
        private final Context context;
        private final Listener listener;
        private String inAppId = null;
        private String oneTimeId = null;
        private String monthlyId = null;
        private String weeklyId = null;
        private String yearlyId = null;
        private String offerType = null;

        private String logoName = null;
        private String videoUrl = "";
        private String primaryFontPath = null;
        private String secondaryFontPath = null;
        private boolean offerEnabled = false;

        private Builder(Context context, PremiumListener.Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLogo(String logoName){
            this.logoName = logoName;
            return this;
        }

        /**
         * Only the exact value "OneTime" lets purchaseOneTime start a flow.
         */
        public Builder defaultProduct(String offerType) {
            this.offerType = offerType;
            return this;
        }

        public Builder offerMode(boolean offerEnabled) {
            this.offerEnabled = offerEnabled;
            return this;
        }

        /**
         * Stored as inAppId, which fills the in-app slot and is bought as "inapp" through
         * purchaseInApp.
         */
        public Builder oneTimeSku(String inAppId) {
            this.inAppId = inAppId;
            return this;
        }

        /**
         * Stored as oneTimeId, which drives the limited-time offer text and purchaseOneTime.
         */
        public Builder oneTimeOfferSku(String oneTimeId) {
            this.oneTimeId = oneTimeId;
            return this;
        }

        public Builder monthlySku(String monthlyId) {
            this.monthlyId = monthlyId;
            return this;
        }

        public Builder weeklySku(String weeklyId) {
            this.weeklyId = weeklyId;
            return this;
        }

        public Builder yearlySku(String yearlyId) {
            this.yearlyId = yearlyId;
            return this;
        }

        /**
         * Creates the presenter, which also builds and styles its view; it throws when the context
         * or listener is null.
         */
        public PremiumPresenter build() {
            return new PremiumPresenter(this);
        }
    }

}
