package app.model;

import java.util.ArrayList;

/**
 * A built-in template paired with the overlay slots laid over it.
 */
public class TemplateCategory {
    private final Template template;
    private final ArrayList<OverlayItem> layers;

    public TemplateCategory(Template template, ArrayList<OverlayItem> layers) {
        this.template = template;
        this.layers = layers;
    }

    public Template getTemplate() {
        return template;
    }

    public ArrayList<OverlayItem> getLayers() {
        return layers;
    }
}
