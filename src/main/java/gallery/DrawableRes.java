/*
 * Groups named int constants for drawable entries as non-final public static fields of an abstract
 * class, read through the class name.
 */
package gallery;

/**
 * The values rise in declaration order, and the numbered sparkwhite entries are ordered as text,
 * so sparkwhite10 falls between sparkwhite1 and sparkwhite2. Reaching one of them by adding an
 * offset to sparkwhite1 would land on the wrong entry.
 */
public abstract class DrawableRes{
    public static int arrow_back = 0x7f080070;
    public static int back = 0x7f080073;
    public static int color_pro_matisse = 0x7f0800e4;
    public static int cross_gallery = 0x7f0800ff;
    public static int gradient_bg = 0x7f0801a4;
    public static int ic_back = 0x7f0801b7;
    public static int ic_camera_alt_white_24dp = 0x7f0801c0;
    public static int ic_check_white_48dp = 0x7f0801c1;
    public static int ic_effect_back = 0x7f0801d6;
    public static int ic_select_all_white_24dp = 0x7f080209;
    public static int logomakr_1 = 0x7f0802a9;
    public static int pause = 0x7f080340;
    public static int play1 = 0x7f080344;
    public static int rounded_bg = 0x7f080372;
    public static int rounded_bg_new = 0x7f080373;
    public static int sparkwhite1 = 0x7f08038c;
    public static int sparkwhite10 = 0x7f08038d;
    public static int sparkwhite2 = 0x7f08038e;
    public static int sparkwhite3 = 0x7f08038f;
    public static int sparkwhite4 = 0x7f080390;
    public static int sparkwhite5 = 0x7f080391;
    public static int sparkwhite6 = 0x7f080392;
    public static int sparkwhite7 = 0x7f080393;
    public static int sparkwhite8 = 0x7f080394;
    public static int sparkwhite9 = 0x7f080395;
}
