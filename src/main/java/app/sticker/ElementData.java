/*
 * Holds the stored fields of one sticker, shared by its image and text forms. Several getters and
 * setters are aliases: the four z-order names, the editors' and the export renderers' box names,
 * and alpha and opacity each read or write one field, so a change under one name shows under all
 * of them. Every field is a primitive or a String, so clone yields a copy that can be changed
 * without touching the original. The subclass fixes the type through the constructor; everything
 * else starts at the defaults below.
 */
package app.sticker;

/**
 * What the stored forms of stickers (ImageData, StickerData) hold alike: row ids, the z-order
 * under its four names, the type, the box (x/y top-left, width x height, rotation) under the
 * editors' and the export renderers' names, scale, alpha 0-255, flip, the 3D turn and the five
 * spare fields.
 */
public abstract class ElementData implements Cloneable {
    /**
     * id and templateId start at -1 until a caller sets them.
     */
    protected int id = -1, templateId = -1, index = 0;
    protected String type, stickerType = "";
    /**
     * Scale starts at 1 and alpha at 255, the top of its 0-255 range.
     */
    protected float x, y, rotation, scale = 1f;
    protected int width, height;
    protected int alpha = 255;
    protected boolean flip = false, editable = true;
    protected int xRotation = 0, yRotation = 0, zRotation = 0;
    /**
     * The spare fields start empty rather than null.
     */
    protected String field1 = "", field2 = "", field3 = "", field4 = "", field5 = "";

    protected ElementData(String type) {
        this.type = type;
    }

    /** A field-by-field copy. */
    @Override
    protected ElementData clone() {
        // super.clone copies every field; as they are all primitives or immutable Strings, the
        // copy shares nothing that can change.
        try {
            return (ElementData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }

    // z-order under its four names
    public int getIndex() { return index; }
    /**
     * setIndex and setOrder write the same field, so either one changes all four z-order getters.
     */
    public void setIndex(int index) { this.index = index; }
    public int getOrder() { return index; }
    public void setOrder(int order) { this.index = order; }
    public int getLayerIndex() { return index; }
    public int getZIndex() { return index; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStickerType() { return stickerType; }
    public void setStickerType(String stickerType) { this.stickerType = stickerType; }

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
    /**
     * These setters write the same fields as setX, setY, setWidth and setHeight.
     */
    public void setPosX(float x) { this.x = x; }
    public float getPosY() { return y; }
    public void setPosY(float y) { this.y = y; }
    public int getItemWidth() { return width; }
    public void setItemWidth(int width) { this.width = width; }
    public int getItemHeight() { return height; }
    public void setItemHeight(int height) { this.height = height; }
    /**
     * Has no setter of its own; the rotation is written through setRotation.
     */
    public float getRotationValue() { return rotation; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }

    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    /**
     * Returns the same 0-255 alpha, not a 0..1 fraction.
     */
    public int getOpacity() { return alpha; }

    public boolean isFlip() { return flip; }
    public void setFlip(boolean flip) { this.flip = flip; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }

    /**
     * The three turns are whole degrees; only the x and y turns count for needsMeshUpdate, the z
     * turn does not.
     */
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
