/*
 * Holds one named int per color entry as public static fields of an abstract holder class, and
 * each name here has a distinct value. The fields are not final, so any caller can change their
 * values at runtime.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class ColorIds {

    /**
     * Java names are case sensitive. Black and black, and White and white, are separate fields
     * with different values, so use the exact spelling wanted.
     */
    public static int Black = 2131099648;

    public static int Ivory = 2131099649;

    public static int LightYellow = 2131099650;

    public static int White = 2131099651;

    public static int alpha_select = 2131099682;

    public static int appDarkRed = 2131099686;

    public static int appLightRed = 2131099687;

    /**
     * Similar names stay separate entries: appToggleColorCode and iconToggleColorCode differ, as
     * do toggle and toggle_alpha and selected and selection.
     */
    public static int appToggleColorCode = 2131099689;

    public static int appYellowColor = 2131099690;

    public static int appYellowColorDark = 2131099691;

    public static int background = 2131099693;

    public static int black = 2131099701;

    public static int black_alpha = 2131099703;

    public static int black_alpha_dark = 2131099704;

    public static int black_translucent = 2131099705;

    /**
     * blackalpha, blackalpha1 and blackalpha50 are distinct from the underscored black_alpha
     * fields, and each has its own value.
     */
    public static int blackalpha  = 2131099707;

    public static int blackalpha1 = 2131099708;

    public static int blackalpha50 = 2131099709;

    public static int borderColor = 2131099712;

    public static int bottom = 2131099713;

    public static int bottomBorderColor = 2131099714;

    public static int bottomTab = 2131099715;

    public static int buttonSelector = 2131099732;

    public static int buttonSelector_alpha = 2131099733;

    public static int catNormal = 2131099742;

    public static int catNormalBg = 2131099743;

    public static int catSelected = 2131099744;

    public static int catSelectedBg = 2131099745;

    public static int chooseBgBackgroundColor = 2131099747;

    public static int chooseBgTopButtonColorCode = 2131099748;

    public static int colorAccent = 2131099749;

    public static int colorPrimary = 2131099766;

    public static int colorPrimaryDark = 2131099767;

    public static int color_bg = 2131099781;

    public static int colorlight = 2131099782;

    public static int enabledTab = 2131099846;

    public static int exitColor = 2131099849;

    public static int header = 2131099858;

    public static int iconToggleColorCode = 2131099861;

    public static int lightRed = 2131099869;

    public static int material_gray1 = 2131099879;

    public static int music_selected = 2131100216;

    public static int music_unselected = 2131100217;

    public static int pink = 2131100222;

    public static int red = 2131100234;

    public static int selected = 2131100243;

    public static int selection = 2131100245;

    public static int seperator = 2131100247;

    public static int share_text_color = 2131100248;

    public static int sticker_bg = 2131100249;

    public static int textPrimary = 2131100262;

    public static int text_color = 2131100263;

    public static int textcolor = 2131100264;

    public static int toggle = 2131100270;

    public static int toggle_alpha = 2131100271;

    /**
     * transparent and transparent_ differ only by the trailing underscore and hold different
     * values.
     */
    public static int transparent = 2131100276;

    public static int transparent_ = 2131100277;

    public static int unselected = 2131100284;

    public static int upper_bottom = 2131100285;

    public static int white = 2131100289;

    public static int whiteAlpha = 2131100290;
}
