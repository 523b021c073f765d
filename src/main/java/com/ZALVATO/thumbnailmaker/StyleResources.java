/*
 * Holds int identifiers for themes and text styles as public static, non-final fields of an
 * abstract class, in the same pattern as StringRes.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class StyleResources {
    public static int AppTheme = 2131951625;
    public static int AppTheme_AdAttribution = 2131951626;
    public static int AppTheme_AppBarOverlay = 2131951627;
    public static int AppTheme_NoActionBar = 2131951628;
    public static int AppTheme_PopupOverlay = 2131951630;
    public static int FullScreen = 2131951864;
    public static int ShareToolbarColoredBackArrow = 2131951933;
    public static int ThemeTransparent = 2131952164;
    /**
     * This value (2131952058) is lower than ThemeTransparent (2131952164) above it, so here the
     * numbers do not rise with name order.
     */
    public static int Theme_AppCompat_Translucent = 2131952058;
    public static int ToolbarColoredBackArrow = 2131952166;
    public static int TransparentDialogTheme = 2131952167;
    public static int text25dpWhite = 2131952378;
    public static int textBlack15DP = 2131952379;
    public static int textWhite13DP = 2131952380;
    public static int textWhiteAlpha12DP = 2131952382;
    public static int view_text = 2131952384;
}
