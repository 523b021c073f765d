/*
 * Copies the library's color resource identifiers into static int fields, so app.billing code can
 * reach them without importing the library's R class. The values are resource IDs, not packed
 * colors, and must be resolved through a Context or Resources before drawing. The fields are not
 * final, so an assignment anywhere changes what every later reader gets.
 */
package app.billing;

import com.ZALVATO.iaplibrary.R;

public abstract class ColorRes {

    public static int blockColor = R.color.blockColor;
    public static int colorAccent = R.color.colorAccent;
    public static int colorBlack = R.color.colorBlack;
    public static int colorGreen = R.color.colorGreen;
    public static int colorInAppItemPurchaseButton = R.color.colorInAppItemPurchaseButton;
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorPrimaryDark = R.color.colorPrimaryDark;
    public static int colorSecondary= R.color.colorSecondary;
    public static int colorSecondaryBackground = R.color.colorSecondaryBackground;
    public static int gray = R.color.gray;
    public static int offer_text_color = R.color.offer_text_color;
    public static int pink22 = R.color.pink22;
    public static int text_color= R.color.text_color;
    public static int transparent_color= R.color.transparent_color;
    public static int white = R.color.white;
    public static int yellow_box= R.color.yellow_box;


}
