/*
 * Holds the stored settings of a text sticker as plain fields with getters and setters. Several
 * setters are alternate names for the same field, such as setShadowValue and setShadowRadius, or
 * setBackgroundColor and setTextBgColor. Only getTypefaceStyle computes anything, merging the bold
 * and italic flags with the style name. The setters that take strings parse them and throw on text
 * that is not a number.
 */
package app.sticker;

/**
 * The stored form of a text sticker: one row of the design database's text table, one entry of a
 * server template's STICKER_TEXT_INFO, and what TextBitmapRenderer draws from. Colours are ARGB
 * ints, alphas 0-255, alignment "L", "C" or "R", textStyle "BOLD", "ITALIC", "BOLD_ITALIC" or
 * "NORMAL"; textTexture names a drawable pattern ("" or "0" for none). The z-order is one value,
 * read as index, order, layer index or z index by the different callers.
 */
public class StickerData extends ElementData {
    private String text = "", fontName = "", alignment = "C";
    private float letterSpacing = 0f, lineSpacing = 0f;
    /**
     * Opaque black text by default; opacity is kept apart in the inherited alpha.
     */
    private int textColor = 0xFF000000;
    /**
     * Radius 0 means no shadow, because TextBitmapRenderer draws a shadow only when the radius is
     * above 0.
     */
    private int shadowColor = 0xFF000000, shadowRadius = 0;
    private float shadowDx = 0f, shadowDy = 0f;
    /**
     * Opacity 0 keeps the background hidden whatever its colour; TextBitmapRenderer draws it only
     * above 0.
     */
    private int textBgColor = 0xFF000000, textBgOpacity = 0;
    /**
     * Colour 0 disables the outline even when a width is set; the renderer needs both to be
     * non-zero.
     */
    private int strokeColor = 0, strokeWidth = 0, strokeAlpha = 255;
    /**
     * lock defaults to "UnLock"; textTexture and textBgTexture start empty, meaning no pattern.
     */
    private String textTexture = "", textBgTexture = "", textStyle = "NORMAL", lock = "UnLock";
    private boolean bold = false;
    /**
     * italic is an int flag, any non-zero value meaning italic. The two index fields are only
     * stored and returned here.
     */
    private int italic = 0, bgColorIndex = 0, bgAlphaIndex = 0;

    public StickerData() {
        super("Text");
    }

    public StickerData copy() {
        return (StickerData) clone();
    }

    /**
     * Returns the element type, "Text" from the constructor, not the text itself.
     */
    public String getName() { return type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }

    public int getWidthValue() { return width; }
    public int getHeightValue() { return height; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    /**
     * Writes the inherited alpha, which the renderer applies to the fill.
     */
    public void setTextOpacity(int alpha) { this.alpha = alpha; }

    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowRadius() { return shadowRadius; }
    public void setShadowRadius(int shadowRadius) { this.shadowRadius = shadowRadius; }
    public void setShadowValue(int shadowRadius) { this.shadowRadius = shadowRadius; }
    public float getShadowDx() { return shadowDx; }
    public void setShadowDx(float shadowDx) { this.shadowDx = shadowDx; }
    public void setShadowX(float shadowDx) { this.shadowDx = shadowDx; }
    public float getShadowDy() { return shadowDy; }
    public void setShadowDy(float shadowDy) { this.shadowDy = shadowDy; }

    public int getTextBgColor() { return textBgColor; }
    public void setTextBgColor(int color) { this.textBgColor = color; }
    public void setBackgroundColor(int color) { this.textBgColor = color; }
    public int getTextBgOpacity() { return textBgOpacity; }
    public void setTextBgOpacity(int alpha) { this.textBgOpacity = alpha; }
    public void setBackgroundAlpha(int alpha) { this.textBgOpacity = alpha; }
    public String getTextBgTexture() { return textBgTexture; }
    public void setTextBgTexture(String textBgTexture) { this.textBgTexture = textBgTexture; }
    public int getBgColorIndex() { return bgColorIndex; }
    public void setBgColorIndex(int bgColorIndex) { this.bgColorIndex = bgColorIndex; }
    public int getBgAlphaIndex() { return bgAlphaIndex; }
    public void setBgAlphaIndex(int bgAlphaIndex) { this.bgAlphaIndex = bgAlphaIndex; }

    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    /** The thumbnail editor passes "" for no stroke; other strings are colour ints. */
    public void setStrokeColor(String strokeColor) {
        // Integer.parseInt takes decimal text only: "-16777216" gives opaque black, while
        // "#000000" throws NumberFormatException.
        this.strokeColor = strokeColor == null || strokeColor.isEmpty() ? 0 : Integer.parseInt(strokeColor);
    }
    public int getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }
    public int getStrokeAlpha() { return strokeAlpha; }
    public void setStrokeAlpha(int strokeAlpha) { this.strokeAlpha = strokeAlpha; }

    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public void setTextGravity(String alignment) { this.alignment = alignment; }
    public float getLineSpacing() { return lineSpacing; }
    public void setLineSpacing(float lineSpacing) { this.lineSpacing = lineSpacing; }
    /**
     * Float.parseFloat throws on empty or non-numeric text and on null; the same holds for
     * setLetterSpacing(String).
     */
    public void setLineSpacing(String lineSpacing) { this.lineSpacing = Float.parseFloat(lineSpacing); }
    public float getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(float letterSpacing) { this.letterSpacing = letterSpacing; }
    public void setLetterSpacing(String letterSpacing) { this.letterSpacing = Float.parseFloat(letterSpacing); }

    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
    public int getItalic() { return italic; }
    public void setItalic(int italic) { this.italic = italic; }
    public String getTextStyle() { return textStyle; }
    public void setTextStyle(String textStyle) { this.textStyle = textStyle; }

    /** The Typeface style the flags and the style name ask for together. */
    public int getTypefaceStyle() {
        String s = textStyle == null ? "" : textStyle;
        boolean b = bold || s.contains("BOLD");
        boolean i = italic != 0 || s.contains("ITALIC");
        // The bits match the Typeface constants. bold false, italic 1 and textStyle "BOLD" give
        // 1|2 = 3, BOLD_ITALIC. The name "BOLD_ITALIC" alone also sets both bits, since it
        // contains both words.
        return (b ? 1 : 0) | (i ? 2 : 0);
    }

    public String getTextTexture() { return textTexture; }
    public void setTextTexture(String textTexture) { this.textTexture = textTexture; }
    public String getLock() { return lock; }
    public void setLock(String lock) { this.lock = lock; }
    public void setLockState(String lock) { this.lock = lock; }
}
