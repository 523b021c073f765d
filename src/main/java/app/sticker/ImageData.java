package app.sticker;

/**
 * The stored form of an image sticker: one row of the design database's image table, one entry
 * of a server template's STICKER_IMAGE_INFO, and what ItemBitmapLoader draws from. fileName is a
 * file path, a Uri, or either followed by ":left:top:width:height" crop fractions; a server
 * sticker (stickerType "Server") holds its bare name until it is downloaded. alpha is 0-255,
 * color a tint (0 = none), hue a colour filter (0 = none), padding the border width.
 */
public class ImageData implements Cloneable {
    private int id = -1, templateId = -1, index = 0;
    private String type = "STICKER", fileName = "", stickerType = "", category = "", subCategory = "";
    private float x, y, rotation, scale = 1f, skew = 0f;
    private int width, height;
    private int alpha = 255, padding = 0, shadow = 0, color = 0, hue = 0, blur = 0;
    private boolean flip = false, editable = true;
    private int xRotation = 0, yRotation = 0, zRotation = 0;
    private String field1 = "", field2 = "", field3 = "", field4 = "", field5 = "";

    public ImageData copy() {
        try {
            return (ImageData) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }

    // z-order under its four names
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getOrder() { return index; }
    public void setOrder(int order) { this.index = order; }
    public int getLayerIndex() { return index; }
    public int getZIndex() { return index; }

    /** "STICKER" for stickers; the database lists a design's images by this type. */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setSourceType(String type) { this.type = type; }

    public String getFileName() { return fileName; }
    public void setFilePath(String path) { this.fileName = path; }
    public void setStickerPath(String path) { this.fileName = path; }
    public String getName() { return fileName; }
    public void setName(String path) { this.fileName = path; }
    public String getStickerType() { return stickerType; }
    public void setStickerType(String stickerType) { this.stickerType = stickerType; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public void setResourceName(String category) { this.category = category; }
    public String getSubCategory() { return subCategory; }
    public void setSubCategory(String subCategory) { this.subCategory = subCategory; }
    public void setResourceType(String subCategory) { this.subCategory = subCategory; }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    // the export renderers' and the template maker's names for the same box
    public float getPosX() { return x; }
    public void setPosX(float x) { this.x = x; }
    public float getPosY() { return y; }
    public void setPosY(float y) { this.y = y; }
    public int getItemWidth() { return width; }
    public void setItemWidth(int width) { this.width = width; }
    public int getItemHeight() { return height; }
    public void setItemHeight(int height) { this.height = height; }
    public float getRotationValue() { return rotation; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public void setScaleX(float scale) { this.scale = scale; }
    public float getSkew() { return skew; }
    public void setSkew(float skew) { this.skew = skew; }

    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public int getOpacity() { return alpha; }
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

    public boolean isFlip() { return flip; }
    public void setFlip(boolean flip) { this.flip = flip; }
    public void setFlipped(int flip) { this.flip = flip != 0; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean canDuplicate() { return editable; }

    public int getXRotation() { return xRotation; }
    public void setXRotation(int xRotation) { this.xRotation = xRotation; }
    public int getYRotation() { return yRotation; }
    public void setYRotation(int yRotation) { this.yRotation = yRotation; }
    public int getZRotation() { return zRotation; }
    public void setZRotation(int zRotation) { this.zRotation = zRotation; }
    /** A sticker turned out of the canvas plane needs its mesh rebuilt in the video scene. */
    public boolean needsMeshUpdate() { return xRotation != 0 || yRotation != 0; }

    public String getField1() { return field1; }
    public void setField1(String field1) { this.field1 = field1; }
    public String getField2() { return field2; }
    public void setField2(String field2) { this.field2 = field2; }
    public String getField3() { return field3; }
    public void setField3(String field3) { this.field3 = field3; }
    public String getField4() { return field4; }
    public void setField4(String field4) { this.field4 = field4; }
    public String getField5() { return field5; }
    public void setField5(String field5) { this.field5 = field5; }
}
