/*
 * Serializable holder of a category label, its thumbnail names and a visibility flag. The
 * constructor copies the given list, so later changes to the caller's list do not reach it.
 */
package app.thumbnail;

import java.io.Serializable;
import java.util.ArrayList;

public class ThumbnailCategory implements Serializable {
    public String name;
    public ArrayList thumbnails;
    public boolean visible;

    public ThumbnailCategory(String name, ArrayList thumbnails, boolean visible) {
        this.name = name;
        this.visible = visible;

        this.thumbnails = new ArrayList();
        this.thumbnails.addAll(thumbnails);
    }

}
