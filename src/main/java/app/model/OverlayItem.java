package app.model;

/**
 * One image slot of a built-in template: the drawable that shapes it, its position, size and
 * rotation in template units, and its stacking index within the template.
 */
public class OverlayItem {
    private final int id;
    private final int templateId;
    private final String drawableName;
    private final float x;
    private final float y;
    private final int width;
    private final int height;
    private final float rotation;
    private final int index;

    public OverlayItem(int id, int templateId, String drawableName, float x, float y, int width, int height, float rotation, int index) {
        this.id = id;
        this.templateId = templateId;
        this.drawableName = drawableName;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.index = index;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

}
