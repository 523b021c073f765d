package app.sticker;

/**
 * The stored form of an image sticker: one row of the design database's image table, one entry
 * of a server template's STICKER_IMAGE_INFO, and what ItemBitmapLoader draws from. fileName is a
 * file path, a Uri, or either followed by ":left:top:width:height" crop fractions; a server
 * sticker (stickerType "Server") holds its bare name until it is downloaded. alpha is 0-255,
 * color a tint (0 = none), hue a colour filter (0 = none), padding the border width.
 */
public class ImageData extends ElementData {
    private String fileName = "", category = "", subCategory = "";
    private float skew = 0f;
    private int padding = 0, shadow = 0, color = 0, hue = 0, blur = 0;

    /** The type is "STICKER" for stickers; the database lists a design's images by this type. */
    public ImageData() {
        super("STICKER");
    }

    public ImageData copy() {
        return (ImageData) clone();
    }

    public void setSourceType(String type) { this.type = type; }

    public String getFileName() { return fileName; }
    public void setFilePath(String path) { this.fileName = path; }
    public void setStickerPath(String path) { this.fileName = path; }
    public String getName() { return fileName; }
    public void setName(String path) { this.fileName = path; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public void setResourceName(String category) { this.category = category; }
    public String getSubCategory() { return subCategory; }
    public void setSubCategory(String subCategory) { this.subCategory = subCategory; }
    public void setResourceType(String subCategory) { this.subCategory = subCategory; }

    public void setScaleX(float scale) { this.scale = scale; }
    public float getSkew() { return skew; }
    public void setSkew(float skew) { this.skew = skew; }

    public void setOpacity(int alpha) { this.alpha = alpha; }
    /** A fully transparent sticker is left out of exports. */
    public boolean isVisible() { return alpha > 0; }
    public int getPadding() { return padding; }
    public void setPadding(int padding) { this.padding = padding; }
    public int getShadow() { return shadow; }
    public void setShadow(int shadow) { this.shadow = shadow; }
    public int getBlur() { return blur; }
    public void setBlur(int blur) { this.blur = blur; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getTintColor() { return color; }
    public int getHue() { return hue; }
    public void setHue(int hue) { this.hue = hue; }
    public int getFilterColor() { return hue; }

    public void setFlipped(int flip) { this.flip = flip != 0; }
    public boolean canDuplicate() { return editable; }
}
