/*
 * Each StickerView_ index picks an entry of the StickerView array; StickerView_showBorder is 3,
 * which selects 2130969388.
 */
package app.resources;

public abstract class StyleableRes {
    public static int StickerView_borderAlpha = 0;
    public static int StickerView_borderColor = 1;
    public static int StickerView_bringToFrontCurrentSticker = 2;
    public static int StickerView_showBorder = 3;
    public static int StickerView_showIcons = 4;

    public static int[] StickerView = new int[]{2130968679, 2130968680, 2130968701, 2130969388, 2130969391};
}
