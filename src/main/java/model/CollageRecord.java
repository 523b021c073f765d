package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One saved design (a row of CollageDatabase): its category, preview image, canvas size, background
 * (type, name or "name:l:t:w:h" spec, hex colour, gradient JSON, user image spec), blur, overlay
 * texture and its opacity, and the ratio it was saved with. The editor, the server-template
 * loader, the renderers and the drafts grid read the same fields under their own names; each name
 * is listed next to the field it reads.
 */
public class CollageRecord {
    private int id;
    private String category = "";
    private String previewPath = "";
    private int canvasWidth;
    private int canvasHeight;
    private String backgroundType = "";
    private String backgroundName = "";
    private String color = "";
    private String gradient = "";
    private String imagePath = "";
    private int blurValue;
    private String templateType = "";
    private int opacityValue;
    private String saveType = "";
    private String extra1 = "";
    private String extra2 = "";
    private String extra3 = "";
    private String extra4 = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Category: "My Design" for drafts, "TEMP" for designs saved only to be rendered.
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTemplateCategory(String category) {
        this.category = category;
    }

    /**
     * The drafts grid and its premium gate read the category as the design's type ("Paid Design"
     * is gated).
     */
    public String getDesignType() {
        return category;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public int getWidth() {
        return canvasWidth;
    }

    public void setWidth(int width) {
        this.canvasWidth = width;
    }

    public void setCanvasWidth(int width) {
        this.canvasWidth = width;
    }

    public int getHeight() {
        return canvasHeight;
    }

    public void setHeight(int height) {
        this.canvasHeight = height;
    }

    public void setCanvasHeight(int height) {
        this.canvasHeight = height;
    }

    // Background type: INSIDE_IMAGE, COLOR, GRADIENT or USER_IMAGE.
    public String getBackgroundType() {
        return backgroundType;
    }

    public String getType() {
        return backgroundType;
    }

    public void setBackgroundType(String backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setBgType(String backgroundType) {
        this.backgroundType = backgroundType;
    }

    // Background image: a name or "name:left:top:width:height" with fractions of the image.
    public String getBackgroundName() {
        return backgroundName;
    }

    public String getBackgroundImage() {
        return backgroundName;
    }

    public String getImageSpec() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public void setBgPath(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    // Background colour: hex without '#'.
    public String getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBgColor(String color) {
        this.color = color;
    }

    // Gradient: {"Orientation":"TOP_BOTTOM","Color1":int,"Color2":int}.
    public String getGradient() {
        return gradient;
    }

    public String getGradientJson() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public void setBgGradient(String gradient) {
        this.gradient = gradient;
    }

    // User image: "uri:left:top:width:height".
    public String getImagePath() {
        return imagePath;
    }

    public String getUserImage() {
        return imagePath;
    }

    public String getUserImageSpec() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUserImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    // Blur of the background copy, 0-255.
    public int getBlurValue() {
        return blurValue;
    }

    public int getBlurAlpha() {
        return blurValue;
    }

    public void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    // Overlay texture name and its opacity, 0-255.
    public String getTemplateType() {
        return templateType;
    }

    public String getTexture() {
        return templateType;
    }

    public String getOverlayName() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setOverlayName(String templateType) {
        this.templateType = templateType;
    }

    public int getOpacityValue() {
        return opacityValue;
    }

    public int getTextureAlpha() {
        return opacityValue;
    }

    public int getOverlayValue() {
        return opacityValue;
    }

    public void setOpacityValue(int opacityValue) {
        this.opacityValue = opacityValue;
    }

    public void setOverlayValue(int opacityValue) {
        this.opacityValue = opacityValue;
    }

    // Ratio the design was saved with: "W:H-0:0" or "0:0-w:h".
    public String getSaveType() {
        return saveType;
    }

    public String getRatio() {
        return saveType;
    }

    public String getSize() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setField1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    /**
     * The canvas size and ratio as JSON, {"width":w,"height":h,"ratio":"..."}, which the video
     * renderer sizes its output from (ColorUtils.parseDimensions).
     */
    public String getTemplateJson() {
        try {
            return new JSONObject().put("width", canvasWidth).put("height", canvasHeight).put("ratio", saveType).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
