package app.model;

/**
 * One built-in template of TemplateCatalog: its id, the drawable that previews it, its category
 * name, its size in template units, its background (type and hex colour without '#') and its
 * ratio string such as "16:9-0:0".
 */
public class Template {
    private final int id;
    private final String drawableName;
    private final String category;
    private final int width;
    private final int height;
    private final String backgroundType;
    private final String backgroundColor;
    private final String ratio;

    public Template(int id, String drawableName, String category, int width, int height, String backgroundType, String backgroundColor, String ratio) {
        this.id = id;
        this.drawableName = drawableName;
        this.category = category;
        this.width = width;
        this.height = height;
        this.backgroundType = backgroundType;
        this.backgroundColor = backgroundColor;
        this.ratio = ratio;
    }

    public int getId() {
        return id;
    }

    public String getDrawableName() {
        return drawableName;
    }

    /**
     * The template's own name, which is the name of its preview drawable.
     */
    public String getName() {
        return drawableName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getRatio() {
        return ratio;
    }
}
