/*
 * Holds named int constants for color entries as public static fields of an abstract class, so
 * they are read through the class name rather than an instance.
 */
package gallery;

/**
 * The fields are not final, so any code can reassign one at run time and every later reader sees
 * the new value; they are also not constant expressions, so they cannot serve as switch case
 * labels. The values rise in declaration order and no two are equal.
 */
public abstract class ColorRes{
    public static int action_bar1 = 0x7f06001f;
    public static int action_bar2 = 0x7f060020;
    public static int alpha = 0x7f060021;
    public static int background = 0x7f06002d;
    public static int black = 0x7f060035;
    public static int box1 = 0x7f060047;
    public static int box2 = 0x7f060048;
    public static int box3 = 0x7f060049;
    public static int buttonSelector = 0x7f060054;
    public static int colorAccent = 0x7f060065;
    public static int colorPrimary = 0x7f060076;
    public static int colorPrimaryDark = 0x7f060077;
    public static int dracula_primary = 0x7f0600c5;
    public static int material_gray = 0x7f0600e6;
    public static int material_gray1 = 0x7f0600e7;
    public static int material_gray2 = 0x7f0600e8;
    public static int strip = 0x7f06025a;
    public static int tab_color = 0x7f060262;
    public static int textcolor = 0x7f060268;
    public static int titleSelectedTabColor = 0x7f06026b;
    public static int titleTabColor = 0x7f06026c;
    public static int titleTextColor = 0x7f06026d;
    public static int transparent = 0x7f060274;
    public static int white = 0x7f060281;
    public static int windowBackground = 0x7f060283;
    public static int windowBackground1 = 0x7f060284;
    public static int windowBackground2 = 0x7f060285;
}
