/*
 * Holds named integer values for color entries as public static fields that callers read through
 * the class, with no methods.
 */
package app.res2;

/**
 * The class is abstract, so it cannot be created with new. Its fields are not final, so they are
 * not compile-time constants: they cannot serve as switch case labels, and any code can reassign
 * them.
 */
public abstract class ColorRes {
    public static int colorAccent = 2131099749;
    public static int colorAccentRingdroid = 2131099751;
    public static int colorPrimary = 2131099766;
    public static int colorPrimaryDark = 2131099767;
    public static int colorPrimaryDarkRingdroid = 2131099768;
    public static int colorPrimaryRingdroid = 2131099769;
    public static int grid_line = 2131099857;
    public static int playback_indicator = 2131100224;
    public static int selection_border = 2131100246;
    public static int textColor = 2131100261;
    public static int timecode = 2131100265;
    public static int timecode_shadow = 2131100266;
    /**
     * The type_bkgnd_ fields share their alarm, music, notification and ringtone suffixes with the
     * type_ fields of DrawableRes, DrawableAltRes and StringRes. The unsupported entry has no
     * counterpart in those classes.
     */
    public static int type_bkgnd_alarm = 2131100279;
    public static int type_bkgnd_music = 2131100280;
    public static int type_bkgnd_notification = 2131100281;
    public static int type_bkgnd_ringtone = 2131100282;
    public static int type_bkgnd_unsupported = 2131100283;
    public static int waveform_selected = 2131100286;
    public static int waveform_unselected = 2131100287;
    public static int waveform_unselected_bkgnd_overlay = 2131100288;
    public static int white = 2131100289;
}
