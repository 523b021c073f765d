/*
 * Re-exposes the library's dimension resource identifiers as static int fields for app.billing
 * code. Each value is an ID that must be resolved through Resources to get a size in pixels.
 */
package app.billing;

import com.ZALVATO.iaplibrary.R;

public abstract class DimenRes {
    public static int bg_height = R.dimen.bg_height;
    public static int bg_height_zero = R.dimen.bg_height_zero;
    public static int bg_width = R.dimen.bg_width;
    public static int bg_width_zero = R.dimen.bg_width_zero;
    public static int dialog_header_height = R.dimen.dialog_header_height;
    public static int dialog_textsize = R.dimen.dialog_textsize;
    public static int header_textsize = R.dimen.header_textsize;
    public static int textSemiSize = R.dimen.textSemiSize;
    public static int textSize = R.dimen.textSize;
    public static int textSize_header = R.dimen.textSize_header;
}
