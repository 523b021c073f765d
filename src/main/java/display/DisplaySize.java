package display;

import android.app.Activity;

/**
 * Width class of a window, by its width in dp: compact below 600, medium below 840, expanded
 * from 840.
 */
public enum DisplaySize {
    COMPACT,
    MEDIUM,
    EXPANDED;

    public static DisplaySize forWidth(Activity activity, int dpWidth) {
        if (dpWidth < 600) return COMPACT;
        if (dpWidth < 840) return MEDIUM;
        return EXPANDED;
    }
}
