/*
 * Re-exposes the library's style resource identifiers as static ints for use as themes or dialog
 * styles.
 */
package app.billing;

import com.ZALVATO.iaplibrary.R;

public abstract class StyleRes {
    public static int AppTheme = R.style.AppTheme;
    public static int DialogAnimation_ = R.style.DialogAnimation_;
    public static int MyAlertDialogStyle = R.style.MyAlertDialogStyle;
    public static int Theme_AppCompat_Translucent = R.style.Theme_AppCompat_Translucent;
}
