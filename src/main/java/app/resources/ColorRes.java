/*
 * Named integer values in an abstract class used only as a namespace; the fields are public,
 * static and not final, so any code can read or reassign them.
 */
package app.resources;

public abstract class ColorRes {
    public static int black = 2131099701;
    public static int colorAccent = 2131099749;
    public static int colorPrimary = 2131099766;
    public static int colorPrimaryDark = 2131099767;
    public static int colorTheme = 2131099775;
    public static int gray = 2131099852;
    public static int material_gray2 = 2131099880;
    public static int red = 2131100234;
    public static int transparent = 2131100276;
    public static int white = 2131100289;
}
