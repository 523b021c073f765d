/*
 * Re-exposes the library's layout resource identifiers as static ints, ready to pass to inflation
 * or setContentView.
 */
package app.billing;

import com.ZALVATO.iaplibrary.R;

public abstract class LayoutRes {

    public static int activity_purchase_premium = R.layout.activity_purchase_premium;
    public static int exitalert_dialog = R.layout.exitalert_dialog;
    public static int premium_view = R.layout.premium_view;
    public static int remove_watermark_dialog = R.layout.remove_watermark_dialog;
}
